/*
 * An ImageView that forces its height to equal its measured width, so each cell is square whatever
 * the image's aspect ratio.
 */
package com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GallerySquareImageView extends ImageView {


    public GallerySquareImageView(Context context) {
        super (context);
    }

    public GallerySquareImageView(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public GallerySquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
    }

    public GallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super (context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must run first so that getMeasuredWidth holds this pass's width. For
        // example, a 240 px column gives a 240 by 240 view, whatever height the parent offered.
        super.onMeasure (widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

}
