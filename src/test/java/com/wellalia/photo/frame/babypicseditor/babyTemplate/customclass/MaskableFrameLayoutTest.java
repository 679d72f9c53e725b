/*
 * Draws a MaskableFrameLayout with a full-size red child and a hexagon mask into a blue 300x150
 * bitmap. Where the child shows, the pixel is red, and where the mask is clear, the blue
 * background stays, which proves the mask is stretched to the layout's non-square size.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.wellalia.photo.frame.babypicseditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskableFrameLayoutTest {

    @Test
    public void drawsChildrenOnlyWhereTheStretchedMaskIsOpaque() {
        Context context = RuntimeEnvironment.getApplication();
        MaskableFrameLayout layout = new MaskableFrameLayout(context);
        View photo = new View(context);
        photo.setBackgroundColor(Color.RED);
        layout.addView(photo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // a hexagon whose corners are clear
        layout.setMask(R.drawable.sh_65);
        // Exact 300x150 specs make the layout wider than tall, so the mask must stretch rather
        // than stay square.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 150);
        Bitmap screen = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        // Blue is the background, so any pixel the mask hides keeps that colour.
        screen.eraseColor(Color.BLUE);
        layout.draw(new Canvas(screen));

        // The centre and the left middle at (20,75) fall inside the hexagon.
        assertEquals(Color.RED, screen.getPixel(150, 75));
        assertEquals(Color.RED, screen.getPixel(20, 75));
        // Both corners, and (20,20) near the top-left, lie outside the hexagon's slanted edges.
        assertEquals(Color.BLUE, screen.getPixel(3, 3));
        assertEquals(Color.BLUE, screen.getPixel(296, 146));
        assertEquals(Color.BLUE, screen.getPixel(20, 20));
    }
}
