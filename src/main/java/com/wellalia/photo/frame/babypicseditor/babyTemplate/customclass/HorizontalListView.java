/*
 * Builds every adapter item at once into a horizontal LinearLayout inside a scroll view; no item
 * views are recycled.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row holding one view from the adapter per item.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Clears the row first, so calling this again after the data changes rebuilds it. Each
        // getView gets a null convertView, so every item is created anew.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }
}
