/*
 * A RelativeLayout that measures itself as a square sized only from the width constraint its
 * parent gives.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super (context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super (context, attrs, defStyleAttr, defStyleRes);
    }


    // Width spec is used for both dimensions to keep the layout square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The real heightMeasureSpec is ignored, and children are measured against the width
        // constraint in both directions. For example, an exact width of 320 gives a 320 by 320
        // layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
