/*
 * Builds the effect results as new bitmaps. Colour filters go through a ColorMatrix, textures are
 * multiplied in, and overlays are delegated to PhotoFrameActivity. Each method draws into a fresh
 * ARGB_8888 bitmap or a mutable copy, so the caller owns the result and its input stays unchanged.
 */
package com.wellalia.photo.frame.babypicseditor.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.wellalia.photo.frame.babypicseditor.babyTemplate.PhotoFrameActivity;

/**
 * The effects of the effect panels. Each returns a new bitmap and leaves its input as it was.
 */
public class ImageEffectFragment {
    // filter set 1: grey, then tinted per channel (index 1 is plain grey)
    private static final float[][] TINTS = {{0.8f, 1.1f, 0.7f}, {1f, 1f, 1f}, {1.07f, 0.74f, 0.43f},
            {0.6f, 0.8f, 1.2f}, {1.2f, 0.8f, 0.9f}};

    /**
     * Filter index of set 1 (both flags false: tinted grey), set 2 (isEffect4: stronger contrast
     * and colour) or set 3 (isEffect4 and isEffect5: colours turned round the red, green or blue
     * axis).
     */
    public static Bitmap setFilterImagecollage(Context context, int index, Bitmap source, boolean isEffect4, boolean isEffect5, boolean isCollage) {
        // A new ColorMatrix starts as identity, and each branch below builds its filter from
        // there.
        ColorMatrix matrix = new ColorMatrix();
        if (!isEffect4) {
            // The modulo wraps the index, so index 6 uses the same tint as index 1 (plain grey).
            float[] tint = TINTS[index % TINTS.length];
            // Saturation 0 turns the image grey first. The post-concatenated diagonal matrix then
            // scales red, green and blue by the tint.
            matrix.setSaturation(0);
            matrix.postConcat(new ColorMatrix(new float[]{tint[0], 0, 0, 0, 0, 0, tint[1], 0, 0, 0, 0, 0, tint[2], 0, 0, 0, 0, 0, 1, 0}));
        } else if (!isEffect5) {
            // The offset keeps mid-grey fixed. For index 2, contrast is 1.3 and offset is 128 * (1
            // - 1.3) = -38.4, so 128 * 1.3 - 38.4 = 128.
            float contrast = 1 + 0.15f * index, offset = 128 * (1 - contrast);
            // Saturation rises by 0.2 per index, so index 0 leaves colour unchanged and index 2
            // gives 1.4.
            matrix.setSaturation(1 + 0.2f * index);
            matrix.postConcat(new ColorMatrix(new float[]{contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset, 0, 0, contrast, 0, offset, 0, 0, 0, 1, 0}));
        } else {
            // The axis is index % 3 (0 red, 1 green, 2 blue) and the angle is 40 degrees per
            // index. Index 4 turns 160 degrees about the green axis.
            matrix.setRotate(index % 3, 40 * index);
        }
        // The result has the source's size. The filtered source is drawn into it once, at the
        // origin.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    // multiplies the texture drawable of that index, stretched over the whole image, into it
    public static Bitmap filterMultiplyImagecollage(Bitmap source, int index, boolean isCollage, Context context) {
        // A mutable copy is needed because a Canvas can only draw into a mutable bitmap.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap texture = BitmapFactory.decodeResource(context.getResources(), EffectThumbImageUtility.textureResThumb[index]);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // A null source rect takes the whole texture, and the destination rect stretches it to the
        // image size whatever its aspect ratio.
        new Canvas(result).drawBitmap(texture, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        // The decoded texture is used only here, so it is recycled straight after drawing.
        texture.recycle();
        return result;
    }

    public static Bitmap getOverlayBitmap(Bitmap source, int index, Context context) {
        return PhotoFrameActivity.getOverlayBitmap(source, index, context);
    }

    // even overlays are screened on, odd ones blended by overlay
    public static boolean isOverlayScreenMode(int index) {
        // Index 0 counts as even, so the "none" slot reports screen mode.
        return index % 2 == 0;
    }

    public static Bitmap applyOverlay11Imagecollage(Bitmap overlay, Bitmap source, boolean screenMode) {
        // The activity takes the mode as an int: 1 for screen, 0 for overlay.
        return PhotoFrameActivity.applyOverlay11Imagecollage(overlay, source, screenMode ? 1 : 0);
    }
}
