/*
 * Runs a photo-frame editor screen: the user picks a gallery photo that sits under a frame image,
 * edits it (flip, rotate, brightness, overlays, textures, filters), adds stickers and text on top,
 * and saves the composed layout as a JPEG. Tool-bar taps go through onItemClick, which hides open
 * panels with AllGoneLits, highlights the tool with selectBg, and opens a panel or runs an edit on
 * the bitmap shown in ivEditor. Filter, overlay and brightness edits read a snapshot kept in
 * editedbitmapList or baseBitmap, so each new choice replaces the previous edit instead of
 * stacking on it. Stickers and text live in three containers (txt_stkr_rel, txt_text_rel and
 * textAndStickerViewContainer), whose selected children share one colour picker and one opacity
 * seek bar. Saving draws rlMain into a bitmap, writes it off the main thread in SaveImageTask, and
 * opens the share screen with the file path.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Service.GetServices;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.activity.ActivityShareFromSave;
import com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivity;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.AutofitTextRel;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ComponentInfo;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.CustomSquareFrameLayout;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.CustomSquareImageView;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.GetSnapListener;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ImageUtils;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.MultiTouchListener;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ResizableImageview;
import com.wellalia.photo.frame.babypicseditor.colorpicker.LineColorPicker;
import com.wellalia.photo.frame.babypicseditor.colorpicker.OnColorChangedListener;
import com.wellalia.photo.frame.babypicseditor.editor.BitmapResizer;
import com.wellalia.photo.frame.babypicseditor.editor.EffectThumbImageUtility;
import com.wellalia.photo.frame.babypicseditor.editor.ImageEffectFragment;
import com.wellalia.photo.frame.babypicseditor.sticker.BaseData;
import com.wellalia.photo.frame.babypicseditor.sticker.DecorateView;
import com.wellalia.photo.frame.babypicseditor.sticker.GalleryAsyncTask;
import com.wellalia.photo.frame.babypicseditor.sticker.MyAsyncTask;
import com.wellalia.photo.frame.babypicseditor.sticker.StickerLibHelper;
import com.wellalia.photo.frame.babypicseditor.sticker.StickerView;
import com.wellalia.photo.frame.babypicseditor.sticker.TextData;
import com.wellalia.photo.frame.babypicseditor.sticker.TextLibHelper;
import com.wellalia.photo.frame.babypicseditor.sticker.canvas.CanvasTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements three callbacks for itself: the seek-bar listener drives opacity through
 * verticalSeekBar, GetSnapListener receives taps from the sticker grid, and TouchCallbackListener
 * is handed to each ResizableImageview sticker created in addSticker.
 */
