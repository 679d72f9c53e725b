/*
 * Looks up six views of GalleryActivity by id and stores them in its fields, and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view.
 * Utils.findRequiredViewAsType fails with an exception naming the field when a view is absent or
 * of another type.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalia.photo.frame.babypicseditor.R;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    public GalleryActivity_ViewBinding(GalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;

        target.gallery_tool_next = Utils.findRequiredViewAsType(source, R.id.gallery_tool_next, "field 'gallery_tool_next'", RelativeLayout.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
        // The tv_count field is filled from the view whose id is txt_delete_all.
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.txt_delete_all, "field 'tv_count'", AppCompatTextView.class);
        target.rel_ = Utils.findRequiredViewAsType(source, R.id.rel_, "field 'rel_'", RelativeLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AppCompatTextView.class);
        target.progressBar_done = Utils.findRequiredViewAsType(source, R.id.progressBar_done, "field 'progressBar_done'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds references to these views.
        target.gallery_tool_next = null;
        target.footer = null;
        target.tv_count = null;
        target.rel_ = null;
        target.loading = null;
        target.progressBar_done = null;
    }
}
