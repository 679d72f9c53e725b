/*
 * Static helpers for the editor's bitmaps and text: dp-to-pixel conversion, typeface spans,
 * aspect-preserving resize, centre crop, screen-bounded decoding of a Uri, and tiling a drawable
 * across a fixed size.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        // Truncates toward zero; for example, 25 dp at density 2.625 gives 65.625, returned as 65.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static SpannableString getSpannableString(Context context, final Typeface typeface, int stringId) {
        SpannableString spannableString = new SpannableString(context.getString(stringId));
        // One span over the whole string sets the typeface for both measuring and drawing, so the
        // text is laid out with the same metrics it is drawn with.
        spannableString.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint textPaint) {
                textPaint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setTypeface(typeface);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits inside width x height.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so that both sides fit. For example, 400x200 into 100x100 gives
        // scale 0.25 and a 100x50 result. max(1, ...) keeps a side from rounding to 0.
        float scale = Math.min(((float) width) / bitmap.getWidth(), ((float) height) / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap cropCenterBitmap(Bitmap bitmap, int width, int height) {
        // A requested side larger than the bitmap is clamped, so the result never exceeds the
        // source. For example, 300x200 cropped to 100x100 starts at (100, 50).
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /**
     * Decodes a content://, file:// or bare-path Uri, halving the size until its longer side is
     * within the screen's longer side.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context) throws IOException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        decodeUri(uri, context, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the longer side at
        // least maxSide. For example, 8000 px with maxSide 2400 stops at 2 (8000/4 = 2000 < 2400)
        // and decodes at 4000. Any image whose longer side is under 4800 keeps sample size 1.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Each decode opens a fresh stream, because the bounds pass consumed the first one.
        return decodeUri(uri, context, options);
    }

    private static Bitmap decodeUri(Uri uri, Context context, BitmapFactory.Options options) throws IOException {
        try (InputStream in = "content".equals(uri.getScheme())
                ? context.getContentResolver().openInputStream(uri) : new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static Bitmap getTiledBitmap(Context context, int resId, int width, int height) {
        // The result is exactly width x height. The tile repeats from the top-left corner in both
        // directions and is cut off where it overruns the last row and column.
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(bitmap).drawRect(0, 0, width, height, paint);
        return bitmap;
    }
}
