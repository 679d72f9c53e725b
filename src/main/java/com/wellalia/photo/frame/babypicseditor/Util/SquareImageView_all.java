/*
 * An AppCompatImageView that shrinks itself to a square whose side is the smaller of the width and
 * height it measured.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView_all extends AppCompatImageView {


    public SquareImageView_all(Context context) {
        super (context);
    }

    public SquareImageView_all(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public SquareImageView_all(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure (widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth ();
        final int height = getMeasuredHeight ();
        // Keeps the shorter side. For example, a measured 300 by 200 becomes 200 by 200; when both
        // sides are equal, the else branch gives the same square.
        if (width < height) {
            setMeasuredDimension (width, width);
        } else {
            setMeasuredDimension (height, height);
        }
    }

}
