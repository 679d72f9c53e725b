/*
 * Provides a movable, resizable image element for a picture editor. It is a RelativeLayout that
 * holds the image, a border overlay, a delete button in the top left corner and a resize handle in
 * the bottom right corner. init builds the children and loads the animations. setComponentInfo or
 * setInfoStickerFromStorage restore an element from a ComponentInfo, and getComponentInfo writes
 * the current state back into one. The resize handle's touch listener changes the layout size
 * during a drag and commits it to savedWidth and savedHeight on release, which optimize and
 * getComponentInfo then read.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.CreatePictureActivity;
import com.bumptech.glide.Glide;

public class ResizableImageview extends RelativeLayout {


    public static final String TAG = "ResizableImageview";

    /**
     * Size in dp; its pixel value, halved, is the smallest width or height a shrinking drag can
     * reach.
     */
    private static final int SELF_SIZE_DP = 30;
    public ImageView main_iv;

    /**
     * Committed size in pixels. It starts at 200dp, is replaced by restored info and is updated
     * only when a resize drag ends.
     */
    public int savedHeight;
    public int savedWidth;

    private float rotation;
    private float yRotation;
    /**
     * Opacity on a 0 to 100 scale, as passed to opecitySticker.
     */
    private int imgAlpha = 100;
    private int imgColor = Color.TRANSPARENT;
    private boolean isBorderVisible = false;
    private boolean isColorFilterEnable = false;
    /**
     * When false, setBorderVisibility does not show flip_iv; restored info with TYPE "SHAPE" or
     * "STICKER" sets it.
     */
    private boolean isSticker = true;
    private ImageView scale_iv;
    private ImageView border_iv;
    public Context context;

    /**
     * Drag state captured on ACTION_DOWN by the resize handle; the -1 values mean no touch has
     * happened yet.
     */
    public double scale_orgHeight = -1;
    public double scale_orgWidth = -1;
    public float scale_orgX = -1;
    public float scale_orgY = -1;
    public float this_orgX = -1;
    public float this_orgY = -1;
    /**
     * Centre of this view in the same coordinates as the raw touch positions, computed on
     * ACTION_DOWN.
     */
    public double centerX;
    public double centerY;
    private ImageView flip_iv;
    private ImageView delete_iv;
    private int buttonSize;
    private String drawableId;
    public ClickTap ciClickTap;
    Animation scale, zoomOutScale, zoomInScale;

    public ResizableImageview(Context context) {
        super(context);
        init(context);

    }

    public ResizableImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ResizableImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public void init(Context context) {
        this.context = context;

        main_iv = new ImageView(this.context);
        scale_iv = new ImageView(this.context);
        border_iv = new ImageView(this.context);
        flip_iv = new ImageView(this.context);
        delete_iv = new ImageView(this.context);

        // For example, at density 2.0 the buttons are 50px and the default element is 400px
        // square.
        buttonSize = dpToPx(this.context, 25);
        savedWidth = dpToPx(this.context, 200);
        savedHeight = dpToPx(this.context, 200);

        scale_iv.setImageResource(R.drawable.scale);
        border_iv.setImageResource(R.drawable.border);
        delete_iv.setImageResource(R.drawable.delete);

        RelativeLayout.LayoutParams rlp_this = new RelativeLayout.LayoutParams(savedWidth, savedHeight);
        RelativeLayout.LayoutParams rlp_mainiv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams rlp_scaleiv = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        rlp_scaleiv.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp_scaleiv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams rlp_flipiv = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        rlp_flipiv.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp_flipiv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        RelativeLayout.LayoutParams rlp_deleteiv = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        rlp_deleteiv.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp_deleteiv.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


        RelativeLayout.LayoutParams rlp_border_iv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The view sets its own layout params at construction, so getLayoutParams is non-null for
        // setComponentInfo, optimize and the touch listener.
        this.setLayoutParams(rlp_this);
        this.setBackgroundResource(R.drawable.border_gray);

        // The order of addView sets the drawing order: image first, border over it, and buttons
        // last so they stay on top and receive touches.
        this.addView(main_iv);
        main_iv.setLayoutParams(rlp_mainiv);
        main_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        main_iv.setClickable(false);

        // you can set background instead of child
        this.addView(border_iv);
        border_iv.setLayoutParams(rlp_border_iv);
        border_iv.setScaleType(ImageView.ScaleType.FIT_XY);

        border_iv.setTag("border_iv");


        this.addView(delete_iv);
        delete_iv.setLayoutParams(rlp_deleteiv);
        delete_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is captured at click time, because the view is only removed after the
                // animation ends.
                final ViewGroup parent = (ViewGroup) ResizableImageview.this.getParent();
                zoomInScale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        parent.removeView(ResizableImageview.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The removal runs in onAnimationEnd, so the image shrinks visibly before this
                // view leaves the layout.
                main_iv.startAnimation(zoomInScale);
                setBorderVisibility(false);
                // Also slides down and hides the activity's shared bottom panel; any exception
                // from that is logged rather than thrown.
                try {
                    CreatePictureActivity.bottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
                    CreatePictureActivity.bottom.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.i("error", "" + e);
                }

            }
        });


        this.addView(scale_iv);
        scale_iv.setLayoutParams(rlp_scaleiv);
        scale_iv.setOnTouchListener(scaleTouchListener);
        scale_iv.setTag("scale_iv");
        // Takes the view's rotation at construction; setComponentInfo replaces it with the
        // restored value.
        rotation = getRotation();
        scale = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        zoomOutScale = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_out);
        zoomInScale = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zoom_in);
    }

    public void setBorderVisibility(boolean visibility) {
        isBorderVisible = visibility;
        // Hiding removes every decoration and the gray background, so only the image stays
        // visible, for example when the picture is exported.
        if (visibility == false) {
            border_iv.setVisibility(View.GONE);
            scale_iv.setVisibility(View.GONE);
            flip_iv.setVisibility(View.GONE);
            delete_iv.setVisibility(View.GONE);
            this.setBackgroundResource(0);


        } else if (border_iv.getVisibility() != View.VISIBLE) {

            border_iv.setVisibility(View.VISIBLE);
            scale_iv.setVisibility(View.VISIBLE);
            if (isSticker) {
                flip_iv.setVisibility(View.VISIBLE);
            }
            delete_iv.setVisibility(View.VISIBLE);
            this.setBackgroundResource(R.drawable.border_gray);

            main_iv.startAnimation(scale);
        }
    }

    public boolean getBorderVisbilty() {
        return isBorderVisible;
    }


    public void opecitySticker(int alpha) {
        try {
            // Maps the 0 to 100 scale to the view's 0 to 1 alpha, so 50 gives 0.5. imgAlpha
            // changes only if setAlpha did not throw.
            main_iv.setAlpha(alpha / 100f);
            imgAlpha = alpha;
        } catch (Exception e) {
        }
    }

    public void setColor(int color) {
        try {
            main_iv.setColorFilter(color);
            imgColor = color;
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the stored drawable name to a resource id in the activity's package. getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int setDrowableId(Activity activity) {
        Log.e("drawableId", "" + drawableId);
        int resId = activity.getResources().getIdentifier(drawableId, "drawable", activity.getPackageName());
        Log.e("dddddddd", "" + resId);
        return resId;
    }

    public void setBitmap(Bitmap source) {
        try {
            main_iv.setImageBitmap(source);
        } catch (Exception e) {
        }
    }


    public void setBgDrawable(String res_id) {
        // Treats res_id as a drawable resource name, not a number, and keeps the name so
        // getComponentInfo can return it.
        main_iv.setImageResource(getResources().getIdentifier(res_id, "drawable", context.getPackageName()));
        this.drawableId = res_id;
        main_iv.startAnimation(zoomOutScale);
    }

    public void setBgDrawableSticker(String res_id) {

        // Glide loads the string as a path or URL into main_iv, so stickers from storage do not
        // need a bundled drawable.
        Glide.with(context)
                .load(res_id)
                .into(main_iv);


        this.drawableId = res_id;
        main_iv.startAnimation(zoomOutScale);
    }

    public void setComponentInfo(ComponentInfo compInfo) {
        // Fields are copied first. The setters below then apply them to the views and write
        // imgColor and imgAlpha again with the same values.
        this.savedWidth = compInfo.getWIDTH();
        this.savedHeight = compInfo.getHEIGHT();
        this.drawableId = compInfo.getRES_ID();
        this.rotation = compInfo.getROTATION();
        this.yRotation = compInfo.getY_ROTATION();
        this.imgColor = compInfo.getSTC_COLOR();
        this.imgAlpha = compInfo.getSTC_OPACITY();
        this.setX(compInfo.getPOS_X());
        this.setY(compInfo.getPOS_Y());
        this.setBgDrawable(
                compInfo.getRES_ID()
        );
        this.setColor(compInfo.getSTC_COLOR());
        this.opecitySticker(compInfo.getSTC_OPACITY());
        this.setRotation(rotation);


        // Sets width and height directly on the existing layout params. The new size takes effect
        // on the next layout pass.
        this.getLayoutParams().width = this.savedWidth;
        this.getLayoutParams().height = this.savedHeight;


        // Only "SHAPE" and "STICKER" change the flip state; any other TYPE leaves isSticker and
        // flip_iv as they were.
        if ("SHAPE".equals(compInfo.getTYPE())){
            flip_iv.setVisibility(View.GONE);
            this.isSticker = false;
        }
        if("STICKER".equals(compInfo.getTYPE())){
            flip_iv.setVisibility(View.VISIBLE);
            this.isSticker = true;

        }
        // A Y rotation of 180 mirrors only the image, not the border or the buttons.
        main_iv.setRotationY(yRotation);
    }

    public void setInfoStickerFromStorage(ComponentInfo compInfo) {
        // Does the same as setComponentInfo, except the image is loaded through Glide from the
        // RES_ID string and not resolved as a drawable name.
        this.savedWidth = compInfo.getWIDTH();
        this.savedHeight = compInfo.getHEIGHT();
        this.drawableId = compInfo.getRES_ID();
        this.rotation = compInfo.getROTATION();
        this.yRotation = compInfo.getY_ROTATION();
        this.imgColor = compInfo.getSTC_COLOR();
        this.imgAlpha = compInfo.getSTC_OPACITY();
        this.setX(compInfo.getPOS_X());
        this.setY(compInfo.getPOS_Y());
        this.setBgDrawableSticker(
                compInfo.getRES_ID()
        );
        this.setColor(compInfo.getSTC_COLOR());
        this.opecitySticker(compInfo.getSTC_OPACITY());
        this.setRotation(rotation);


        this.getLayoutParams().width = this.savedWidth;
        this.getLayoutParams().height = this.savedHeight;


        if ("SHAPE".equals(compInfo.getTYPE())){
            flip_iv.setVisibility(View.GONE);
            this.isSticker = false;
        }
        if("STICKER".equals(compInfo.getTYPE())){
            flip_iv.setVisibility(View.VISIBLE);
            this.isSticker = true;

        }
        main_iv.setRotationY(yRotation);
    }

    public void optimize(float wR, float hR) {
        // Scales the position and size by the width and height ratios. Size is computed from the
        // saved values, which are not updated. With wR 1.5, x 100 and savedWidth 400, x becomes
        // 150 and width 600. Calling it again gives x 225 but width 600 again.
        this.setX(wR * this.getX());
        this.setY(hR * this.getY());
        this.getLayoutParams().width = (int) (wR * savedWidth);
        this.getLayoutParams().height = (int) (hR * savedHeight);
    }


    /**
     * One-pixel nudges of the position. They change getX and getY, which getComponentInfo reads,
     * but not the saved size.
     */
    public void incrX() {
        this.setX(this.getX() + 1);
    }

    public void decX() {
        this.setX(this.getX() - 1);
    }

    public void incrY() {
        this.setY(this.getY() + 1);
    }

    public void decY() {
        this.setY(this.getY() - 1);
    }

    public ComponentInfo getComponentInfo() {
        // Position and rotation come from the live view, but the size comes from savedWidth and
        // savedHeight, so a drag still in progress is not captured.
        ComponentInfo ret = new ComponentInfo();
        ret.setPOS_X(this.getX());
        ret.setPOS_Y(this.getY());
        ret.setWIDTH(this.savedWidth);
        ret.setHEIGHT(this.savedHeight);
        ret.setRES_ID(this.drawableId);
        ret.setSTC_COLOR(this.imgColor);
        ret.setSTC_OPACITY(this.imgAlpha);
        ret.setROTATION(this.getRotation());
        // The mirror state is read from main_iv, where setComponentInfo applies it, not from this
        // layout.
        ret.setY_ROTATION(main_iv.getRotationY());


        return ret;
    }

    public int dpToPx(Context c, int dp) {
        Resources r = c.getResources();
        // Uses the system display density, not the context's own, and truncates. For example, 25dp
        // at density 2.625 is 65.625, which gives 65px.
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }

    /**
     * get distance between points
     */
    public double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(
                Math.pow(y2 - y1, 2)
                        + Math.pow((x2 - x1), 2));
    }

    private View.OnTouchListener scaleTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Each drag runs in this order: ACTION_DOWN records the start state, each ACTION_MOVE
            // resizes by one step, and ACTION_UP commits the size.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    this_orgX = getX();
                    this_orgY = getY();

                    scale_orgX = event.getRawX();
                    scale_orgY = event.getRawY();

                    scale_orgWidth = getLayoutParams().width;
                    scale_orgHeight = getLayoutParams().height;

                    // The parent's offset is added so the centre matches raw screen coordinates,
                    // which include the parent's position.
                    centerX = ((View) getParent()).getX() + getX() + getWidth() / 2.0f;
                    int statusBarHeight = 0;
                    // The status bar height is added to the vertical centre because raw Y includes
                    // the status bar. It stays 0 if the platform dimen cannot be found.
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    centerY = ((View) getParent()).getY() + getY() + statusBarHeight + getHeight() / 2.0f;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Compares the direction of the finger's movement with the direction from the
                    // centre to the last touch point. The absolute difference in degrees near 0 or
                    // 180 means the finger moves along that line, toward or away from the centre.
                    double angle_diff = Math.atan2(event.getRawY() - scale_orgY, event.getRawX() - scale_orgX) - Math.atan2(scale_orgY - centerY, scale_orgX - centerX);
                    angle_diff = Math.abs(angle_diff) * 180 / Math.PI;
                    Log.v(TAG, "angle_diff: " + angle_diff);

                    double curr_center_dist = getLength(centerX, centerY, scale_orgX, scale_orgY);
                    double new_center_dist = getLength(centerX, centerY, event.getRawX(), event.getRawY());
                    int border_width = dpToPx(getContext(), SELF_SIZE_DP);

                    // Grows only when the finger moves farther from the centre and roughly along
                    // the radial line; moves off that line change nothing.
                    if (new_center_dist > curr_center_dist && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)) {
                        // Width and height grow by the same amount, the larger of the two axis
                        // moves. A move of 12 by 5 pixels adds 12 to both, so the aspect ratio is
                        // not kept exactly.
                        double dx_or_dy = Math.round(Math.max((double) Math.abs(event.getRawX() - scale_orgX), (double) Math.abs(event.getRawY() - scale_orgY)));
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getLayoutParams();
                        rlp.width += dx_or_dy;

                        rlp = (RelativeLayout.LayoutParams) getLayoutParams();
                        rlp.height += dx_or_dy;
                    } else if (new_center_dist < curr_center_dist && (angle_diff < 25 || Math.abs(angle_diff - 180) < 25)) {
                        // accept reduce size only if image size is bigger than half of border_width
                        if (getLayoutParams().width > border_width / 2 && getLayoutParams().height > border_width / 2) {
                            double dx_or_dy = Math.round(Math.max((double) Math.abs(event.getRawX() - scale_orgX), (double) Math.abs(event.getRawY() - scale_orgY)));
                            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) getLayoutParams();
                            // Shrinking is clamped at half of border_width. At density 2.0 that is
                            // 30px, so a width of 40 shrunk by 15 becomes 30, not 25.
                            rlp.width = (int) Math.max(border_width / 2, rlp.width - dx_or_dy);

                            rlp = (RelativeLayout.LayoutParams) getLayoutParams();
                            rlp.height = (int) Math.max(border_width / 2, rlp.height - dx_or_dy);
                        }

                    }
                    // The reference point moves to the current touch, so each move step is
                    // measured from the previous event, not from the start of the drag.
                    scale_orgX = event.getRawX();
                    scale_orgY = event.getRawY();

                    postInvalidate();
                    requestLayout();
                    break;
                }
                //save the width and height.
                case MotionEvent.ACTION_UP: {
                    // Only on release does the live size become the saved size used by optimize
                    // and getComponentInfo.
                    savedWidth = getLayoutParams().width;
                    savedHeight = getLayoutParams().height;
                    break;
                }


            }
            // Consuming every event keeps the whole gesture on the handle, so the following move
            // and up events are delivered here.
            return true;
        }
    };

    public void enableColorFilter(boolean isEnable) {
        // Stores only the flag; setColor applies the filter whether or not it is set.
        isColorFilterEnable = isEnable;
    }


    public void setClickTapListener(ClickTap ciClickTap) {
        this.ciClickTap = ciClickTap;

    }

    public void onClickTap(RelativeLayout absDragableImage) {

        // Forwards the tap to the registered listener; it does nothing if none is set.
        if (ciClickTap != null) {
            ciClickTap.onClickTap(absDragableImage);
        }


    }

}
