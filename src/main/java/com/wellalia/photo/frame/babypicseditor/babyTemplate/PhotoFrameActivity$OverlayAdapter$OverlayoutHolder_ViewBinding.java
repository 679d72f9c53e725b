/*
 * Butter Knife binding for the overlay holder of PhotoFrameActivity's OverlayAdapter. The
 * constructor finds iv_overlay in the given view and assigns it to the holder, and the lookup
 * throws if the view is absent. unbind clears the field and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalia.photo.frame.babypicseditor.R;

public class PhotoFrameActivity$OverlayAdapter$OverlayoutHolder_ViewBinding implements Unbinder {
    private PhotoFrameActivity.OverlayAdapter.OverlayoutHolder target;

    public PhotoFrameActivity$OverlayAdapter$OverlayoutHolder_ViewBinding(PhotoFrameActivity.OverlayAdapter.OverlayoutHolder target, View source) {
        this.target = target;

        target.iv_overlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'iv_overlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhotoFrameActivity.OverlayAdapter.OverlayoutHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_overlay = null;
    }
}
