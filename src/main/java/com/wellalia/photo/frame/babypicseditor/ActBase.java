/*
 * Empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.wellalia.photo.frame.babypicseditor;

import androidx.appcompat.app.AppCompatActivity;

public class ActBase extends AppCompatActivity {
}
