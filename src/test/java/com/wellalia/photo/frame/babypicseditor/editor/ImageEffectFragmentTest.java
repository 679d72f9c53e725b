/*
 * Runs ImageEffectFragment's static effects on a 20x10 photo, dark on the left and light on the
 * right. apply checks that every effect returns a new bitmap of the same size and leaves its input
 * untouched. The tests then compare pixels from each half with the source colours, using the
 * channel sum as a measure of brightness.
 */
package com.wellalia.photo.frame.babypicseditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.UnaryOperator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectFragmentTest {
    final Context context = RuntimeEnvironment.getApplication();
    final int dark = Color.rgb(90, 60, 30);
    final int light = Color.rgb(200, 170, 140);

    // a 20x10 photo, dark on the left half and light on the right; the effect must give a new
    // bitmap of its size and leave it as it was
    Bitmap apply(UnaryOperator<Bitmap> effect) {
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(dark);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(10, 0, 20, 10);
        canvas.drawColor(light);
        // The copy is taken before the effect runs, so sameAs afterwards proves the input's pixels
        // did not change.
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap result = effect.apply(photo);
        assertNotSame(photo, result);
        assertTrue(photo.sameAs(copy));
        assertEquals(20, result.getWidth());
        assertEquals(10, result.getHeight());
        return result;
    }

    static int sum(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    @Test
    public void filterSetsTurnGreyWidenContrastAndRotateColours() {
        // Filter set 1 with these flags gives equal red, green and blue.
        int grey = apply(b -> ImageEffectFragment.setFilterImagecollage(context, 1, b, false, false, true)).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));

        // Set 2 darkens the dark half and brightens the light half, so the spread between them
        // widens.
        Bitmap contrast = apply(b -> ImageEffectFragment.setFilterImagecollage(context, 2, b, true, false, true));
        assertTrue(sum(contrast.getPixel(0, 0)) < sum(dark));
        assertTrue(sum(contrast.getPixel(19, 0)) > sum(light));

        // Set 3 keeps red within 1 of the source but changes green, so it moves the colour rather
        // than the brightness.
        int turned = apply(b -> ImageEffectFragment.setFilterImagecollage(context, 3, b, true, true, true)).getPixel(0, 0);
        assertEquals(Color.red(dark), Color.red(turned), 1);
        assertNotEquals(Color.green(dark), Color.green(turned));
    }

    @Test
    public void textureDarkensAndOverlaysBlendOverTheWholePhoto() {
        // Texture 1 multiplies over the photo, so both halves end darker.
        Bitmap textured = apply(b -> ImageEffectFragment.filterMultiplyImagecollage(b, 1, false, context));
        assertTrue(sum(textured.getPixel(0, 0)) < sum(dark));
        assertTrue(sum(textured.getPixel(19, 9)) < sum(light));

        // Overlay 2 uses screen mode, and passing true blends it so both halves end brighter.
        assertTrue(ImageEffectFragment.isOverlayScreenMode(2));
        Bitmap screened = apply(b -> ImageEffectFragment.applyOverlay11Imagecollage(ImageEffectFragment.getOverlayBitmap(b, 2, context), b, true));
        assertTrue(sum(screened.getPixel(0, 0)) > sum(dark));
        assertTrue(sum(screened.getPixel(19, 9)) > sum(light));

        // Overlay 1 is not a screen overlay; blended with false it still changes pixels on both
        // halves.
        assertFalse(ImageEffectFragment.isOverlayScreenMode(1));
        Bitmap overlaid = apply(b -> ImageEffectFragment.applyOverlay11Imagecollage(ImageEffectFragment.getOverlayBitmap(b, 1, context), b, false));
        assertNotEquals(dark, overlaid.getPixel(0, 0));
        assertNotEquals(light, overlaid.getPixel(19, 9));
    }
}
