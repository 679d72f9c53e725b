/*
 * Callback that hands the implementer the RelativeLayout that was tapped.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.widget.RelativeLayout;

public interface ClickTap {
    void onClickTap(RelativeLayout relativeLayout);
}
