/*
 * Returns a new, filtered copy of a bitmap scaled to an exact size, ignoring its aspect ratio.
 */
package com.wellalia.photo.frame.babypicseditor.editor;

import android.graphics.Bitmap;

public class BitmapResizer {

    // a new bitmap of the given size; note the height comes before the width
    public static Bitmap resize(Bitmap bitmap, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
