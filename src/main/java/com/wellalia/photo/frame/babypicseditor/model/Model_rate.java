/*
 * Declares no fields or methods.
 */
package com.wellalia.photo.frame.babypicseditor.model;

public class Model_rate {
}
