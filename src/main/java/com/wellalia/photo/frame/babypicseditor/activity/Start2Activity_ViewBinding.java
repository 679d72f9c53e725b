/*
 * Connects Start2Activity to its layout. ll_exit and ll_native_ad are looked up and stored on the
 * activity, and eight views (template, privacy policy, collage, scrapbook, my creations, rate us,
 * more, share) each get a debounced listener that passes the clicked view to onViewClicked, which
 * switches on its id. Each clickable view is also kept in a field so unbind() can detach its
 * listener.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalia.photo.frame.babypicseditor.R;

public class Start2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected.
   */
  private Start2Activity target;

  /**
   * Held only so unbind() can remove this view's listener; each view field below does the same for
   * its own view.
   */
  private View viewLnrTemplate;

  private View viewRelPrivacyPolicy;

  private View viewLnrCollage;

  private View viewRelScrapbook;

  private View viewRelMyCreation;

  private View viewRelRateUs;

  private View viewRelMore;

  private View viewRelShare;

  public Start2Activity_ViewBinding(Start2Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public Start2Activity_ViewBinding(final Start2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, naming the field or method in its message,
    // so a layout missing any of these ten ids fails at bind time.
    target.ll_exit = Utils.findRequiredViewAsType(source, R.id.ll_exit, "field 'll_exit'", LinearLayout.class);
    target.ll_native_ad = Utils.findRequiredViewAsType(source, R.id.ll_native_ad, "field 'll_native_ad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnr_template, "method 'onViewClicked'");
    viewLnrTemplate = view;
    // DebouncingOnClickListener drops a tap that arrives before its posted re-enable has run, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_privacypolicy, "method 'onViewClicked'");
    viewRelPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_collage, "method 'onViewClicked'");
    viewLnrCollage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_scrapbook, "method 'onViewClicked'");
    viewRelScrapbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_mycreation, "method 'onViewClicked'");
    viewRelMyCreation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_rateus, "method 'onViewClicked'");
    viewRelRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_more, "method 'onViewClicked'");
    viewRelMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_share, "method 'onViewClicked'");
    viewRelShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    Start2Activity target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_exit = null;
    target.ll_native_ad = null;

    // Listeners are removed as well as fields cleared, so the views no longer hold anonymous
    // listeners that reference the activity.
    viewLnrTemplate.setOnClickListener(null);
    viewLnrTemplate = null;
    viewRelPrivacyPolicy.setOnClickListener(null);
    viewRelPrivacyPolicy = null;
    viewLnrCollage.setOnClickListener(null);
    viewLnrCollage = null;
    viewRelScrapbook.setOnClickListener(null);
    viewRelScrapbook = null;
    viewRelMyCreation.setOnClickListener(null);
    viewRelMyCreation = null;
    viewRelRateUs.setOnClickListener(null);
    viewRelRateUs = null;
    viewRelMore.setOnClickListener(null);
    viewRelMore = null;
    viewRelShare.setOnClickListener(null);
    viewRelShare = null;
  }
}
