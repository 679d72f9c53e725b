/*
 * Loads gallery images by MediaStore id as size-limited, upright bitmaps; getThumbnailBitmap is
 * getBitmap with a 256 px limit.
 */
package com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

public class GalleryUtility {

    public static Bitmap getThumbnailBitmap(Context context, long id, int orientation) {
        return getBitmap(context, id, orientation, 256);
    }

    /**
     * Decodes the MediaStore image with this id, sampled down until its longer side is below
     * 2 * maxSize, and turned by its orientation. Returns null when it cannot be read.
     */
    public static Bitmap getBitmap(Context context, long id, int orientation, int maxSize) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the power-of-two sample size while one more halving stays at or above
            // maxSize. For 4000x3000 and maxSize 512: 2000 and 1000 pass, 500 does not, so
            // inSampleSize is 4 and the bitmap is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Multiples of 360, including 0, need no turn, so the decoded bitmap is returned as
            // is.
            if (bitmap == null || orientation % 360 == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // filter set to true smooths the rotated pixels; at 90 or 270 degrees the width and
            // height swap.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
