/*
 * Holds the matrix that DecorateView draws content through and changes in place while the user
 * moves it.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.graphics.Matrix;

/**
 * Placement of one item of the text and sticker container: its content is drawn through matrix.
 */
public class BaseData {
    public Matrix matrix = new Matrix();
}
