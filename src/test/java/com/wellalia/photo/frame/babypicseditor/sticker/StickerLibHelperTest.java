/*
 * Checks that stickers added into a container are selected in the order they were added. It also
 * checks that tapping the top-left corner of the selected sticker deletes it and passes the
 * selection back to the sticker added before it. The static tap helper drives both steps through
 * the container's own touch dispatch.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerLibHelperTest {

    /**
     * Sends a down and an up event at one point with the same timestamp, so the container sees a
     * tap with no movement. Dispatching through the container routes the events to whichever child
     * it hits, the same way a real touch is routed.
     */
    static void tap(FrameLayout container, float[] point) {
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    @Test
    public void addedStickerIsCurrentAndItsDeleteHandleRemovesIt() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Writes a 60 by 60 opaque green PNG into the cache directory, so that setsticker receives
        // a real file path it can decode.
        File png = new File(activity.getCacheDir(), "sticker.png");
        Bitmap image = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerLibHelper helper = new StickerLibHelper();
        helper.setsticker(activity, png.getPath(), container);
        // The same file is added twice, giving two children at indexes 0 and 1 in the order they
        // were added; the assertions below depend on that order.
        helper.setsticker(activity, png.getPath(), container);
        // Runs any work that is still posted on the main looper, so that the children and the
        // selection are settled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        StickerView first = (StickerView) container.getChildAt(0);
        StickerView second = (StickerView) container.getChildAt(1);
        assertSame(second, helper.getCurrentSticker());
        assertTrue(second.getViewSelected());
        assertFalse(first.getViewSelected());

        float[] corner = {0, 0};
        // Maps the sticker's local point (0,0) through its matrix to screen coordinates; if the
        // matrix is a plain translation by (x, y), for example, the corner becomes (x, y).
        second.data.matrix.mapPoints(corner);
        tap(container, corner);
        assertTrue(second.is_delete);
        // The container keeps only the first sticker.
        assertEquals(1, container.getChildCount());

        // Taps 30 px past the corner on each axis, half of the 60 px image side, which lies inside
        // the sticker area rather than on the corner handle.
        tap(container, new float[]{corner[0] + 30, corner[1] + 30});
        assertSame(first, helper.getCurrentSticker());
        // The inside tap must select the remaining sticker without marking it deleted.
        assertFalse(first.is_delete);
    }
}