public class PhotoFrameActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, GetSnapListener, MultiTouchListener.TouchCallbackListener {
    /**
     * These static fields are shared across instances and reachable from other classes; each
     * onCreate or setContent run overwrites them with this screen's views, handler and runnable.
     */
    public static Activity activity;
    public static LinearLayout bottom;
    public static String frame_selected = "";
    public static int frame_selected_int = 0;
    public static Handler handler;
    public static boolean is_ads_show;
    public static Runnable runnable;
    public static FrameLayout textAndStickerViewContainer;
    public static SeekBar verticalSeekBar;
    /**
     * Holds the path of the last sticker chosen in the grid; onSnapFilter writes it and
     * setDrawable reads it.
     */
    static String mDrawableName = "";
    @BindView(R.id.ivEditor)
    ImageView ivEditor;
    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;
    @BindView(R.id.rv_frame)
    RecyclerView rvFrame;
    @BindView(R.id.rv_overlay)
    RecyclerView rvOverlay;
    @BindView(R.id.progressBar_done)
    ProgressBar progressBar_done;
    @BindView(R.id.sticker_grid_fragment_container)
    FrameLayout frameLayoutSticker;
    @BindView(R.id.effect_RecyclerView)
    RecyclerView recyclerViewEffect;
    RecyclerView navList;
    @BindView(R.id.recyclerView_subeffect)
    RecyclerView recyclerView_subeffect;
    @BindView(R.id.lnr_subefcet_container)
    LinearLayout lnr_subefcet_container;
    @BindView(R.id.lnr_filter)
    LinearLayout lnr_filter;
    @BindView(R.id.lnr_seek_brightness)
    LinearLayout lnr_seek_brightness;
    ActivepatientRecyclerAdapter activepatientRecyclerAdapter;
    @BindView(R.id.txtStatus)
    RelativeLayout txtStatus;
    @BindView(R.id.txtSticker)
    RelativeLayout txtSticker;
    @BindView(R.id.txtFlip)
    LinearLayout txtFlip;
    @BindView(R.id.txtRotate)
    LinearLayout txtRotate;
    @BindView(R.id.txtFrame)
    RelativeLayout txtFrame;
    @BindView(R.id.txtChangePhoto)
    LinearLayout txtChangePhoto;
    @BindView(R.id.txtFilter)
    RelativeLayout txtFilter;
    @BindView(R.id.txtSplash)
    LinearLayout txtSplash;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_done)
    ImageView img_done;
    @BindView(R.id.ivFrame)
    ImageView ivFrame;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.btnAdd1)
    ImageButton btnAdd1;
    ImageButton btn_cancel;
    ImageButton btn_color;
    @BindView(R.id.rel_done)
    RelativeLayout rel_done;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.seek_bar_adjustment)
    SeekBar seek_bar_adjustment;

    /**
     * Listener for seek_bar_adjustment; it applies brightness only when the user lifts a finger,
     * not at each step.
     */
    SeekBar.OnSeekBarChangeListener mSeekBarListener = new Seekbarlisner();
    int display_width;
    int display_height;
    /**
     * img_list and text_list are parallel arrays of eight tool icons and labels; selectBg uses the
     * same index into both, so their order must stay aligned (0 frame, 1 photo, 2 effect, 3
     * sticker, 4 text, 5 flip, 6 rotate, 7 adjust).
     */
    Integer[] img_list = {R.id.img_frame, R.id.img_photo, R.id.img_effect, R.id.img_sticker, R.id.img_textsticker, R.id.img_flip, R.id.img_rotate, R.id.img_adjust};
    Integer[] text_list = {R.id.txt_frame, R.id.txt_photo, R.id.txt_effect, R.id.txt_sticker, R.id.txt_textsticker, R.id.txt_flip, R.id.txt_rotate, R.id.txt_adjust};
    FragmentActivity activityFragment = this;
    GridView grid_sticker;
    LinearLayout lnr_moresticker;
    int brightness = 0;
    Context context;
    int stickerFragemntContinerId = R.id.sticker_grid_fragment_container;
    int textFragemntContinerId = R.id.collage_text_view_fragment_container;
    /**
     * Snapshot of the photo taken when the filter or adjust panel opens; the effect tasks, the
     * brightness seek bar and the "none" entries of the sub-effect lists all read from it, so
     * edits never compound.
     */
    Bitmap[] editedbitmapList;
    StickerLibHelper stickerLibHelper;
    TextLibHelper textLibHelper;
    RelativeLayout txt_text_rel;
    RelativeLayout lay_sticker;
    public RelativeLayout txt_stkr_rel;
    private RelativeLayout lay_color;
    private LineColorPicker horizontalPicker;
    TabLayout tabs;
    /**
     * Flags set by BechAdapter for the chosen filter family and passed unchanged to
     * ImageEffectFragment.setFilterImagecollage inside EffectTask.
     */
    boolean is_effect_4 = false;
    boolean is_effect_5 = false;
    GetSnapListener onGetSnap;
    List<String> stickerArrayList = new ArrayList<>();
    List<String> stickerCategoryArrayList = new ArrayList<>();
    List<String> list_catname = new ArrayList<>();
    File[] listFile_foldername;
    StickerGrid sticker_adapter;
    /**
     * Index of the sticker category whose stickers fill stickerArrayList; a tap on the same
     * category skips reloading, and the value is -1 when "Days" is not among the folders.
     */
    int currentListIndex = 0;
    String stickername;
    BechAdapter effectAdapter;
    /**
     * Full-size frame paths and their thumbnails, read from Preference; SubFrameAdapter assumes
     * the two lists line up index for index.
     */
    List<String> frameArrayList = new ArrayList<>();
    List<String> frameArrayListThumb = new ArrayList<>();
    /**
     * Colours offered by the horizontal line picker; setContent parses each with Color.parseColor,
     * so every entry must be a valid colour string.
     */
    String[] pallete = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700",
            "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
            "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999",
            "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
    int ads_count = 0;

    /**
     * The on-screen back control shares onBackPressed, so it closes one open panel per tap before
     * offering to save.
     */
    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);
        AppManage.getInstance(this).showNativeBanner(findViewById(R.id.ad_native_banner));

        context = this;
        activity = this;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        display_height = metrics.heightPixels;
        display_width = metrics.widthPixels;

        // The frame lists must be loaded before the extras are read, because "Pos" is an index
        // into frameArrayList.
        frameArrayList = Preference.gaveFramArry(this);
        frameArrayListThumb = Preference.gaveFramArryThumb(this);

        // Without extras, frame_selected keeps whatever the static field held before, which is the
        // empty string on a first launch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            frame_selected = frameArrayList.get(bundle.getInt("Pos"));
        }
        if (stickerLibHelper == null) {
            stickerLibHelper = new StickerLibHelper();
        }
        setContent();
    }

    @Override
    protected void onResume() {
        // Restores the done button after a save, because the save path swaps it for a progress bar
        // and the share screen opens on top of this one.
        super.onResume();
        progressBar_done.setVisibility(View.GONE);
        img_done.setVisibility(View.VISIBLE);

    }

    //setting image and tool bar menu to textview
    private void setContent() {

        // Loads the selected frame into ivFrame and wires the colour controls, opacity bar, effect
        // list, sticker categories and the frame tap that clears selection.
        Glide.with(this).load(frame_selected).into(ivFrame);
        context = this;
        colorDefault = getResources().getColor(R.color.colorWhite);
        colorSelected = getResources().getColor(R.color.colorAccentLight);
        txt_text_rel = findViewById(R.id.txt_text_rel);
        lay_sticker = findViewById(R.id.lay_sticker);
        txt_stkr_rel = findViewById(R.id.txt_stkr_rel);
        lay_color = findViewById(R.id.lay_color);
        bottom = findViewById(R.id.bottom);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_color = findViewById(R.id.btn_color);
        verticalSeekBar = findViewById(R.id.seekBar2);
        horizontalPicker = findViewById(R.id.picker);
        verticalSeekBar.setOnSeekBarChangeListener(this);
        verticalSeekBar.setTag("seek");

        // Converts the hex palette to colour ints once; the first colour becomes the picker's
        // initial selection.
        final int[] color_ = new int[pallete.length];
        for (int i = 0; i < color_.length; i++) {
            color_[i] = Color.parseColor(pallete[i]);
        }

        horizontalPicker.setColors(color_);
        horizontalPicker.setSelectedColor(color_[0]);

        int color = horizontalPicker.getColor();
        // color selection listner
        final OnColorChangedListener onColorChangedListener = new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateColor(c);
            }
        };
        // set bitmap color and alpha listner
        horizontalPicker.setOnColorChangedListener(onColorChangedListener);
        // The cancel button resets the selected stickers and text to white through the same path
        // as the picker.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updateColor(Color.WHITE);
            }
        });
        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the free colour dialog starting from colour 0; only onOk applies a colour,
                // and cancel leaves every item unchanged.
                AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updateColor(color);
                    }

                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                colorPicker.show();
            }
        });
        // sticker
        Constant.loadStaticSticker(this);
        // text and sticker container
        textAndStickerViewContainer = findViewById(R.id.sticker_view_container);
        // Every view added to textAndStickerViewContainer gets a touch-up handler from this
        // listener, which keeps the bottom bar in step with what is selected.
        textAndStickerViewContainer.setOnHierarchyChangeListener(new stickerhierchylistner());
        //setting seekbar listner
        seek_bar_adjustment.setOnSeekBarChangeListener(mSeekBarListener);
        //set recycleview
        LinearLayoutManager layoutManger = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewEffect.setLayoutManager(layoutManger);
        String[] demoItems = new String[]{"Light", "Black and white", "Texture", "Instagram", "RGB"};
        effectAdapter = new BechAdapter(demoItems, context);
        recyclerViewEffect.setAdapter(effectAdapter);
        recyclerView_subeffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The runnable only raises is_ads_show; startRepeatingTask posts it on this handler after
        // a delay.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                is_ads_show = true;
                Log.e("is_true", "...");
            }

        };

        // text
        if (textLibHelper == null) {
            textLibHelper = new TextLibHelper();

        }
        // load all sticker categories from the sticker folder
        loadStickerCategory();
        // load stickers of the default category
        loadStickerStorage("Days");
        // Matches the default category loaded on the line above, so a first tap on "Days" in the
        // category list does not reload the same stickers.
        currentListIndex = list_catname.indexOf("Days");
        // setting sticker category and assign on click event
        initViewPager();

        // A press on the frame image clears every selection and hides the bottom opacity bar.
        ivFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setOnTouchApply();
                }

                // Returning false leaves the event unconsumed, so it can still reach other views
                // under the frame.
                return false;
            }
        });
    }

    // main back button visibilty for controll item
    public void setOnTouchApply() {

        // Hides the bottom control bar and removes selection borders from all stickers and text,
        // leaving none selected.
        if (bottom.getVisibility() == View.VISIBLE) {
            bottom.setVisibility(View.GONE);
        }

        removeImageViewControll();
    }

    // apply the color to the selected sticker or text
    public void updateColor(int color) {
        // Applies the colour only to items currently showing a border (selected), in both the
        // sticker and text containers, then to the StickerView held by stickerLibHelper if it is
        // selected.
        int stkr_cnt = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stkr_cnt; i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof ResizableImageview) {
                ResizableImageview iv_sti = (ResizableImageview) child;
                if (iv_sti.getBorderVisbilty()) {
                    iv_sti.setColor(color);
                }
            }
        }
        int text_cnt = txt_text_rel.getChildCount();
        for (int i = 0; i < text_cnt; i++) {
            View child = txt_text_rel.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                AutofitTextRel iv_text = (AutofitTextRel) child;
                if (iv_text.getBorderVisbilty()) {
                    iv_text.setTextColor(color);
                }
            }
        }
        // stickerLibHelper is created in onCreate, so getCurrentSticker is the only null check
        // needed here.
        if (stickerLibHelper.getCurrentSticker() != null) {
            StickerView stickerView = (StickerView) stickerLibHelper.getCurrentSticker();

            if (stickerView.getViewSelected()) {
                stickerView.setColor(context, color);

            }
        }

    }

    private void hideEffectContainer() {
        // Looks the container up again if binding left the field null, then hides it with
        // INVISIBLE so it keeps its layout space.
        if (lnr_subefcet_container == null) {
            lnr_subefcet_container = findViewById(R.id.lnr_subefcet_container);
        }
        lnr_subefcet_container.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles the done and hide-effect buttons wired from the layout; the done path captures
     * first, so the layout is drawn while the selection borders are already cleared.
     */
    public void commonClick(View v) {
        switch (v.getId()) {
            case R.id.rel_done:
                // The bitmap is captured at tap time; the one-second delay only postpones writing
                // it to disk while the progress bar shows.
                final Bitmap bmp = captureCollage();
                progressBar_done.setVisibility(View.VISIBLE);
                img_done.setVisibility(View.GONE);
                // The Handler posts to the main thread's looper, and SaveImageTask then moves the
                // file write off that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new SaveImageTask().execute(bmp);
                    }
                }, 1000);
                return;
            case R.id.hide_effect_container:
                hideEffectContainer();
                break;
        }
    }

    private Bitmap captureCollage() {
        // Clears selection first so borders and handles are not drawn into the saved image, then
        // draws the whole rlMain tree onto a new ARGB_8888 bitmap of its current size.
        removeImageViewControll();

        // rlMain must have been laid out, since createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(rlMain.getWidth(), rlMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        rlMain.draw(canvas);
        return b;
    }

    @OnClick({R.id.btnAdd1, R.id.txtSplash, R.id.txtFrame, R.id.txtChangePhoto
            , R.id.txtFilter, R.id.txtSticker, R.id.txtStatus, R.id.ll_adjust_3d, R.id.txtFlip, R.id.txtRotate})
    public void onItemClick(View view) {
        // Dispatches the tool-bar taps; most tools first hide every open panel and highlight their
        // own icon, and photo-based tools stop with a toast until a photo has been picked.
        switch (view.getId()) {
            case R.id.txtFrame:

                // Index 0 highlights the frame tool; the frame list toggles, so a second tap hides
                // it.
                selectBg(0);
                AllGoneLits();

                if (!rvFrame.isShown()) {
                    selectTab(txtFrame);
                    showFramePanel();
                } else {
                    rvFrame.setVisibility(View.GONE);
                }
                break;
            case R.id.btnAdd1:

                pickImage();
                break;
            case R.id.txtChangePhoto:

                selectBg(1);
                AllGoneLits();
                rvFrame.setVisibility(View.GONE);
                rvFilter.setVisibility(View.GONE);
                rvOverlay.setVisibility(View.GONE);
                pickImage();

                break;
            case R.id.txtFilter:

                selectBg(2);
                AllGoneLits();
                // pickedBitmap is set only after a successful gallery pick, so it marks whether a
                // photo exists.
                if (pickedBitmap == null) {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                } else {
                    // ivAdd is hidden once a photo is picked; the current ivEditor bitmap then
                    // becomes the base, so filters start from flips, rotations and overlays
                    // already applied.
                    if (ivAdd.getVisibility() == View.GONE) {

                        baseBitmap = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();
                    }
                    // A one-element array: the effect tasks loop over it, so they produce and
                    // display exactly one bitmap.
                    editedbitmapList = new Bitmap[1];
                    editedbitmapList[0] = baseBitmap;
                    lnr_filter.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.txtSplash:

                // The overlay tool neither calls selectBg nor AllGoneLits; it only toggles its own
                // list and needs a picked photo.
                if (!rvOverlay.isShown()) {
                    if (pickedBitmap == null) {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    } else {
                        showOverlayPanel();
                    }
                } else {
                    rvOverlay.setVisibility(View.GONE);
                }
                break;
            case R.id.txtStatus:
                selectBg(4);
                AllGoneLits();
                // text
                if (textLibHelper == null) {
                    textLibHelper = new TextLibHelper();

                }
                // Each tap on the text tool asks TextLibHelper to open its text editor in the
                // given fragment container over the sticker layer.
                textLibHelper.addCanvasText2(activityFragment, textAndStickerViewContainer, textFragemntContinerId);
                break;
            case R.id.txtSticker:

                selectBg(3);
                AllGoneLits();
                lay_sticker.setVisibility(View.VISIBLE);
                // The done button is hidden while the sticker sheet is open; onBackPressed shows
                // it again when the sheet closes.
                img_done.setVisibility(View.GONE);
                break;
            case R.id.txtFlip:
                selectBg(5);
                AllGoneLits();
                if (pickedBitmap == null) {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                } else {

                    flipImage();
                }
                break;
            case R.id.txtRotate:
                selectBg(6);
                AllGoneLits();
                if (pickedBitmap == null) {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                } else {
                    rotateImage();
                }
                break;
            case R.id.ll_adjust_3d:

                selectBg(7);
                AllGoneLits();
                if (pickedBitmap == null) {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                } else {
                    editedbitmapList = new Bitmap[1];
                    // Brightness is always computed from this snapshot, so moving the bar back to
                    // the middle restores the photo as it was when the panel opened.
                    editedbitmapList[0] = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();
                    lnr_seek_brightness.setVisibility(View.VISIBLE);
                }

                break;

        }
    }

    // highlight the selected tool bar item and reset the others to white
    private void selectBg(int position) {
        // Resets all eight icons and labels to white, then tints the one at position; position
        // must be in 0 to 7.
        for (int i = 0; i < img_list.length; i++) {
            ImageView imageView = findViewById(img_list[i]);
            ((AppCompatTextView) findViewById(text_list[i])).setTextColor(getResources().getColor(R.color.colorWhite));
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        }
        ((ImageView) findViewById(img_list[position])).setColorFilter(ContextCompat.getColor(this, R.color.colorAccentLight), PorterDuff.Mode.SRC_IN);
        ((AppCompatTextView) findViewById(text_list[position])).setTextColor(getResources().getColor(R.color.colorAccentLight));
    }

    private void selectTab(RelativeLayout layout) {
        // Clears the selected state of eight tool layouts and sets it on the given one; only the
        // frame tool calls it here.
        txtFrame.setSelected(false);
        txtChangePhoto.setSelected(false);
        txtSplash.setSelected(false);
        txtFilter.setSelected(false);
        txtSticker.setSelected(false);
        txtStatus.setSelected(false);
        txtFlip.setSelected(false);
        txtRotate.setSelected(false);
        layout.setSelected(true);
    }

    @Override
    public void onTouchCallback(View view) {
        // Called by MultiTouchListener when a ResizableImageview sticker is touched: hides panels,
        // shows the colour bar and the bottom bar, and syncs the opacity bar.
        AllGoneLits();
        lay_color.setVisibility(View.VISIBLE);
        // Zero is treated as "never set", so a first touch does not force the bar to zero.
        if (progresValue != 0) {
            verticalSeekBar.setProgress(progresValue);
        }
        checkmethod();
        // Runs after the stored value is restored, so the opacity read from the sticker and text
        // children has the final say.
        setProgressControll();
    }

    @Override
    public void onTouchUpCallback(View view) {
    }

    private void checkmethod() {

        if (bottom.getVisibility() != View.VISIBLE) {
            bottom.setVisibility(View.VISIBLE);
        }
    }

    //set the opecity on seekbar control
    public void setProgressControll() {
        // Sets the bar from each sticker's STC_OPACITY and then each text's TEXT_ALPHA, so the
        // last child of the text container wins when any exist, otherwise the last sticker.
        // setProgress also calls onProgressChanged when the value changes, which re-applies that
        // value to the items with a border.
        int stkr_cnt = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stkr_cnt; i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof ResizableImageview) {
                ResizableImageview iv_sti = (ResizableImageview) child;
                ComponentInfo mItem = iv_sti.getComponentInfo();
                int stickerOpecity = mItem.getSTC_OPACITY();
                verticalSeekBar.setProgress(stickerOpecity);
            }
        }

        int text_cnt = txt_text_rel.getChildCount();
        for (int i = 0; i < text_cnt; i++) {
            View child = txt_text_rel.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                AutofitTextRel iv_text = (AutofitTextRel) child;
                int textOpecity = iv_text.getTextInfo().getTEXT_ALPHA();
                verticalSeekBar.setProgress(textOpecity);
            }
        }
    }

    private int progresValue;
    private int colorSelected;
    private int colorDefault;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The "seek" tag set in setContent identifies verticalSeekBar; any other bar using this
        // listener is ignored.
        if (seekBar.getTag().equals("seek")) {
            // Kept so onTouchCallback can restore the bar to the last value the user chose.
            progresValue = progress;
            int stkr_cnt = txt_stkr_rel.getChildCount();
            for (int i = 0; i < stkr_cnt; i++) {
                View child = txt_stkr_rel.getChildAt(i);
                if (child instanceof ResizableImageview) {
                    ResizableImageview iv_sti = (ResizableImageview) child;
                    if (iv_sti.getBorderVisbilty()) {
                        iv_sti.opecitySticker(progress);
                    }

                }
            }
            int text_cnt = txt_text_rel.getChildCount();
            for (int i = 0; i < text_cnt; i++) {
                View child = txt_text_rel.getChildAt(i);
                if (child instanceof AutofitTextRel) {
                    AutofitTextRel iv_text = (AutofitTextRel) child;
                    if (iv_text.getBorderVisbilty()) {
                        iv_text.opecitySticker(progress);
                    }
                }
            }
            // The StickerView from stickerLibHelper takes the same value through setStickerAlpha
            // only while it is selected.
            if (stickerLibHelper.getCurrentSticker() != null) {
                StickerView stickerView = (StickerView) stickerLibHelper.getCurrentSticker();

                if (stickerView.getViewSelected()) {
                    stickerView.setStickerAlpha(context, progress);

                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }

    // hide the selection of all stickers and texts
    public void removeImageViewControll() {
        // Clears selection in all three layers: border flags on ResizableImageview and
        // AutofitTextRel, and the decorate selection on CanvasTextView and StickerView.
        int stkr_cnt = txt_stkr_rel.getChildCount();
        for (int i = 0; i < stkr_cnt; i++) {
            View child = txt_stkr_rel.getChildAt(i);
            if (child instanceof ResizableImageview) {
                ResizableImageview iv_sti = (ResizableImageview) child;
                iv_sti.setBorderVisibility(false);
            }
        }

        int text_cnt = txt_text_rel.getChildCount();
        for (int i = 0; i < text_cnt; i++) {
            View child = txt_text_rel.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                AutofitTextRel iv_text = (AutofitTextRel) child;
                iv_text.setBorderVisibility(false);
            }
        }
        // setting to all text and sticker view false
        int childCount = textAndStickerViewContainer.getChildCount();
        // Children that are neither type are left as they are.
        for (int i = 0; i < childCount; i++) {
            View child = textAndStickerViewContainer.getChildAt(i);
            if (child instanceof CanvasTextView) {
                ((CanvasTextView) child).setDecorateViewSelected(false);
            }

            if (child instanceof StickerView) {
                ((StickerView) child).setDecorateViewSelected(false);
            }
        }
    }

    /**
     * Bitmap snapshot used as the source for overlays and filters; showOverlayPanel and the filter
     * tool refresh it from ivEditor.
     */
    Bitmap baseBitmap;
    /**
     * Set only in onActivityResult; while null, the filter, overlay, flip, rotate and adjust tools
     * show a toast instead.
     */
    private Bitmap pickedBitmap;

    //overlay the photo on editor image
    private void showOverlayPanel() {
        // Shows the overlay list in place of the frame and filter lists, snapshots the current
        // photo as baseBitmap, and slides the list up by 50 pixels over 300 ms.
        rvOverlay.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);

        rvOverlay.setHasFixedSize(true);
        rvOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Taken before the adapter is built so every overlay tap blends onto this same image
        // rather than onto the previous overlay result.
        baseBitmap = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();
        OverlayAdapter adapter = new OverlayAdapter(this);
        rvOverlay.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        TranslateAnimation slide = new TranslateAnimation(0, 0, 50, 0);
        slide.setDuration(300);
        rvOverlay.startAnimation(slide);
    }

    // draw the overlay scaled over a mutable copy of the source
    public static Bitmap applyOverlay11Imagecollage(Bitmap overlay, Bitmap source, int mode) {
        // Draws the overlay stretched to the source's size onto a mutable ARGB_8888 copy of the
        // source; the source itself is not drawn on.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        // Mode 0 blends with OVERLAY and any other value with SCREEN, except that mode 2 on the
        // next line draws with no transfer mode at all, as a plain draw over the source.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(mode == 0 ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN);
        paint.setXfermode(mode == 2 ? null : xfermode);
        Matrix matrix = new Matrix();
        // Width and height are scaled on their own, so aspect ratio is not kept; for example a
        // 500x400 overlay on a 1000x600 source scales by 2.0 and 1.5.
        float scaleX = (float) result.getWidth() / overlay.getWidth();
        float scaleY = (float) result.getHeight() / overlay.getHeight();
        matrix.reset();
        Canvas canvas = new Canvas(result);
        matrix.postScale(scaleX, scaleY);
        canvas.drawBitmap(overlay, matrix, paint);
        return result;
    }

    // free memory left in the java and native heaps
    public static double getLeftSizeOfMemory() {
        // Estimates headroom in bytes as the Java heap limit minus Java heap in use minus native
        // heap allocated; the result can be negative.
        double maxMemory = Runtime.getRuntime().maxMemory();
        double usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        double nativeUsed = Debug.getNativeHeapAllocatedSize();
        return maxMemory - usedMemory - nativeUsed;
    }

    /**
     * Decodes overlay number index as ARGB_8888 and turns it to match the source's orientation; it
     * returns null for index 0 or any index outside overlayDrawableList.
     */
    public static Bitmap getOverlayBitmap(Bitmap source, int index, Context context) {
        int width = source.getWidth();
        int height = source.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decode at half size when memory is low
        if (getLeftSizeOfMemory() > 1.024E7) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 2;
        }
        Bitmap overlay = null;
        if (index > 0 && index < EffectThumbImageUtility.overlayDrawableList.length) {
            overlay = BitmapFactory.decodeResource(context.getResources(), EffectThumbImageUtility.overlayDrawableList[index], options);
            // Converts any other decoded config to ARGB_8888 and frees the original once the copy
            // is a distinct object.
            if (overlay.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap converted = overlay.copy(Bitmap.Config.ARGB_8888, false);
                if (converted != overlay) {
                    overlay.recycle();
                }
                overlay = converted;
            }
            int overlayWidth = overlay.getWidth();
            int overlayHeight = overlay.getHeight();
            // rotate the overlay when its orientation differs from the source
            if ((height > width && overlayHeight < overlayWidth) || (height < width && overlayHeight > overlayWidth)) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90f);
                // The rotated copy replaces the overlay, and the unrotated one is recycled only
                // when createBitmap returned a new object.
                Bitmap rotated = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), overlay.getHeight(), matrix, true);
                if (rotated != overlay) {
                    overlay.recycle();
                }
                overlay = rotated;
            }
        }
        return overlay;
    }

    //OverlayAdapter
    public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayoutHolder> {

        /**
         * Lists the overlay thumbnails; each tap blends the chosen overlay onto baseBitmap, and
         * position 0 restores baseBitmap.
         */
        private Context context;

        public OverlayAdapter(Context context) {
            this.context = context;
        }

        @Override
        public OverlayoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OverlayoutHolder(LayoutInflater.from(context).inflate(R.layout.item_overlay, parent, false));
        }

        @Override
        public void onBindViewHolder(OverlayoutHolder holder, final int position) {
            holder.iv_overlay.setImageResource(EffectThumbImageUtility.overlayResThumb[position]);
            holder.iv_overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Overlays are always blended in mode 0 (OVERLAY) here; getOverlayBitmap
                    // returns null for position 0, so that case shows baseBitmap instead.
                    if (position > 0) {
                        Bitmap bitmap = applyOverlay11Imagecollage(getOverlayBitmap(baseBitmap, position, OverlayAdapter.this.context), baseBitmap, 0);
                        ivEditor.setImageBitmap(bitmap);
                    } else {
                        ivEditor.setImageBitmap(baseBitmap);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return EffectThumbImageUtility.overlayResThumb.length;
        }

        class OverlayoutHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_overlay)
            ImageView iv_overlay;

            OverlayoutHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists frame thumbnails; a tap loads the full frame from the same index into ivFrame, so it
     * relies on frameArrayList being at least as long as frameArrayListThumb.
     */
    public class SubFrameAdapter extends RecyclerView.Adapter<SubFrameAdapter.OverlayoutHolder> {

        private Context context;

        public SubFrameAdapter(Context context) {
            this.context = context;
        }

        @Override
        public OverlayoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OverlayoutHolder(LayoutInflater.from(context).inflate(R.layout.item_overlay, parent, false));
        }

        @Override
        public void onBindViewHolder(OverlayoutHolder holder, final int position) {
            // Uses the activity's context field for Glide rather than the adapter's own.
            Glide.with(PhotoFrameActivity.this.context).load(frameArrayListThumb.get(position)).into(holder.iv_overlay);
            holder.iv_overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Glide.with(PhotoFrameActivity.this.context).load(frameArrayList.get(position)).into(ivFrame);
                }
            });
        }

        @Override
        public int getItemCount() {
            return frameArrayListThumb.size();
        }

        class OverlayoutHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_overlay)
            ImageView iv_overlay;

            OverlayoutHolder(final View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    //rotate iamge

    private void rotateImage() {
        // Rotates the photo a quarter turn clockwise, swapping its sides; for example 1028x685
        // becomes 685x1028.
        if (ivEditor != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90f);

            Bitmap bitmapImage = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();
            // Scaling to the same size yields a working copy, so the rotation below reads from
            // that copy.
            Bitmap copy = Bitmap.createScaledBitmap(bitmapImage, bitmapImage.getWidth(), bitmapImage.getHeight(), true);

            // Filtering is on, so the rotation uses bitmap sampling with smoothing.
            Bitmap rotated = Bitmap.createBitmap(copy, 0, 0, copy.getWidth(), copy.getHeight(), matrix, true);
            ivEditor.setImageBitmap(rotated);
        } else {
            Toast.makeText(this, "choose photo to rotate", Toast.LENGTH_SHORT).show();
        }
    }

    //flip the iamge

    private void flipImage() {
        if (ivEditor != null) {
            // Mirrors the displayed photo left to right and shows the result; repeating the tool
            // restores the original orientation.
            Bitmap bitmapImage = ((BitmapDrawable) ivEditor.getDrawable()).getBitmap();

            ivEditor.setImageBitmap(flipBitmap(bitmapImage));
        } else {
            Toast.makeText(this, "choose photo to flip", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap flipBitmap(Bitmap bitmapImage) {
        Matrix matrix = new Matrix();
        // A -1 x scale mirrors across the vertical axis; filtering is off because the mirror maps
        // pixels one to one.
        matrix.preScale(-1, 1);

        return Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight(), matrix, false);
    }

    //pickimage from galery
    public void pickImage() {
        // Opens the gallery picker for any image type; the result comes back to onActivityResult
        // under request code 855.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPickerIntent, 855);
    }

    /**
     * Handles two request codes: 855 loads a picked photo into the editor, and 444 refreshes
     * sticker categories after the sticker store returns; any result other than RESULT_OK is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case 855:
                // The add buttons are hidden as soon as a result arrives, before the photo is
                // decoded.
                ivAdd.setVisibility(View.GONE);
                btnAdd1.setVisibility(View.GONE);
                if (data != null) {
                    try {
                        // The display size is passed so the decode can be bounded by the screen's
                        // dimensions; failures are caught and leave the editor unchanged.
                        Bitmap bitmap = CustomClass.GetBitmapFromUri(context, data.getData(), display_width, display_height);
                        if (bitmap != null) {
                            // The resized bitmap becomes both the marker that a photo exists and
                            // the image shown.
                            pickedBitmap = resizeToLimit(bitmap);
                            ivEditor.setImageBitmap(pickedBitmap);
                            ivEditor.setFocusableInTouchMode(true);
                            // A fresh PhotoTouchListner is attached to each newly picked photo.
                            ivEditor.setOnTouchListener(new PhotoTouchListner(this, ivEditor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 444:
                // Category names are re-read from the sticker folder before matching, so folders
                // added while the store was open are included.
                loadStickerCategory();
                if (data != null) {
                    String categoryName = data.getStringExtra("result");

                    for (int itemposition = 0; itemposition < list_catname.size(); itemposition++) {


                        String name = list_catname.get(itemposition);


                        // Matching uses contains, so every category name that includes the
                        // returned name reloads stickers and moves the selection to that
                        // category.
                        if (name.contains(categoryName)) {

                            loadStickerStorage(categoryName);
                            sticker_adapter.notifyDataSetChanged();

                            // notyfydata sets select_pos to the last index, so the assignment that
                            // follows must come after it for the highlight to land on the matched
                            // category.
                            activepatientRecyclerAdapter.notyfydata(list_catname);
                            activepatientRecyclerAdapter.select_pos = itemposition;
                            currentListIndex = itemposition;
                            navList.scrollToPosition(itemposition);

                        }
                    }
                }
                break;

        }
    }

    /**
     * Scales so the longer side is exactly 1028 pixels with integer arithmetic; 3000x2000 becomes
     * 1028x685, and 500x400 is enlarged to 1028x822.
     */
    private Bitmap resizeToLimit(Bitmap bitmap) {
        int dWidth, dHeight;
        // A square image takes this branch and becomes 1028x1028.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            dWidth = 1028;
            dHeight = (bitmap.getHeight() * 1028) / bitmap.getWidth();
        } else {
            dWidth = (bitmap.getWidth() * 1028) / bitmap.getHeight();
            dHeight = 1028;
        }
        return BitmapResizer.resize(bitmap, dHeight, dWidth);
    }

    //showFramePanel
    private void showFramePanel() {
        // Shows the frame list in place of the filter and overlay lists, builds a new
        // SubFrameAdapter each time, and slides the list up by 50 pixels over 300 ms.
        rvFrame.setVisibility(View.VISIBLE);
        rvFilter.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);

        rvFrame.setHasFixedSize(true);
        rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SubFrameAdapter adapter = new SubFrameAdapter(this);
        rvFrame.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        TranslateAnimation slide = new TranslateAnimation(0, 0, 50, 0);
        slide.setDuration(300);
        rvFrame.startAnimation(slide);
    }

    // hide all open panels
    private void AllGoneLits() {
        // Hides the filter panel, frame list, sticker fragment, brightness panel and sub-effect
        // panel; it leaves rvOverlay, lay_sticker and lay_color as they are.
        if (lnr_filter.getVisibility() == View.VISIBLE) {
            lnr_filter.setVisibility(View.GONE);
        }
        if (rvFrame.getVisibility() == View.VISIBLE) {
            rvFrame.setVisibility(View.GONE);
        }
        if (frameLayoutSticker.getVisibility() == View.VISIBLE) {
            frameLayoutSticker.setVisibility(View.GONE);
        }
        if (lnr_seek_brightness.getVisibility() == View.VISIBLE) {
            lnr_seek_brightness.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE here matches hideEffectContainer, so the layout keeps the
        // container's space.
        if (lnr_subefcet_container.getVisibility() == View.VISIBLE) {
            lnr_subefcet_container.setVisibility(View.INVISIBLE);
        }
        // Any exception from closing the text editor is caught and printed, so the panel cleanup
        // above has already happened either way.
        try {
            textLibHelper.removeOnBackPressed(activityFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes one thing per press, in a fixed order: bottom bar, sticker sheet, frame list,
     * brightness panel, sticker fragment, sub-effects, filter panel, then the text editor. When
     * the text helper has nothing to remove, the save dialog opens; when it did remove something,
     * the ad timer is started.
     */
    @Override
    public void onBackPressed() {
        if (bottom.getVisibility() == View.VISIBLE) {
            bottom.setVisibility(View.GONE);
        } else if (lay_sticker.getVisibility() == View.VISIBLE) {
            lay_sticker.setVisibility(View.GONE);
            img_done.setVisibility(View.VISIBLE);
        } else if (rvFrame.getVisibility() == View.VISIBLE) {
            rvFrame.setVisibility(View.GONE);
        } else if (lnr_seek_brightness.getVisibility() == View.VISIBLE) {
            lnr_seek_brightness.setVisibility(View.GONE);
        } else if (frameLayoutSticker.getVisibility() == View.VISIBLE) {
            frameLayoutSticker.setVisibility(View.GONE);
        } else if (lnr_subefcet_container.getVisibility() == View.VISIBLE) {
            lnr_subefcet_container.setVisibility(View.INVISIBLE);
        } else if (lnr_filter.getVisibility() == View.VISIBLE) {
            lnr_filter.setVisibility(View.GONE);
        } else if (!textLibHelper.removeOnBackPressed(activityFragment)) {
            // Reached only when no panel was open and the text editor was not showing.
            backButtonAlertBuilder();
        } else {
            // Posts the runnable that sets is_ads_show after 15 seconds.
            startRepeatingTask();
            return;
        }
    }

    //on backbuuton aler builder
    private void backButtonAlertBuilder() {
        // Builds the exit dialog: Yes saves the composition and opens the share screen, Cancel
        // only closes the dialog, and the neutral button shows an interstitial and then finishes
        // the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoFrameActivity.activity);
        builder.setMessage("Would you like to save image ?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Both exit paths clear the Utills.maincollageactivity flag before leaving.
                Utills.maincollageactivity = false;
                try {
                    // Same capture-then-delay save as the done button, wrapped so an error during
                    // capture only prints a trace.
                    final Bitmap bmp = captureCollage();
                    progressBar_done.setVisibility(View.VISIBLE);
                    img_done.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new SaveImageTask().execute(bmp);

                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setNeutralButton(getString(R.string.collage_lib_save_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Utills.maincollageactivity = false;
                // saveImageAlert is assigned before show, so it is set whenever this button can be
                // pressed.
                saveImageAlert.cancel();
                AppManage.getInstance(PhotoFrameActivity.this).showInterstitialAd(PhotoFrameActivity.this,
                        () -> activity.finish(), "", AppManage.appBackClickCount);
            }
        });
        this.saveImageAlert = builder.create();
        this.saveImageAlert.show();
    }

    AlertDialog saveImageAlert;

    /**
     * Posts the shared runnable on the static handler; setContent must have run first, since both
     * are created there.
     */
    public static void startRepeatingTask() {
        handler.postDelayed(runnable, 15000L);
    }

    /**
     * Writes the captured bitmap to a JPEG in the background and, when a path comes back, shows an
     * interstitial and opens ActivityShareFromSave with that path.
     */
    private class SaveImageTask extends GalleryAsyncTask<Object, Object, Object> {
        ProgressDialog progressDialog;
        Bitmap photoBitmap = null;
        String resultPath = null;

        @Override
        protected Object doInBackground(Object... params) {
            // The first argument must be the Bitmap to save; saveBitmap recycles it after writing.
            if (params != null) {
                photoBitmap = (Bitmap) params[0];
            }
            resultPath = saveBitmap(photoBitmap);
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.collage_saving_message));
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            } catch (Exception e) {

            }
            // A null path means the write failed; then nothing further happens and the progress
            // bar stays until onResume.
            if (resultPath != null) {
                AppManage.getInstance(PhotoFrameActivity.this).showInterstitialAd(PhotoFrameActivity.this,
                        () -> {
                            Intent shareIntent = new Intent(context, ActivityShareFromSave.class);
                            shareIntent.putExtra("path", resultPath);
                            shareIntent.putExtra("fbIntent", true);
                            shareIntent.putExtra("rate_dialog", true);
                            startActivity(shareIntent);
                        }, "", AppManage.app_innerClickCntSwAd);

            }
        }
    }


    //set the brightness on photo
    public void setBrigntnessBitmap(int brightness) {
        // Always starts from editedbitmapList[0], so successive brightness values replace each
        // other rather than adding up.
        Bitmap bright = SetBrightness(editedbitmapList[0], brightness);
        ivEditor.setImageBitmap(bright);
    }

    /**
     * Centres the bar at 50 and maps it unevenly: below 50 each step is 3, above it 5; progress 20
     * gives -90 and progress 80 gives 150.
     */
    public void setBrightness(int progress) {
        progress = progress - 50;
        if (progress < 0) {
            brightness = progress * 3;
        } else {
            brightness = progress * 5;
        }
    }

    //brightness method
    static Bitmap SetBrightness(Bitmap src, float value) {

        // Identity colour matrix with value added to red, green and blue and alpha left alone;
        // ColorMatrix clamps each channel to 0..255, so red 100 with value 150 becomes 250, and
        // red 200 becomes 255.
        float[] brightnessMatrix = {
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0};
        ColorMatrix matrixBright = new ColorMatrix();
        matrixBright.setSaturation(0);
        matrixBright.set(brightnessMatrix);
        ColorMatrixColorFilter filterBright = new ColorMatrixColorFilter(
                matrixBright);
        Paint paintBright = new Paint();
        paintBright.setColorFilter(filterBright);
        // The mutable copy is both the canvas target and the bitmap drawn through the filter, so
        // the source bitmap passed in is left as it was.
        Bitmap bitmapResult = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmapResult, 0, 0, paintBright);
        return bitmapResult;
    }

    // load sticker category for side navigation bar
    private void loadStickerCategory() {
        // Rebuilds list_catname in place from the folder names under the sticker path; the
        // category adapter holds this same list, so refilling it updates what it shows after a
        // notify.
        list_catname.clear();

        // get the working directory
        File workingDir = new File(Constant.getStickerPath((Activity) context));
        // list the files in the working directory
        File[] listFile = workingDir.listFiles();
        // Kept so a category index can be mapped back to its File; list_catname is filled from the
        // same array in the same order, so the indexes match.
        listFile_foldername = listFile;
        for (final File file : listFile_foldername) {

            String name = file.getName();
            list_catname.add(name);
        }

    }

    // load sub category for grid view on bottom
    public void loadStickerStorage(String stickerName) {
        // Fills stickerArrayList in place with the files of one category folder; StickerGrid holds
        // the same list object, so clearing and refilling it is what the grid shows after a
        // notify.
        stickername = stickerName;
        stickerArrayList.clear();
        File workingDir = new File(Constant.getStickerPath((Activity) context) + "/" + stickername);
        // If the category folder is missing or not a directory, the list is left empty.
        if (workingDir.isDirectory()) {
            // list the files in the working directory
            File[] listFile = workingDir.listFiles();

            for (final File file : listFile) {
                final String name = file.getAbsolutePath();
                // The test is on the whole absolute path, so any file whose path contains "thumb",
                // including one inside a folder with that word in its name, is left out.
                if (!file.getAbsolutePath().contains("thumb")) {
                    stickerArrayList.add(name);

                }
            }
        }

    }

    /**
     * Builds the category strip, then the sticker grid over stickerArrayList; a grid tap goes
     * through onGetSnap to onSnapFilter with the sticker's file path.
     */
    private void initViewPager() {

        navList = findViewById(R.id.drawer);
        grid_sticker = (GridView) findViewById(R.id.grid_sticker);
        lnr_moresticker = (LinearLayout) findViewById(R.id.lnr_moresticker);

        // Must run after navList and lnr_moresticker are found, because it sets the adapter and
        // the click listener on them.
        rvcat_strickers();
        sticker_adapter = new StickerGrid(this, stickerArrayList);
        onGetSnap = this;
        grid_sticker = (GridView) findViewById(R.id.grid_sticker);
        grid_sticker.setAdapter(sticker_adapter);

        // The grid position indexes stickerArrayList directly, so the grid must always be notified
        // after that list changes.
        grid_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onGetSnap.onSnapFilter(position, stickerArrayList.get(position));
            }
        });
    }

    // get snap for getting the sticker from bottom
    @Override
    public void onSnapFilter(int position, String stickerPath) {
        // Closes the sticker sheet, remembers the path, and lets StickerLibHelper add the sticker
        // to textAndStickerViewContainer, which triggers the hierarchy listener's touch-up setup.
        lay_sticker.setVisibility(View.GONE);
        mDrawableName = stickerPath;
        if (stickerLibHelper == null) {
            stickerLibHelper = new StickerLibHelper();

        }
        stickerLibHelper.setsticker(this, stickerPath, textAndStickerViewContainer);
    }

    /**
     * Passes the remembered sticker path as the component's resource and its own argument as the
     * view's tag.
     */
    private void setDrawable(String resId) {
        addSticker(mDrawableName, resId);
    }

    //addsticker on stickerviewcontainer
    private void addSticker(String resId, String path) {


        // Places a 100 dp square sticker at the centre of rlMain at full opacity with no colour;
        // for example on a 1080-pixel-wide layout with 50 dp equal to 150 px, POS_X is 540 - 150 =
        // 390, so the 300 px box spans 390 to 690.
        ComponentInfo mCurrentItem = new ComponentInfo();
        mCurrentItem.setPOS_X((rlMain.getWidth() / 2) - ImageUtils.dpToPx(this, 50));
        mCurrentItem.setPOS_Y((rlMain.getHeight() / 2) - ImageUtils.dpToPx(this, 50));
        mCurrentItem.setWIDTH(ImageUtils.dpToPx(this, 100));
        mCurrentItem.setHEIGHT(ImageUtils.dpToPx(this, 100));
        mCurrentItem.setROTATION(0.0f);
        mCurrentItem.setRES_ID(resId);
        mCurrentItem.setSTC_COLOR(0);
        mCurrentItem.setSTC_OPACITY(100);
        mCurrentItem.setTYPE("STICKER");
        // The sticker goes into txt_stkr_rel, the container that updateColor, opacity and
        // selection clearing scan for ResizableImageview children.
        ResizableImageview iv_sticker = new ResizableImageview(this);
        iv_sticker.setTag(path);
        iv_sticker.setInfoStickerFromStorage(mCurrentItem);
        txt_stkr_rel.addView(iv_sticker);
        // Rotation is enabled, and touches report back through onTouchCallback to open the colour
        // and opacity bars.
        iv_sticker.setOnTouchListener(new MultiTouchListener().enableRotation(true)
                .setOnTouchCallbackListener(this));
        // A new sticker starts selected, so colour and opacity changes apply to it at once.
        iv_sticker.setBorderVisibility(true);
    }

    // sticker adapter
    public class StickerGrid extends BaseAdapter {
        /**
         * Grid adapter over sticker file paths; getView reuses cells through a ViewHolder stored
         * in the view's tag.
         */
        private Context mContext;
        LayoutInflater inflater;

        List<String> itemList;

        public StickerGrid(Context context, List<String> itemList) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled cell keeps its holder, so only the background and the image are set again
            // for the new position.
            ViewHolder holder = null;
            View v = convertView;
            if (v == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.item_snap, null);
                holder.root = (CustomSquareFrameLayout) v.findViewById(R.id.root);
                holder.rel_bg = v.findViewById(R.id.rel_bg);
                holder.mThumbnail = v.findViewById(R.id.thumbnail_image);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // alternate the background shade of the cells
            if (position % 2 == 0) {
                holder.root.setBackgroundColor(Color.parseColor("#CD000000"));

            } else {
                holder.root.setBackgroundColor(Color.parseColor("#A6000000"));

            }
            // Glide loads by path, and each rebind requests the new path into the same thumbnail
            // view.
            fillImage(itemList.get(position), holder.mThumbnail);

            return v;
        }

        public class ViewHolder {
            CustomSquareFrameLayout root;
            RelativeLayout rel_bg;
            CustomSquareImageView mThumbnail;
        }

        public void fillImage(String path, ImageView imgView) {

            // Shows a 10 percent thumbnail first, centre-crops into the square cell, and falls
            // back to no_image while loading and on error.
            Glide.with(mContext).load(path).thumbnail(0.1f).apply(new RequestOptions()
                    .dontAnimate()

                    .centerCrop().placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)).into(imgView);
        }

        public void notyfydata(List<String> stickerArrayList_new) {
            // Swaps in a different list object; after this, clearing stickerArrayList only affects
            // the grid if this is that same list.
            this.itemList = stickerArrayList_new;
            notifyDataSetChanged();
        }

        public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                      int reqWidth, int reqHeight) {

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass fills only outWidth and outHeight; the real decode then uses a fixed
            // inSampleSize of 2 and stretches the result to 150 by 150 pixels whatever its aspect.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            options.inSampleSize = 2;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeResource(res, resId, options);
            return Bitmap.createScaledBitmap(bm, 150, 150, false);
        }

        public int calculateInSampleSize(BitmapFactory.Options options,
                                         int reqWidth, int reqHeight) {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            // Doubles the sample size while both halved sides still meet the request; a 4000x3000
            // image with a 500x500 request goes 1, 2, 4 and stops because 1500 / 4 = 375 is below
            // 500, so 4 decodes to 1000x750.
            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2
                // and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }

            return inSampleSize;
        }
    }

    // sticker category adapter
    public class ActivepatientRecyclerAdapter extends RecyclerView.Adapter<ActivepatientRecyclerAdapter.ViewHolder> {
        /**
         * Index of the highlighted category; notyfydata moves it to the last entry and a tap moves
         * it to the tapped one.
         */
        int select_pos = 0;
        Context context;
        List<String> navigationDrawerItemList;

        public ActivepatientRecyclerAdapter(Context context, List<String> navigationDrawerItemList) {
            this.context = context;
            this.navigationDrawerItemList = navigationDrawerItemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_cat, parent, false);
            return new ViewHolder(itemView);
        }

        // select the last category and refresh the list
        public void notyfydata(List<String> navigationDrawerItemList) {
            select_pos = navigationDrawerItemList.size() - 1;
            this.navigationDrawerItemList = navigationDrawerItemList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.txt_catname.setText(navigationDrawerItemList.get(position));
            // Only the selected row shows its lnr_select marker; all others hide it, so one rebind
            // repaints every row.
            if (select_pos == position) {
                holder.lnr_select.setVisibility(View.VISIBLE);
            } else {
                holder.lnr_select.setVisibility(View.GONE);
            }
            holder.txt_catname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight moves even when the category is already loaded, while the file
                    // scan below runs only on a change.
                    select_pos = position;
                    // The folder name is read from listFile_foldername by the same index, relying
                    // on loadStickerCategory filling both in the same order.
                    if (currentListIndex != position) {
                        loadStickerStorage(listFile_foldername[position].getName());
                        sticker_adapter.notyfydata(stickerArrayList);
                        sticker_adapter.notifyDataSetChanged();
                    }
                    notifyDataSetChanged();
                    currentListIndex = position;
                }
            });
        }

        @Override
        public int getItemCount() {
            return navigationDrawerItemList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewNewBadge;
            ImageView imageViewItem;
            LinearLayout lnr_select;
            RelativeLayout rel_image;
            AppCompatTextView txt_catname;

            public ViewHolder(View itemView) {
                super(itemView);
                imageViewItem = itemView.findViewById(R.id.nav_list_image);
                lnr_select = itemView.findViewById(R.id.lnr_select);
                rel_image = itemView.findViewById(R.id.rel_image);
                txt_catname = itemView.findViewById(R.id.txt_catname);
            }
        }
    }

    // side navigation bad sticker category
    private void rvcat_strickers() {
        // Binds the category strip to list_catname and wires the more-stickers button, which shows
        // an interstitial before opening the store.
        activepatientRecyclerAdapter = new ActivepatientRecyclerAdapter(this, list_catname);
        navList.setAdapter(activepatientRecyclerAdapter);
        navList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        lnr_moresticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utills.animationPopUp(lnr_moresticker);

                AppManage.getInstance(PhotoFrameActivity.this).showInterstitialAd(PhotoFrameActivity.this,
                        () -> {


                            // The store opens only with a network connection and returns through
                            // onActivityResult with request code 444; otherwise a toast asks the
                            // user to check the connection.
                            if (GetServices.GetNetworkStatus(context)) {
                                Intent intent = new Intent(context, StickerStoreTemplateActivity.class);
                                startActivityForResult(intent, 444);
                            } else {
                                Toast.makeText(context, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
                            }

                        }, "", AppManage.app_innerClickCntSwAd);


            }
        });
    }

    private String saveBitmap(Bitmap bitmap) {
        // Writes the bitmap as a JPEG at quality 90 into the save directory, named by the current
        // time in milliseconds.
        File mediaStorageDir = new File(Utills.getSaveDirectory(this));
        String imagePath = mediaStorageDir.getPath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
        // Creates any missing parent folders first, so the stream opens in a directory that
        // exists.
        new File(imagePath).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imagePath = null;
        } catch (IOException e) {
            e.printStackTrace();
            imagePath = null;
        }
        // Recycles the bitmap it was given, so the caller must not draw or reuse it after saving.
        // A file that could not be written gives null.
        bitmap.recycle();
        return imagePath;
    }

    //for the changing the effect of image
    private class TextureTask extends MyAsyncTask<Integer, Void, Void> {
        /**
         * Applies texture number params[0] to each snapshot bitmap in the background behind a
         * no-title loader dialog, then shows the results.
         */
        Dialog dialog;
        Bitmap[] List_bitmap;

        protected void onPreExecute() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layoutr_loader);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // here set layout of progress dialog
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.show();
        }

        protected Void doInBackground(Integer... params) {
            // editedbitmapList must be set before execute, which the filter tool does when its
            // panel opens.
            List_bitmap = new Bitmap[editedbitmapList.length];
            for (int i = 0; i < editedbitmapList.length; i++) {
                List_bitmap[i] = ImageEffectFragment.filterMultiplyImagecollage(editedbitmapList[i], params[0], false, context);
            }
            return null;
        }

        //on end the buitmap
        protected void onPostExecute(Void result) {
            // Each result replaces the previous one in ivEditor, so with the one-element list
            // exactly that result is shown.
            for (int i = 0; i < List_bitmap.length; i++) {
                ivEditor.setImageBitmap(List_bitmap[i]);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    //for the changing the effect of image
    private class EffectTask extends MyAsyncTask<Integer, Void, Void> {
        /**
         * Applies filter number params[0] using the flags from the chosen family; a failure on one
         * bitmap is caught and leaves that slot null.
         */
        Dialog dialog;
        Bitmap[] List_bitmap;

        protected void onPreExecute() {
            try {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layoutr_loader);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // here set layout of progress dialog
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected Void doInBackground(Integer... params) {
            List_bitmap = new Bitmap[editedbitmapList.length];
            for (int i = 0; i < editedbitmapList.length; i++) {
                try {
                    // is_effect_4 and is_effect_5 are read when the task runs, so they reflect the
                    // family last chosen in BechAdapter.
                    List_bitmap[i] = ImageEffectFragment.setFilterImagecollage(context, params[0], editedbitmapList[i], is_effect_4, is_effect_5, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;

        }

        //on end the buitmap
        protected void onPostExecute(Void result) {
            try {
                for (int i = 0; i < List_bitmap.length; i++) {
                    ivEditor.setImageBitmap(List_bitmap[i]);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    //for the changing the effect of image
    private class OverlayTask extends MyAsyncTask<Integer, Void, Void> {
        /**
         * Blends overlay number params[0] onto each snapshot through ImageEffectFragment, whose
         * isOverlayScreenMode picks the blend mode for that index.
         */
        Dialog dialog;
        Bitmap[] List_bitmap;

        protected void onPreExecute() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layoutr_loader);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // here set layout of progress dialog
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.show();
        }

        protected Void doInBackground(Integer... params) {
            List_bitmap = new Bitmap[editedbitmapList.length];
            for (int i = 0; i < editedbitmapList.length; i++) {
                List_bitmap[i] = ImageEffectFragment.applyOverlay11Imagecollage(ImageEffectFragment.getOverlayBitmap(editedbitmapList[i], params[0], context), editedbitmapList[i], ImageEffectFragment.isOverlayScreenMode(params[0]));
            }
            return null;
        }

        //on end the buitmap
        protected void onPostExecute(Void result) {
            for (int i = 0; i < List_bitmap.length; i++) {
                ivEditor.setImageBitmap(List_bitmap[i]);
            }
            dialog.dismiss();
        }
    }

    //seekbar listner for the changing the brightness of image
    class Seekbarlisner implements SeekBar.OnSeekBarChangeListener {

        /**
         * Brightness from seek_bar_adjustment: setBrightness turns the bar into an offset and
         * setBrigntnessBitmap redraws from the snapshot.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seek_bar_adjustment:
                    break;
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

            // Work happens only here, so one bitmap copy is made per drag rather than per step.
            switch (seekBar.getId()) {
                case R.id.seek_bar_adjustment:
                    int progress = seekBar.getProgress();
                    setBrightness(progress);
                    setBrigntnessBitmap(brightness);
                    break;
            }
        }

    }

    // for overlay the image on effect bottom section
    public class SubEfectOverlayAdapter extends RecyclerView.Adapter {
        /**
         * Sub-list for the overlay family; position 0 restores the snapshot and any other position
         * runs OverlayTask with that index.
         */
        int[] item = {};
        Context context;
        Dialog dialog;
        /**
         * -1 means nothing is highlighted until the first tap.
         */
        int selected_pos = -1;
        int colorSelected, colorDefault;

        public SubEfectOverlayAdapter(Context context, int[] thumbs, int selectedcolor, int defaultcolor) {

            this.item = thumbs;
            this.context = context;
            this.colorSelected = selectedcolor;
            this.colorDefault = defaultcolor;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View mainGroup = LayoutInflater.from(context).inflate(
                    R.layout.library_viewitem, parent, false);
            return new DemoItemHolder(mainGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;


            demoItemHolder.image_view_collage_icon.setImageResource(item[position]);
            if (selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(colorSelected);
            } else {
                demoItemHolder.itemView.setBackgroundColor(colorDefault);
            }


            (demoItemHolder.image_view_collage_icon).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Stores the tapped index and rebinds every row so only it takes
                    // colorSelected.
                    selected_pos = position;
                    notifyDataSetChanged();
                    if (position == 0) {
                        for (int i = 0; i < editedbitmapList.length; i++) {
                            ivEditor.setImageBitmap(editedbitmapList[i]);
                        }
                    } else {
                        new OverlayTask().execute(position);
                    }
                }

                // Draws only the first view, at its current size, into a new ARGB_8888 bitmap.
                protected Bitmap ConvertToBitmap(View woopsImageLayout, View woopsBorderLayout) {
                    Bitmap viewBitmap = Bitmap.createBitmap(woopsImageLayout.getWidth(), woopsImageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(viewBitmap);
                    woopsImageLayout.draw(canvas);
                    return viewBitmap;
                }
            });

        }

        @Override
        public int getItemCount() {
            return item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;


            public DemoItemHolder(View itemView) {
                super(itemView);
                image_view_collage_icon = itemView
                        .findViewById(R.id.filter_image);

            }
        }
    }

    // for the texture image along with main image
    public class SubEfectTextureAdapter extends RecyclerView.Adapter {
        /**
         * Sub-list for textures; it works like the overlay list but runs TextureTask for positions
         * above 0.
         */
        int[] item = {};
        Context context;
        Dialog dialog;
        int selected_pos = -1;
        int colorSelected, colorDefault;

        public SubEfectTextureAdapter(Context context, int[] thumbs, int selectedcolor, int defaultcolor) {

            this.item = thumbs;
            this.context = context;
            this.colorSelected = selectedcolor;
            this.colorDefault = defaultcolor;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View mainGroup = LayoutInflater.from(context).inflate(
                    R.layout.library_viewitem, parent, false);
            return new DemoItemHolder(mainGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;


            demoItemHolder.image_view_collage_icon.setImageResource(item[position]);
            if (selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(colorSelected);
            } else {
                demoItemHolder.itemView.setBackgroundColor(colorDefault);
            }


            (demoItemHolder.image_view_collage_icon).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selected_pos = position;
                    notifyDataSetChanged();
                    if (position == 0) {
                        for (int i = 0; i < editedbitmapList.length; i++) {
                            ivEditor.setImageBitmap(editedbitmapList[i]);
                        }
                    } else {
                        new TextureTask().execute(position);
                    }
                }

                protected Bitmap ConvertToBitmap(View woopsImageLayout, View woopsBorderLayout) {
                    Bitmap viewBitmap = Bitmap.createBitmap(woopsImageLayout.getWidth(), woopsImageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(viewBitmap);
                    woopsImageLayout.draw(canvas);
                    return viewBitmap;
                }
            });

        }

        @Override
        public int getItemCount() {
            return item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;


            public DemoItemHolder(View itemView) {
                super(itemView);
                image_view_collage_icon = itemView
                        .findViewById(R.id.filter_image);

            }
        }
    }

    // bottom showing dataset are provied with this adapter
    public class SubEfectAdapter extends RecyclerView.Adapter {
        /**
         * Sub-list shared by the three filter families; position 0 restores the snapshot and any
         * other position runs EffectTask with that index.
         */
        int[] item = {};
        Context context;
        int selected_pos = -1;
        int colorSelected, colorDefault;


        public SubEfectAdapter(Context context, int[] thumbs, int selectedcolor, int defaultcolor) {

            this.item = thumbs;
            this.context = context;
            this.colorSelected = selectedcolor;
            this.colorDefault = defaultcolor;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View mainGroup = LayoutInflater.from(context).inflate(
                    R.layout.library_viewitem, parent, false);
            return new DemoItemHolder(mainGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;


            demoItemHolder.image_view_collage_icon.setImageResource(item[position]);
            if (selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(colorSelected);
            } else {
                demoItemHolder.itemView.setBackgroundColor(colorDefault);
            }


            (demoItemHolder.image_view_collage_icon).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selected_pos = position;
                    notifyDataSetChanged();
                    if (position == 0) {
                        for (int i = 0; i < editedbitmapList.length; i++) {
                            ivEditor.setImageBitmap(editedbitmapList[i]);
                        }
                    } else {
                        new EffectTask().execute(position);
                    }
                }

                protected Bitmap ConvertToBitmap(View woopsImageLayout, View woopsBorderLayout) {
                    Bitmap viewBitmap = Bitmap.createBitmap(woopsImageLayout.getWidth(), woopsImageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(viewBitmap);
                    woopsImageLayout.draw(canvas);
                    return viewBitmap;
                }
            });

        }

        @Override
        public int getItemCount() {
            return item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;


            public DemoItemHolder(View itemView) {
                super(itemView);
                image_view_collage_icon = itemView
                        .findViewById(R.id.filter_image);

            }
        }
    }

    // effect category adapter
    public class BechAdapter extends RecyclerView.Adapter {
        /**
         * Top-level effect families; icon has one drawable per entry of demoItems, and a tap
         * installs the matching sub-list adapter and shows the sub-effect panel.
         */
        String[] demoItems = {};
        Context context;
        int icon[] = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4, R.drawable.effect_5};
        int selected_pos = -1;

        public BechAdapter(String[] demoItems, Context context) {
            this.demoItems = demoItems;
            this.context = context;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mainGroup = LayoutInflater.from(this.context).inflate(R.layout.layout_effect, parent, false);
            return new DemoItemHolder(mainGroup);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;

            demoItemHolder.img_select.setImageResource(icon[position]);

            (demoItemHolder.img_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected_pos = position;

                    // Clears the background of the sub-list row at the same index as the tapped
                    // family in whatever sub-list is showing before the swap.
                    RecyclerView.ViewHolder checkholder = recyclerView_subeffect.findViewHolderForPosition(selected_pos);
                    if (checkholder != null) {
                        if (checkholder.itemView != null) {
                            checkholder.itemView.setBackgroundColor(colorDefault);
                        }
                    }
                    // Both flags are cleared first, so overlay and texture choices never carry a
                    // filter family's flags into EffectTask.
                    is_effect_4 = false;
                    is_effect_5 = false;
                    // Mapping: 0 overlays, 1 textures, 2 filter1 with both flags false, 3 filter2
                    // with only is_effect_4, 4 filter3 with both flags true.
                    if (position == 0) {
                        recyclerView_subeffect.setAdapter(new SubEfectOverlayAdapter(context, EffectThumbImageUtility.overlayResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 1) {

                        recyclerView_subeffect.setAdapter(new SubEfectTextureAdapter(context, EffectThumbImageUtility.textureResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        is_effect_4 = false;
                        is_effect_5 = false;
                        recyclerView_subeffect.setAdapter(new SubEfectAdapter(context, EffectThumbImageUtility.filter1ResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 3) {
                        is_effect_4 = true;
                        is_effect_5 = false;
                        recyclerView_subeffect.setAdapter(new SubEfectAdapter(context, EffectThumbImageUtility.filter2ResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 4) {
                        is_effect_4 = true;
                        is_effect_5 = true;
                        recyclerView_subeffect.setAdapter(new SubEfectAdapter(context, EffectThumbImageUtility.filter3ResThumb, colorSelected, colorDefault));
                        recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        lnr_subefcet_container.setVisibility(View.VISIBLE);
                    }
                }

                protected Bitmap ConvertToBitmap(View woopsImageLayout, View woopsBorderLayout) {
                    Bitmap viewBitmap = Bitmap.createBitmap(woopsImageLayout.getWidth(), woopsImageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(viewBitmap);
                    woopsImageLayout.draw(canvas);
                    return viewBitmap;
                }
            });
        }

        public int getItemCount() {
            return this.demoItems.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView img_select;

            public DemoItemHolder(View itemView) {
                super(itemView);
                this.img_select = itemView.findViewById(R.id.img_select);
            }
        }
    }

    /**
     * Every child added to textAndStickerViewContainer is cast to DecorateView, so that container
     * must only hold DecorateView subclasses such as StickerView and CanvasTextView.
     */
    class stickerhierchylistner implements ViewGroup.OnHierarchyChangeListener {


        @Override
        public void onChildViewAdded(View parent, View child) {

            ((DecorateView) child).setOnDecorateViewTouchUp(new decoremtouchmethod());

        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }

        class decoremtouchmethod implements DecorateView.OnDecorateViewTouchUp {

            /**
             * On touch-up, clears borders on all ResizableImageview stickers; text hides the
             * bottom bar, and a StickerView shows it unless that sticker is marked deleted.
             */
            public void onTouchUp(BaseData data) {
                int stkr_cnt = txt_stkr_rel.getChildCount();
                for (int i = 0; i < stkr_cnt; i++) {
                    View child = txt_stkr_rel.getChildAt(i);
                    if (child instanceof ResizableImageview) {
                        ResizableImageview iv_sti = (ResizableImageview) child;
                        iv_sti.setBorderVisibility(false);
                    }
                }
                if (data instanceof TextData) {
                    if (bottom.getVisibility() == View.VISIBLE) {
                        bottom.setVisibility(View.GONE);
                    }
                } else if (stickerLibHelper.getCurrentSticker() != null && stickerLibHelper.getCurrentSticker() instanceof StickerView) {

                    // A deleted sticker hides the bar, so the opacity and colour controls are not
                    // left open for a sticker that is gone.
                    if (!((StickerView) stickerLibHelper.getCurrentSticker()).is_delete) {

                        bottom.setVisibility(View.VISIBLE);
                    } else {
                        bottom.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
