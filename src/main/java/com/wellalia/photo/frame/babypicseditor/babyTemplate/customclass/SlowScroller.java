/*
 * Scroller whose scrolls last a fixed time, whatever the distance.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;
import android.widget.Scroller;

/**
 * Gives every scroll a fixed, longer duration so pager page changes animate slowly.
 */
public class SlowScroller extends Scroller {
    private static final int SCROLL_DURATION = 1000;

    public SlowScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Any requested duration is ignored and 1000 ms is used instead; fling keeps Scroller's
        // own timing.
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
    }
}
