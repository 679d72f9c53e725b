/*
 * Supplies the pager's pages and holds one static font listener, which ImageOneFragment's grid
 * clicks reach through invokeListenerCall.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ImageViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page count reported by getCount; getItem builds a fragment only for position 0 and returns
     * null for any other position.
     */
    public static int totalPage = 1;
    static OnFontSelection fontListener;
    private Context _context;

    public ImageViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        _context = context;
    }

    public void setFontListener(OnFontSelection fontListener) {
        this.fontListener = fontListener;
    }

    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ImageOneFragment();
        }
        return null;
    }

    // forwards a font picked in the grid to the registered listener
    public static void invokeListenerCall(String fontName) {
        // If setFontListener has not been called yet, a font tap is dropped without any callback.
        if (fontListener != null) {
            fontListener.onFontChange(fontName);
        }
    }

    public int getCount() {
        return totalPage;
    }
}
