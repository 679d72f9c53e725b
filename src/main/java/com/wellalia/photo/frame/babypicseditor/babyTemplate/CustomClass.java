/*
 * Decodes a content URI into a bitmap no smaller than a requested size, using a bounds pass and
 * then a sampled decode.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class CustomClass {

    /**
     * Decodes the image at uri, halving its size while it stays at least width x height.
     */
    public static Bitmap GetBitmapFromUri(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // An IOException from opening the stream propagates to the caller, and the stream is
        // closed either way.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Both sides must stay at least the target after halving. For 4000x3000 and 1000x1000,
        // halving to 2000x1500 passes but 1000x750 fails on height, so inSampleSize is 2.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
