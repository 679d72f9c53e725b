/*
 * Wires a PhotoFrameActivity to its layout. The constructor finds each view by ID under a root
 * view, casts it and stores it in the activity's fields, then attaches debounced click listeners
 * that forward to the activity's back() or onItemClick(View). Views that get a listener are also
 * kept in this object's own fields so unbind() can detach those listeners later. unbind() clears
 * the activity's view fields and the listeners, and can run only once; a second call throws.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellalia.photo.frame.babypicseditor.R;

/**
 * Holds the bound activity and one reference for each view that received a click listener; target
 * also acts as the still-bound flag that unbind() checks.
 */
public class PhotoFrameActivity_ViewBinding implements Unbinder {
    private PhotoFrameActivity target;
    private View viewImgBack;
    private View viewTxtChangePhoto;
    private View viewTxtFilter;
    private View viewTxtFlip;
    private View viewTxtFrame;
    private View viewTxtRotate;
    private View viewTxtSplash;
    private View viewTxtStatus;
    private View viewTxtSticker;
    private View viewBtnAdd1;
    private View viewLlAdjust3d;

    /**
     * Searches the window's decor view, so the whole activity hierarchy is reachable; this needs
     * the content view to be set already, or the required lookups below fail.
     */
    public PhotoFrameActivity_ViewBinding(PhotoFrameActivity photoFrameActivity) {
        this(photoFrameActivity, photoFrameActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing ID or a view of the wrong class fails at once with an
     * exception whose message includes the quoted description. A layout change that drops or
     * retypes one of these IDs therefore breaks the whole binding instead of leaving a null field.
     */
    public PhotoFrameActivity_ViewBinding(final PhotoFrameActivity target, View source) {
        this.target = target;
        // img_back is both a field and a click target, so it is found as a plain View, cast
        // separately, and also kept in viewImgBack for unbind().
        View view1 = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
        target.img_back = Utils.castView(view1, R.id.img_back, "field 'img_back'", ImageView.class);
        this.viewImgBack = view1;
        // The debouncing listener drops a second click that lands in the same frame, so a quick
        // double tap does not run back() twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        // Views that need only a field and no listener use the combined find-and-cast call and are
        // not remembered here, because unbind() only has to null them on the activity.
        target.progressBar_done = Utils.findRequiredViewAsType(source, R.id.progressBar_done, "field 'progressBar_done'", ProgressBar.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.ivEditor = Utils.findRequiredViewAsType(source, R.id.ivEditor, "field 'ivEditor'", ImageView.class);
        target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
        target.rvOverlay = Utils.findRequiredViewAsType(source, R.id.rv_overlay, "field 'rvOverlay'", RecyclerView.class);
        // source is reused under this name for the click-target lookups; both names refer to the
        // same root, so every ID is searched in one hierarchy.
        View view = source;
        View view2 = Utils.findRequiredView(view, R.id.txtChangePhoto, "field 'txtChangePhoto' and method 'onItemClick'");
        target.txtChangePhoto = Utils.castView(view2, R.id.txtChangePhoto, "field 'txtChangePhoto'", LinearLayout.class);
        this.viewTxtChangePhoto = view2;
        // Every tool button below shares onItemClick and passes the clicked view itself, so the
        // activity has to tell them apart by the view's ID.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.txtFilter, "field 'txtFilter' and method 'onItemClick'");
        // Declared types differ between buttons, LinearLayout for some and RelativeLayout for
        // others. The cast checks the view's actual class, so changing a container type in the
        // layout also requires changing the matching field type in the activity.
        target.txtFilter = Utils.castView(view3, R.id.txtFilter, "field 'txtFilter'", RelativeLayout.class);
        this.viewTxtFilter = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.txtFlip, "field 'txtFlip' and method 'onItemClick'");
        target.txtFlip = Utils.castView(view4, R.id.txtFlip, "field 'txtFlip'", LinearLayout.class);
        this.viewTxtFlip = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.txtFrame, "field 'txtFrame' and method 'onItemClick'");
        target.txtFrame = Utils.castView(view5, R.id.txtFrame, "field 'txtFrame'", RelativeLayout.class);
        this.viewTxtFrame = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.txtRotate, "field 'txtRotate' and method 'onItemClick'");
        target.txtRotate = Utils.castView(view6, R.id.txtRotate, "field 'txtRotate'", LinearLayout.class);
        this.viewTxtRotate = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.txtSplash, "field 'txtSplash' and method 'onItemClick'");
        target.txtSplash = Utils.castView(view7, R.id.txtSplash, "field 'txtSplash'", LinearLayout.class);
        this.viewTxtSplash = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.txtStatus, "field 'txtStatus' and method 'onItemClick'");
        target.txtStatus = Utils.castView(view8, R.id.txtStatus, "field 'txtStatus'", RelativeLayout.class);
        this.viewTxtStatus = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.txtSticker, "field 'txtSticker' and method 'onItemClick'");
        target.txtSticker = Utils.castView(view9, R.id.txtSticker, "field 'txtSticker'", RelativeLayout.class);
        this.viewTxtSticker = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        // The field is filled from the sticker_grid_fragment_container ID, not from an ID matching
        // the field name.
        target.frameLayoutSticker = Utils.findRequiredViewAsType(source, R.id.sticker_grid_fragment_container, "field 'frameLayoutSticker'", FrameLayout.class);
        View view10 = Utils.findRequiredView(view, R.id.btnAdd1, "field 'btnAdd1' and method 'onItemClick'");
        target.btnAdd1 = Utils.castView(view10, R.id.btnAdd1, "field 'btnAdd1'", ImageButton.class);
        this.viewBtnAdd1 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
        target.rel_done = Utils.findRequiredViewAsType(source, R.id.rel_done, "field 'rel_done'", RelativeLayout.class);
        target.img_done = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'img_done'", ImageView.class);
        target.lnr_filter = Utils.findRequiredViewAsType(source, R.id.lnr_filter, "field 'lnr_filter'", LinearLayout.class);
        target.lnr_subefcet_container = Utils.findRequiredViewAsType(source, R.id.lnr_subefcet_container, "field 'lnr_subefcet_container'", LinearLayout.class);
        target.recyclerViewEffect = Utils.findRequiredViewAsType(source, R.id.effect_RecyclerView, "field 'recyclerViewEffect'", RecyclerView.class);
        target.recyclerView_subeffect = Utils.findRequiredViewAsType(source, R.id.recyclerView_subeffect, "field 'recyclerView_subeffect'", RecyclerView.class);
        target.lnr_seek_brightness = Utils.findRequiredViewAsType(source, R.id.lnr_seek_brightness, "field 'lnr_seek_brightness'", LinearLayout.class);
        target.seek_bar_adjustment = Utils.findRequiredViewAsType(source, R.id.seek_bar_adjustment, "field 'seek_bar_adjustment'", SeekBar.class);
        // ll_adjust_3d gets a click listener but no activity field, so it is held only here for
        // unbind(), and the activity sees it only as the argument to onItemClick.
        View view11 = Utils.findRequiredView(view, R.id.ll_adjust_3d, "method 'onItemClick'");
        this.viewLlAdjust3d = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field before doing anything else, so a repeated
        // call finds null and reaches the exception below.
        PhotoFrameActivity target = this.target;
        if (target != null) {
            this.target = null;
            // After this point the activity's view fields are null, so any activity code that
            // touches them after unbind() throws NullPointerException.
            target.img_back = null;
            target.progressBar_done = null;
            target.ivAdd = null;
            target.ivEditor = null;
            target.ivFrame = null;
            target.rlMain = null;
            target.rvFilter = null;
            target.rvFrame = null;
            target.rvOverlay = null;
            target.txtChangePhoto = null;
            target.txtFilter = null;
            target.txtFlip = null;
            target.txtFrame = null;
            target.txtRotate = null;
            target.txtSplash = null;
            target.txtStatus = null;
            target.txtSticker = null;
            target.frameLayoutSticker = null;
            target.btnAdd1 = null;
            target.rel_done = null;
            target.img_done = null;
            target.lnr_filter = null;
            target.lnr_subefcet_container = null;
            target.recyclerViewEffect = null;
            target.recyclerView_subeffect = null;
            target.lnr_seek_brightness = null;
            target.seek_bar_adjustment = null;
            // Removing each listener releases the anonymous listener's reference to the activity;
            // the view reference is released right after.
            this.viewImgBack.setOnClickListener(null);
            this.viewImgBack = null;
            this.viewTxtChangePhoto.setOnClickListener(null);
            this.viewTxtChangePhoto = null;
            this.viewTxtFilter.setOnClickListener(null);
            this.viewTxtFilter = null;
            this.viewTxtFlip.setOnClickListener(null);
            this.viewTxtFlip = null;
            this.viewTxtFrame.setOnClickListener(null);
            this.viewTxtFrame = null;
            this.viewTxtRotate.setOnClickListener(null);
            this.viewTxtRotate = null;
            this.viewTxtSplash.setOnClickListener(null);
            this.viewTxtSplash = null;
            this.viewTxtStatus.setOnClickListener(null);
            this.viewTxtStatus = null;
            this.viewTxtSticker.setOnClickListener(null);
            this.viewTxtSticker = null;
            this.viewBtnAdd1.setOnClickListener(null);
            this.viewBtnAdd1 = null;
            this.viewLlAdjust3d.setOnClickListener(null);
            this.viewLlAdjust3d = null;
            return;
        }
        // Reached only when unbind() has already run on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
