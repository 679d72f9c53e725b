// Stand-in for Google Mobile Ads' MediaView, which no registry serves with the rest of the code's ad classes: an empty frame.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing here; the SDK's MediaView renders this media.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
