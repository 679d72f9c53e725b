/*
 * Builds a four-layer text sticker, stacked in this order: a background image, a centred
 * auto-sizing TextView, a border and a corner edit button. setTextInfo applies a TextInfo's size,
 * position, rotation and style to these layers. The colour and alpha setters write into that same
 * TextInfo, and getTextInfo copies the view's current position, size and rotation back into it, so
 * the object keeps describing what is shown. The constructor sets layout params, so
 * getLayoutParams is non-null by the time setTextInfo runs.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.wellalia.photo.frame.babypicseditor.R;

/**
 * A template text: the text of a TextInfo, sized to fit its box, over an optional background
 * colour or tiled drawable, with a selection border and an edit control.
 */
public class AutofitTextRel extends RelativeLayout {
    private TextView text_tv;
    private ImageView bg_iv;
    private ImageView border_iv;
    private ImageView edit_iv;
    private TextInfo textInfo = new TextInfo();
    /**
     * Size from the last setTextInfo. optimize scales from these saved values, not from the
     * current ones.
     */
    private int savedWidth;
    private int savedHeight;
    private boolean isBorderVisible = false;
    private EditTap editTapListener;

    public AutofitTextRel(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bg_iv = new ImageView(context);
        bg_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bg_iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        text_tv = new AppCompatTextView(context);
        text_tv.setGravity(Gravity.CENTER);
        // Uniform auto-size makes the TextView pick the text size that fits its box, so the box
        // size from TextInfo drives the text size.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(text_tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        addView(text_tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        border_iv = new ImageView(context);
        border_iv.setImageResource(R.drawable.border);
        border_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(border_iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int buttonSize = ImageUtils.dpToPx(context, 25);
        LayoutParams rlp_editiv = new LayoutParams(buttonSize, buttonSize);
        rlp_editiv.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp_editiv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        edit_iv = new ImageView(context);
        edit_iv.setImageResource(R.drawable.text_active);
        addView(edit_iv, rlp_editiv);
        // The tap is only forwarded to the listener; with no listener set, it does nothing.
        edit_iv.setOnClickListener(v -> {
            if (editTapListener != null) {
                editTapListener.onEditTap(AutofitTextRel.this);
            }
        });
        setBorderVisibility(false);
    }

    public void setTextInfo(TextInfo info) {
        this.textInfo = info;
        this.savedWidth = info.getWIDTH();
        this.savedHeight = info.getHEIGHT();
        getLayoutParams().width = savedWidth;
        getLayoutParams().height = savedHeight;
        requestLayout();
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        setRotation(info.getROTATION());
        text_tv.setText(info.getTEXT());
        // If a font asset cannot be loaded, the current typeface stays in place.
        try {
            text_tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), info.getFONT_NAME()));
        } catch (Exception e) {
        }
        setTextColor(info.getTEXT_COLOR());
        // TEXT_ALPHA is on a 0–100 scale here; for example, 50 gives an alpha of 0.5.
        opecitySticker(info.getTEXT_ALPHA());
        // SHADOW_PROG serves as the blur radius with no offset, so the shadow surrounds the glyphs
        // evenly.
        text_tv.setShadowLayer(info.getSHADOW_PROG(), 0, 0, info.getSHADOW_COLOR());
        // "0" means no background image. A name with no matching drawable also resolves to 0, so
        // it too gives no image.
        int bgRes = "0".equals(info.getBG_DRAWABLE()) ? 0
                : getResources().getIdentifier(info.getBG_DRAWABLE(), "drawable", getContext().getPackageName());
        // The tile is drawn at the saved size. A later optimize does not redraw it; FIT_XY
        // stretches the existing bitmap instead.
        bg_iv.setImageBitmap(bgRes == 0 ? null : ImageUtils.getTiledBitmap(getContext(), bgRes, savedWidth, savedHeight));
        bg_iv.setBackgroundColor(info.getBG_COLOR());
        // BG_ALPHA is on a 0–255 scale; for example, 128 gives about 0.5.
        bg_iv.setAlpha(info.getBG_ALPHA() / 255f);
    }

    /**
     * Returns the same object that setTextInfo received (or the default one), updated in place
     * rather than copied.
     */
    public TextInfo getTextInfo() {
        textInfo.setPOS_X(getX());
        textInfo.setPOS_Y(getY());
        textInfo.setWIDTH(getLayoutParams().width);
        textInfo.setHEIGHT(getLayoutParams().height);
        textInfo.setROTATION(getRotation());
        return textInfo;
    }

    /**
     * Scales position and size like ResizableImageview.optimize.
     */
    public void optimize(float wR, float hR) {
        // Position scales from the current x and y, so repeated calls compound. Size scales from
        // the saved size, so savedWidth 400 with wR 0.5 gives 200 however often this runs.
        setX(wR * getX());
        setY(hR * getY());
        getLayoutParams().width = (int) (wR * savedWidth);
        getLayoutParams().height = (int) (hR * savedHeight);
        requestLayout();
    }

    public void setTextColor(int color) {
        text_tv.setTextColor(color);
        textInfo.setTEXT_COLOR(color);
    }

    public void opecitySticker(int alpha) {
        text_tv.setAlpha(alpha / 100f);
        textInfo.setTEXT_ALPHA(alpha);
    }

    public void setBorderVisibility(boolean visibility) {
        isBorderVisible = visibility;
        border_iv.setVisibility(visibility ? VISIBLE : GONE);
        // The edit button shares the border's visibility, so it can only be tapped while the
        // sticker is selected.
        edit_iv.setVisibility(visibility ? VISIBLE : GONE);
    }

    public boolean getBorderVisbilty() {
        return isBorderVisible;
    }

    public void setEditTapListener(EditTap editTap) {
        this.editTapListener = editTap;
    }
}
