/*
 * Adds only the XML-inflation constructor, which passes both arguments straight to
 * GallerySquareImageView and adds no behaviour of its own.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;
import android.util.AttributeSet;

import com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil.GallerySquareImageView;

public class CustomSquareImageView extends GallerySquareImageView {

    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
