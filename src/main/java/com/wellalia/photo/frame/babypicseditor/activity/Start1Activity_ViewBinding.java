/*
 * Binds Start1Activity's txt_start. The view is found in the given root (the window decor view by
 * default), cast to AppCompatTextView and stored on the activity, and its debounced clicks call
 * start(). unbind() clears the field and the listener, and it throws if called a second time.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalia.photo.frame.babypicseditor.R;

public class Start1Activity_ViewBinding implements Unbinder {
  private Start1Activity target;

  private View viewTxtStart;

  public Start1Activity_ViewBinding(Start1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Start1Activity_ViewBinding(final Start1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_start, "field 'txt_start' and method 'start'");
    target.txt_start = Utils.castView(view, R.id.txt_start, "field 'txt_start'", AppCompatTextView.class);
    // Kept only so unbind() can remove the click listener, which holds a reference to the
    // activity.
    viewTxtStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
  }

  @Override
  public void unbind() {
    Start1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_start = null;

    viewTxtStart.setOnClickListener(null);
    viewTxtStart = null;
  }
}
