/*
 * Declares an AppCompatActivity subclass whose empty body adds nothing to it.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
