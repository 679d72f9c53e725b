/*
 * Connects the views of CreatePictureActivity to its fields, and later releases them. The
 * constructor looks up six views by id under a root view and stores each in a field of the target
 * activity. unbind() sets those same fields back to null and then blocks any further use of this
 * binding. So the order is construct first, then unbind once; a second unbind throws.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellalia.photo.frame.babypicseditor.R;

public class CreatePictureActivity_ViewBinding implements Unbinder {
  private CreatePictureActivity target;

  public CreatePictureActivity_ViewBinding(CreatePictureActivity target) {
    // With no root given, lookups start from the window's decor view, so every bound id must be in
    // the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public CreatePictureActivity_ViewBinding(CreatePictureActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, fails the binding
    // here instead of leaving a null field.
    target.collage_text_view_fragment_container = Utils.findRequiredViewAsType(source, R.id.collage_text_view_fragment_container, "field 'collage_text_view_fragment_container'", RelativeLayout.class);
    target.lnr_filterlay = Utils.findRequiredViewAsType(source, R.id.lnr_filterlay, "field 'lnr_filterlay'", LinearLayout.class);
    target.lnr_subefcet_container = Utils.findRequiredViewAsType(source, R.id.lnr_subefcet_container, "field 'lnr_subefcet_container'", LinearLayout.class);
    target.hide_effect_container = Utils.findRequiredViewAsType(source, R.id.hide_effect_container, "field 'hide_effect_container'", ImageView.class);
    target.recyclerViewEffect = Utils.findRequiredViewAsType(source, R.id.effect_RecyclerView, "field 'recyclerViewEffect'", RecyclerView.class);
    target.recyclerView_subeffect = Utils.findRequiredViewAsType(source, R.id.recyclerView_subeffect, "field 'recyclerView_subeffect'", RecyclerView.class);

  }

  @Override
  public void unbind() {
    CreatePictureActivity target = this.target;
    // A null target means unbind already ran; a second call fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind sees the cleared state.
    this.target = null;

    target.collage_text_view_fragment_container = null;
    target.lnr_filterlay = null;
    target.lnr_subefcet_container = null;
    target.hide_effect_container = null;
    target.recyclerViewEffect = null;
    target.recyclerView_subeffect = null;

  }
}
