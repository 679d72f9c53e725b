/*
 * Static helpers for loading images: size scaling, choosing a whole-number downscale factor, and
 * turning a content Uri into a file path.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class DynamicClass {

    /**
     * Scales both sides by one ratio so the longer side equals requiredSize. For example,
     * 4000x3000 with 1000 gives a ratio of 0.25 and sizes of 1000x750; the +0.5f rounds to the
     * nearest integer.
     */
    public static BitmapFactory.Options getOptions(int orignal_width, int original_height, int requiredSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // scale so that the larger side becomes requiredSize
        float ratio = (orignal_width >= original_height) ? requiredSize / (float) orignal_width : requiredSize / (float) original_height;
        options.outWidth = (int) (orignal_width * ratio + 0.5f);
        options.outHeight = (int) (original_height * ratio + 0.5f);
        return options;
    }

    /**
     * Finds the largest factor n with n*dstSize <= the longer side, with at least 1. For 1000x600
     * and 300: 3*300=900 fits and 1200 doesn't, so the result is 3.
     */
    public static int getSize(int inWidth, int inHeight, int dstSize) {
        int roundedSize;
        int maxNumOfPixels = Math.max(inWidth, inHeight);
        for (roundedSize = 1; roundedSize < Integer.MAX_VALUE; ++roundedSize) {
            if (roundedSize * dstSize > maxNumOfPixels) {
                --roundedSize;
                break;
            }
        }
        // When even dstSize is bigger than the longer side, the loop ends at 0, so 1 is returned.
        if (roundedSize > 0) {
            return roundedSize;
        }
        return 1;
    }

    public static String getPathFromUri(Uri contentURI, Context context) {
        try (Cursor cursor = context.getContentResolver().query(contentURI, null, null, null, null)) {
            // With no cursor, the Uri's own path is used as the file path.
            if (cursor == null) return contentURI.getPath();
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from the query or the column read falls back to the full Uri string.
            return contentURI.toString();
        }

    }


}
