/*
 * Adds sticker views to a FrameLayout and finds the one to edit. setsticker records the container
 * and the new sticker, and getCurrentSticker scans that container for the selected sticker.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class StickerLibHelper {
    private StickerView currentSticker;
    private FrameLayout container;

    // adds the sticker image file at path to the container, selected, as the current sticker
    public void setsticker(Activity activity, String path, FrameLayout container) {
        // Each call replaces the recorded container, so later lookups scan only the most recent
        // one.
        this.container = container;
        currentSticker = new StickerView(activity, path);
        container.addView(currentSticker);
        // Selecting happens after addView because select walks the parent's children.
        currentSticker.select();
    }

    // the selected sticker of the container, else the one current before (it may be deleted)
    public DecorateView getCurrentSticker() {
        // Returns null before any setsticker call. If several stickers report selected, the last
        // one in child order wins.
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof StickerView && ((StickerView) child).getViewSelected()) {
                currentSticker = (StickerView) child;
            }
        }
        return currentSticker;
    }
}
