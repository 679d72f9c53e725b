package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.sticker.GalleryAsyncTask;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.activity.ActivityShareFromSave;
import com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivity;
import com.wellalia.photo.frame.babypicseditor.activity.TextActivity;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.AutofitTextRel;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.BitmapDataObject;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ClickTap;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ComponentInfo;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.CustomSquareFrameLayout;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.CustomSquareImageView;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.DatabaseHandler;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.EditTap;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.GetSnapListener;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ImageUtils;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.MaskableFrameLayout;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.MultiTouchListener;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ResizableImageview;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.SetImageListener;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.TemplateInfo;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.TextInfo;
import com.wellalia.photo.frame.babypicseditor.colorpicker.LineColorPicker;
import com.wellalia.photo.frame.babypicseditor.colorpicker.OnColorChangedListener;
import com.wellalia.photo.frame.babypicseditor.editor.EffectThumbImageUtility;
import com.wellalia.photo.frame.babypicseditor.editor.ImageEffectFragment;
import com.wellalia.photo.frame.babypicseditor.sticker.BaseData;
import com.wellalia.photo.frame.babypicseditor.sticker.DecorateView;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class CreatePictureActivity extends BaseActivity implements ClickTap, EditTap, View.OnClickListener, SeekBar.OnSeekBarChangeListener, MultiTouchListener.TouchCallbackListener, GetSnapListener, SetImageListener {
    private static final String LOGCAT = "MOVE_TEST";
    /**
     * Request codes for image picking; onActivityResult branches on them. The codes without a
     * trailing 1 fill the slot held in focusedImg, and the codes ending in 1 put the photo on the
     * whole frame through setBitmapOnFrame and store it under imageHolder key 0.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_CAMERA1 = 9063;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int SELECT_PICTURE_FROM_GALLERY1 = 9073;
    protected static final String TAG = "ShiftPicker";
    /**
     * Request code for the TextActivity round trip started by a text double-tap or by onEditTap;
     * the result either rewrites editedText in edit mode or adds a new AutofitTextRel.
     */
    private static final int TEXT_ACTIVITY = 908;
    /**
     * Set to this activity in setContent; the back-button dialog is built on it and finishes
     * through it.
     */
    public static Activity activity;
    public static LinearLayout bottom;
    /**
     * The slot image that the next picked photo goes into. clickListener sets it on a placeholder
     * tap, and touchCallbackListener and the transparency listener set it when a filled slot is
     * touched; its tag is the slot's ORDER, which is used as the imageHolder key.
     */
    public static ImageView focusedImg;
    /**
     * Shows the template frame or the whole-frame photo. Its touch listener lets a touch on a
     * transparent pixel go on to the views under it, and the opening and exit animations move and
     * scale this view.
     */
    public static ImageView frame;
    /**
     * Set to true once a save has written and flushed the image file.
     */
    public static boolean isUpadted;
    static String mDrawableName = "";
    /**
     * The photo currently picked: the whole-frame photo, or the bitmap of the slot last touched.
     * removefocusImag("remove") clears it, and btn_cFrame reuses it when switching to whole-frame
     * mode.
     */
    public static Bitmap selectBitmap;
    /**
     * Holds the canvas text and sticker views added through TextLibHelper and StickerLibHelper;
     * its hierarchy listener treats every added child as a DecorateView.
     */
    public static FrameLayout textAndStickerViewContainer;
    /**
     * Opacity seek bar. onProgressChanged checks its "seek" tag before applying a value to the
     * selected stickers and texts.
     */
    public static SeekBar verticalSeekBar;
    ActivepatientRecyclerAdapter activepatientRecyclerAdapter;
    private ImageView add_sticker;
    private ImageView add_text;
    private Animation animSlideDown;
    private Animation animSlideUp;
    /**
     * Latest working snapshot. handleTransparency stores the frame's drawing-cache copy here on
     * ACTION_DOWN for pixel tests, and SaveImageTask stores the rendering of main_rel here before
     * compressing it to the file.
     */
    public Bitmap bitmap;
    private RelativeLayout center_rel;
    @BindView(R.id.collage_text_view_fragment_container)
    RelativeLayout collage_text_view_fragment_container;
    int colorDefault;
    private ColorDrawable colorDrawable;
    int colorSelected;
    Context context;
    private HorizontalScrollView default_frame;
    private LinearLayout default_frame_container;
    /**
     * editedbitmapList holds the source bitmaps for the effect tasks. Opening the filter panel
     * refills it with the bitmaps the filled slots show, in shape_rel order, and every effect is
     * computed from that captured list.
     */
    List<Integer> editedbitma_id;
    List<Bitmap> editedbitmapList;
    BechAdapter effectAdapter;
    public String filename;
    File files;
    /**
     * True while a single photo fills the whole frame, false while a template with slots is shown.
     * setContent assigns it in both of its branches, so the unboxing in setOnTouchApply and
     * onImageFilter always finds a value.
     */
    Boolean flg_img;
    /**
     * frameBit is the frame bitmap fitted to center_rel. frameWidth and frameHeight are the size
     * main_rel was last given, whether from the frame bitmap or from a whole-frame photo.
     */
    public Bitmap frameBit;
    public int frameHeight;
    public int frameWidth;
    private RelativeLayout frames_container;
    GridView grid_sticker;
    @BindView(R.id.hide_effect_container)
    ImageView hide_effect_container;
    private LineColorPicker horizontalPicker;
    ImageView img_add;
    private ImageView img_done;
    RelativeLayout img_oK;
    private RelativeLayout lay_color;
    RelativeLayout lay_sticker;
    /**
     * Folders listed under the sticker path, filled by loadStickerCategory in the same order as
     * list_catname.
     */
    File[] listFile_foldername;
    @BindView(R.id.lnr_filterlay)
    LinearLayout lnr_filterlay;
    LinearLayout lnr_moresticker;
    @BindView(R.id.lnr_subefcet_container)
    LinearLayout lnr_subefcet_container;
    Uri mCapturedImageURI;
    /**
     * Transform from the frame's laid-out position to the caller's thumbnail rectangle, computed
     * once in startOpeningAnim; enterAnimation starts from it and exitAnimation returns to it.
     */
    public float mHeightScale;
    public int mLeftDelta;
    public int mTopDelta;
    public float mWidthScale;
    public RelativeLayout main_rel;
    RecyclerView navList;
    GetSnapListener onGetSnap;
    /**
     * Last opacity value from the seek bar; the touch callbacks put it back on the seek bar when
     * it is not 0.
     */
    private int processs;
    ProgressBar progressBar_done;
    @BindView(R.id.effect_RecyclerView)
    RecyclerView recyclerViewEffect;
    @BindView(R.id.recyclerView_subeffect)
    RecyclerView recyclerView_subeffect;
    public RelativeLayout res_container;
    AlertDialog saveImageAlert;
    private Animation scaleAnim;
    /**
     * Area that setBitmapOnFrame fits a whole-frame photo into; the height leaves out 110dp for
     * the bars above and below.
     */
    float screenHeight;
    float screenWidth;
    private ImageView select_edit;
    private ImageView select_frame;
    ArrayList<ComponentInfo> shapeInfoList;
    public RelativeLayout shape_rel;
    private Animation slideDown;
    private Animation slideUp;
    StickerLibHelper stickerLibHelper;
    StickerGrid sticker_adapter;
    String stickername;
    TabLayout tabs;
    /**
     * ORDER tag of the slot last touched through the transparency listener; onImageFilter stores
     * selectBitmap under this key.
     */
    public int tag;
    private int temp_id;
    TextLibHelper textLibHelper;
    /**
     * Screen rectangle of the thumbnail this screen was opened from, read from the "top", "left",
     * "width" and "height" extras and used by the opening animation. Without extras all four stay
     * 0.
     */
    public int thumbnailHeight;
    public int thumbnailLeft;
    public int thumbnailTop;
    public int thumbnailWidth;
    private Typeface ttf;
    public RelativeLayout txt_stkr_rel;
    public RelativeLayout txt_text_rel;
    private HorizontalScrollView user_frame;
    private LinearLayout user_frame_container;
    /**
     * True from an ACTION_DOWN on a transparent frame pixel until the matching ACTION_UP, so that
     * handleTransparency passes the whole gesture through.
     */
    boolean transparentTouch = false;
    /**
     * Listener on an empty slot's placeholder. The tapped image becomes focusedImg and the gallery
     * opens with the slot request code, so the result lands in this slot.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            focusedImg = (ImageView) view;
            onAddImageClick(1);
        }
    };
    /**
     * Template rows from DatabaseHandler. defTemplateList holds type "DEFAULT", whose images are
     * raw resources named by their URIs; templateList holds type "USER", whose images are files
     * holding a serialized BitmapDataObject.
     */
    public List<TemplateInfo> defTemplateList = new ArrayList();
    /**
     * While true, the next TEXT_ACTIVITY result replaces editedText's TextInfo instead of adding a
     * new text view; a cancelled result also resets it.
     */
    public boolean editMode = false;
    AutofitTextRel editedText;
    /**
     * Ratio of the fitted frame size to the frame bitmap's original size, set in loadTemplateInfo.
     * Stored template coordinates are multiplied by it: a 1200 px wide frame fitted to 900 px
     * gives 0.75, so a slot stored at POS_X 400 is placed at 300.
     */
    private float heightRatio = 1.0f;
    /**
     * Photos by slot. The key is the slot's ORDER tag, or 0 for a whole-frame photo. A key's
     * presence is what marks a slot as filled for filters, for focus handling and for restoring
     * photos when the template changes.
     */
    HashMap<Integer, Bitmap> imageHolder = new HashMap<>();
    public boolean isAnimationDone = false;
    /**
     * Whether the caller asked for the thumbnail-to-frame opening animation; startOpeningAnim
     * clears it once the plain path is taken.
     */
    private boolean openingAnim = false;
    /**
     * setContent sets inScaled to false, so raw frame resources decode at their pixel size without
     * density scaling, and widthRatio and heightRatio stay relative to the stored template
     * coordinates.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();
    /**
     * Colours for the horizontal line picker, parsed in setContent; the first one is preselected.
     */
    String[] pallete = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"};
    public List<TemplateInfo> templateList = new ArrayList();
    MultiTouchListener.TouchMoveListener tmListener1 = new MultiTouchListener.TouchMoveListener() {
        Bitmap maskBitmap;
        boolean transparentHit = true;

        public boolean onTouchDown(View view, MotionEvent motionEvent) {
            if (motionEvent.getPointerCount() == 1) {
                try {
                    int rawX = (int) (motionEvent.getRawX() - ((MaskableFrameLayout) view.getParent()).getX());
                    int rawY = (int) (motionEvent.getRawY() - (((MaskableFrameLayout) view.getParent()).getY() + ((float) ImageUtils.dpToPx(CreatePictureActivity.this, 50))));
                    Log.i("MOVE_TESTs", "touched positions: " + String.valueOf(rawX) + " / " + String.valueOf(rawY));
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        MaskableFrameLayout maskableFrameLayout = (MaskableFrameLayout) view.getParent();
                        int width = maskableFrameLayout.getWidth();
                        int height = maskableFrameLayout.getHeight();
                        float rotation = maskableFrameLayout.getRotation();
                        this.maskBitmap = BitmapFactory.decodeResource(CreatePictureActivity.this.getResources(), ((Integer) maskableFrameLayout.getTag()).intValue());
                        this.maskBitmap = Bitmap.createScaledBitmap(this.maskBitmap, width, height, true);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        this.maskBitmap = Bitmap.createBitmap(this.maskBitmap, 0, 0, width, height, matrix, true);
                        if (rawX >= 0 && rawY >= 0 && rawX <= this.maskBitmap.getWidth() && rawY <= this.maskBitmap.getHeight()) {
                            this.transparentHit = 0 == this.maskBitmap.getPixel(rawX, rawY);
                            Log.i("MOVE_TESTs", "Color  " + this.transparentHit + "  " + this.maskBitmap.getWidth() + "  " + this.maskBitmap.getHeight());
                        }
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.transparentHit) {
                        return true;
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.transparentHit) {
                        this.transparentHit = false;
                        return true;
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }

        public void onTouchMove(View view, MotionEvent motionEvent) {
            if (motionEvent.getPointerCount() == 1) {
                motionEvent.getRawX();
                CreatePictureActivity.this.main_rel.getLeft();
                motionEvent.getRawY();
                CreatePictureActivity.this.main_rel.getTop();
                ImageUtils.dpToPx(CreatePictureActivity.this, 50);
            }
        }
    };
    /**
     * Used on slots that hold a photo: a touch makes that image focusedImg, so a double-tap
     * re-pick or a filter result goes to it.
     */
    MultiTouchListener.TouchCallbackListener touchCallbackListener = new MultiTouchListener.TouchCallbackListener() {
        public void onTouchUpCallback(View view) {
        }

        public void onTouchCallback(View view) {
            CreatePictureActivity.focusedImg = (ImageView) view;
        }
    };
    /**
     * Width counterpart of heightRatio; until a template is loaded both stay 1.0, leaving
     * coordinates unscaled.
     */
    private float widthRatio = 1.0f;
    /**
     * Absolute file paths of the current sticker category. The grid adapter holds this same list
     * instance, so loadStickerStorage refills it in place and a notify is enough.
     */
    List<String> stickerArrayList = new ArrayList();
    List<String> stickerCategoryArrayList = new ArrayList();
    List<String> list_catname = new ArrayList();
    /**
     * Position of the category whose stickers are shown; a tap on that same position does not
     * reload the grid.
     */
    int currentListIndex = 0;
       /**
        * Fragment host and container id passed to TextLibHelper.addCanvasText2 when the text tab
        * opens.
        */
       FragmentActivity activityFragment = this;
        int textFragemntContinerId = R.id.collage_text_view_fragment_container;
    /**
     * Flags passed to ImageEffectFragment.setFilterImagecollage along with the effect index.
     * BechAdapter sets both to false for the third family, only is_effect_4 for the fourth, and
     * both for the fifth.
     */
    boolean is_effect_4 = false;
    boolean is_effect_5 = false;
    int ads_count = 0;

    /**
     * ButterKnife.bind must run before setContent, which uses the bound recycler views and
     * containers.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_picture);
        ButterKnife.bind(this);
        AppManage.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.ad_native_banner));
        setContent();
    }



    /**
     * A save hides img_done and shows progressBar_done; on resuming, for example back from the
     * share screen, the button shows again.
     */
    protected void onResume() {
        super.onResume();
        this.progressBar_done.setVisibility(View.GONE);
        this.img_done.setVisibility(View.VISIBLE);
    }

    /**
     * Collects the views, loads the sticker folders and template rows, builds both thumbnail
     * strips and measures the screen. It then either shows a whole-frame photo or posts the
     * loading of a default template. Static fields such as frame, bottom and verticalSeekBar are
     * assigned here, and every handler relies on them.
     */
    private void setContent() {
        this.context=this;

        this.activity=this;
        this.ttf = Typeface.createFromAsset(getAssets(), "font/OpenSans-Regular.ttf");
        textAndStickerViewContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
        // Every view later added to the canvas container gets a touch-up handler through
        // stickerhierchylistner.
        textAndStickerViewContainer.setOnHierarchyChangeListener(new stickerhierchylistner());
        if (this.stickerLibHelper == null) {
            this.stickerLibHelper = new StickerLibHelper();
        }
        this.slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        this.slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        this.scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_anim1);
        this.options.inScaled = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.thumbnailTop = bundle.getInt("top");
            this.thumbnailLeft = bundle.getInt("left");
            this.thumbnailWidth = bundle.getInt("width");
            this.thumbnailHeight = bundle.getInt("height");
        }
        this.center_rel = (RelativeLayout) findViewById(R.id.center_rel);
        this.main_rel = (RelativeLayout) findViewById(R.id.main_rel);
        this.shape_rel = (RelativeLayout) findViewById(R.id.shape_rel);
        this.txt_stkr_rel = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        this.txt_text_rel = (RelativeLayout) findViewById(R.id.txt_text_rel);
        this.lay_sticker = (RelativeLayout) findViewById(R.id.lay_sticker);
        this.img_done = (ImageView) findViewById(R.id.img_done);
        this.img_done.setVisibility(View.VISIBLE);
        this.progressBar_done = (ProgressBar) findViewById(R.id.progressBar_done);
        this.frames_container = (RelativeLayout) findViewById(R.id.frames_container);
        this.res_container = (RelativeLayout) findViewById(R.id.res_container);
        this.default_frame = (HorizontalScrollView) findViewById(R.id.default_frame);
        this.default_frame_container = (LinearLayout) findViewById(R.id.default_frame_container);
        this.user_frame_container = (LinearLayout) findViewById(R.id.user_frame_container);
        this.select_frame = (ImageView) findViewById(R.id.img_template);
        this.img_add = (ImageView) findViewById(R.id.img_add);
        this.add_sticker = (ImageView) findViewById(R.id.img_sticker);
        this.select_edit = (ImageView) findViewById(R.id.img_filter);
        this.add_text = (ImageView) findViewById(R.id.img_text);
        this.lay_color = (RelativeLayout) findViewById(R.id.lay_color);
        findViewById(R.id.rel_template).setOnClickListener(this);
        findViewById(R.id.rel_sticker).setOnClickListener(this);
        findViewById(R.id.rel_filter).setOnClickListener(this);
        findViewById(R.id.rel_text).setOnClickListener(this);
        this.img_oK = (RelativeLayout) findViewById(R.id.rel_done);
        this.img_oK.setOnClickListener(this);
        this.img_add.setOnClickListener(this);
        this.frame = (ImageView) findViewById(R.id.frame);
        // Returning the negation of handleTransparency keeps touches on opaque frame pixels. On
        // transparent pixels it returns false, so the touch can reach the views beneath the frame.
        this.frame.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN hides the bottom panel and clears selections first, whether or
                // not the touch then passes through.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    CreatePictureActivity.this.setOnTouchApply();
                }
                return !CreatePictureActivity.this.handleTransparency(view, motionEvent);
            }
        });
        // Categories are listed first so the position of "Days" can be found; indexOf gives -1
        // when there is no such folder. initViewPager then builds the strip and the grid on the
        // loaded lists.
        loadStickerCategory();
        loadStickerStorage("Days");
        this.currentListIndex = this.list_catname.indexOf("Days");
        initViewPager();
        // The handler is closed right after both reads; loadShapeAndSticker opens its own one
        // later.
        DatabaseHandler dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());
        this.templateList = dbHandler.getTemplateList("USER");
        this.defTemplateList = dbHandler.getTemplateList("DEFAULT");
        dbHandler.close();
        // Thumbnail tiles are 45dp square; dpToPx converts that to pixels for the layout params.
        int dpToPx = ImageUtils.dpToPx(this, 45);
        this.openingAnim = getIntent().getBooleanExtra("openingAnim", false);
        findViewById(R.id.activity_create_picture).setBackgroundColor(Color.parseColor("#FEF2EA"));
        // User-template strip. An entry whose thumbnail file can't be read gets no tile. The tag
        // is the list index i, not the tile count, so the remaining tiles still map to their own
        // rows.
        for (int i = 0; i < this.templateList.size(); i++) {
            ImageView imageView = new ImageView(this);
            BitmapDataObject bitmapDataObject = getBitmapDataObject(this.templateList.get(i).getTHUMB_URI());
            if (bitmapDataObject != null) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapDataObject.imageByteArray)));
                imageView.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, dpToPx);
                layoutParams.setMargins(5, 5, 5, 5);
                imageView.setPadding(2, 2, 2, 2);
                imageView.setLayoutParams(layoutParams);
                // The index is kept as a string tag and parsed back on click. The clicked template
                // replaces the current one after the slot state and selectBitmap are cleared.
                imageView.setTag("" + i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        CreatePictureActivity.this.flg_img = false;
                        CreatePictureActivity.this.removefocusImag("remove");
                        loadTemplateInfo(templateList.get(Integer.parseInt(view.getTag().toString())));
                    }
                });
                this.user_frame_container.addView(imageView);
            }
        }
        // Default-template strip, with thumbnails from raw resources named by THUMB_URI. A missing
        // resource is only logged; it leaves a blank white tile that still loads its template when
        // tapped.
        for (int i = 0; i < this.defTemplateList.size(); i++) {
            ImageView imageView = new ImageView(this);
            try {
                imageView.setImageBitmap(BitmapFactory.decodeStream(getResources().openRawResource(getResources().getIdentifier(this.defTemplateList.get(i).getTHUMB_URI(), "raw", getPackageName()))));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            imageView.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, dpToPx);
            layoutParams.setMargins(5, 5, 5, 5);
            imageView.setPadding(2, 2, 2, 2);
            imageView.setLayoutParams(layoutParams);
            imageView.setTag("" + i);
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Choosing a default template leaves whole-frame mode: the background is
                    // reset, the add-photo button is hidden and the frame is shown again before
                    // loading.
                    CreatePictureActivity.this.main_rel.setBackgroundColor(Color.parseColor("#FEF2EA"));
                    CreatePictureActivity.this.flg_img = false;
                    CreatePictureActivity.this.removefocusImag("remove");
                    int templateIndex = Integer.parseInt(view.getTag().toString());
                    CreatePictureActivity.this.img_add.setVisibility(View.GONE);
                    CreatePictureActivity.frame.setVisibility(View.VISIBLE);
                    loadTemplateInfo(defTemplateList.get(templateIndex));
                }
            });
            this.default_frame_container.addView(imageView);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        // Example: a 1920 px tall screen at density 3 gives 1920 - 330 = 1590 px of height for a
        // whole-frame photo.
        this.screenHeight = ((float) displayMetrics.heightPixels) - ((float) ImageUtils.dpToPx(this, 110));
        // Whole-frame start: the picture comes from MainActivity.bitmapPicture and is stored under
        // key 0, the key used for whole-frame photos.
        if (getIntent().getBooleanExtra("loadUserFrame", false)) {
            this.flg_img = true;
            selectBitmap = MainActivity.bitmapPicture;
            setBitmapOnFrame(selectBitmap);
            this.imageHolder.put(0, selectBitmap);
        } else {
            this.flg_img = false;
            selectBitmap = null;
            // Default start: the "index" extra chooses the default template. A negative value
            // picks a random index from 0 to 23; for example, Math.random() returning 0.5 gives
            // 12.
            int templateIndex = getIntent().getIntExtra("index", 0);
            if (templateIndex < 0) {
                templateIndex = (int) (Math.random() * 24.0d);
            }
            final int startIndex = templateIndex;
            // Posted to center_rel so it runs after layout. loadTemplateInfo fits the frame to
            // center_rel's width and height, which are not yet measured during onCreate.
            this.center_rel.post(new Runnable() {
                public void run() {
                    loadTemplateInfo(defTemplateList.get(startIndex));
                }
            });
        }
        verticalSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        this.horizontalPicker = (LineColorPicker) findViewById(R.id.picker);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        this.animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        verticalSeekBar.setOnSeekBarChangeListener(this);
        verticalSeekBar.setTag("seek");
        // Each palette string is parsed to an int colour for the picker.
        int length = this.pallete.length;
        int[] colors = new int[length];
        for (int i = 0; i < length; i++) {
            colors[i] = Color.parseColor(this.pallete[i]);
        }
        this.horizontalPicker.setColors(colors);
        this.horizontalPicker.setSelectedColor(colors[0]);
        this.horizontalPicker.getColor();
        // Picking a colour recolours whatever is selected, through updateColor.
        OnColorChangedListener onColorChangedListener = new OnColorChangedListener() {
            public void onColorChanged(int color) {
                CreatePictureActivity.this.updateColor(color);
            }
        };
        this.horizontalPicker.setOnColorChangedListener(onColorChangedListener);
        // A down on the centre area hides the bottom panel and clears the selection. Returning
        // false leaves the event to the views inside.
        this.center_rel.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    CreatePictureActivity.this.setOnTouchApply();
                }
                return false;
            }
        });
        // Fresh lists; the filter button replaces them again each time it opens the panel.
        this.editedbitmapList = new ArrayList();
        this.editedbitma_id = new ArrayList();
        this.recyclerViewEffect.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // Five effect families. BechAdapter takes its item count from these names and indexes its
        // icons by the same positions, so names and icons must stay the same length.
        String[] effectNames = {"Light", "Black and white", "Texture", "Instagram", "RGB"};
        this.effectAdapter = new BechAdapter(effectNames, this.context);
        this.recyclerViewEffect.setAdapter(this.effectAdapter);
        this.recyclerView_subeffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (this.textLibHelper == null) {
            this.textLibHelper = new TextLibHelper();
        }
    }

    /**
     * Wires the category strip and the sticker grid. onGetSnap is this activity, so a grid tap
     * goes to onSnapFilter with the tapped file path.
     */
    private void initViewPager() {
        this.navList = (RecyclerView) findViewById(R.id.drawer);
        this.grid_sticker = (GridView) findViewById(R.id.grid_sticker);
        this.lnr_moresticker = (LinearLayout) findViewById(R.id.lnr_moresticker);
        rvcat_strickers();
        this.sticker_adapter = new StickerGrid(this, this.stickerArrayList);
        this.onGetSnap = this;
        this.grid_sticker = (GridView) findViewById(R.id.grid_sticker);
        this.grid_sticker.setAdapter(this.sticker_adapter);
        this.grid_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CreatePictureActivity.this.onGetSnap.onSnapFilter(position, CreatePictureActivity.this.stickerArrayList.get(position));
            }
        });
    }

    private View createTabItemView(String url) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(this).load(url).into(imageView);
        return imageView;
    }

    /**
     * Decodes the template's frame, fits it to center_rel, records widthRatio and heightRatio and
     * sizes main_rel to the fitted frame. It then animates the frame and builds the slots,
     * stickers and texts when the animation ends. For a USER template whose file can't be read it
     * returns before changing anything; a type other than USER or DEFAULT keeps the previous
     * frameBit.
     */
    public void loadTemplateInfo(TemplateInfo templateInfo) {
        int template_id = templateInfo.getTEMPLATE_ID();
        String frame_URI = templateInfo.getFRAME_URI();
        if (templateInfo.getTYPE().equals("USER")) {
            BitmapDataObject bitmapDataObject = getBitmapDataObject(frame_URI);
            if (bitmapDataObject == null) {
                return;
            }
            this.frameBit = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapDataObject.imageByteArray));
            // The original size is read before resizing, and the ratios compare the fitted size
            // with it; for example, 1200x1600 fitted to 750x1000 gives 0.625 for both.
            float width = (float) this.frameBit.getWidth();
            float height = (float) this.frameBit.getHeight();
            this.frameBit = ImageUtils.resizeBitmap(this.frameBit, this.center_rel.getWidth(), this.center_rel.getHeight());
            float fittedHeight = (float) this.frameBit.getHeight();
            this.widthRatio = ((float) this.frameBit.getWidth()) / width;
            this.heightRatio = fittedHeight / height;
        }
        if (templateInfo.getTYPE().equals("DEFAULT")) {
            this.frameBit = BitmapFactory.decodeStream(getResources().openRawResource(getResources()
                    .getIdentifier(frame_URI, "raw", getPackageName())), null, this.options);
            float width = (float) this.frameBit.getWidth();
            float height = (float) this.frameBit.getHeight();
            this.frameBit = ImageUtils.resizeBitmap(this.frameBit, this.center_rel.getWidth(), this.center_rel.getHeight());
            float fittedHeight = (float) this.frameBit.getHeight();
            this.widthRatio = ((float) this.frameBit.getWidth()) / width;
            this.heightRatio = fittedHeight / height;
        }
        frame.setImageBitmap(this.frameBit);
        this.frameWidth = this.frameBit.getWidth();
        this.frameHeight = this.frameBit.getHeight();
        // main_rel takes the frame's fitted size, so overlays placed with the ratios share the
        // frame's coordinates and the saved snapshot has the frame's size.
        this.main_rel.getLayoutParams().width = this.frameWidth;
        this.main_rel.getLayoutParams().height = this.frameHeight;
        this.main_rel.postInvalidate();
        this.main_rel.requestLayout();
        // Lollipop and later go through startOpeningAnim. Older versions clear the overlays and
        // run the scale animation directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startOpeningAnim(template_id);
            return;
        }
        this.txt_stkr_rel.removeAllViews();
        this.txt_text_rel.removeAllViews();
        this.shape_rel.removeAllViews();
        // The listener is set before the animation starts, and the components are built in
        // onAnimationEnd, so they appear on the finished frame.
        this.scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                CreatePictureActivity.this.loadShapeAndSticker(template_id);
            }
        });
        frame.startAnimation(this.scaleAnim);
    }

    /**
     * When no opening animation was asked for, or one has already played, it clears the overlays
     * and plays the scale animation, as the older path does. It also clears the flag, so later
     * template changes take this path too. Otherwise it waits for the first pre-draw, when the
     * frame's screen position is known.
     */
    private void startOpeningAnim(final int templateId) {
        if (!this.openingAnim || this.isAnimationDone) {
            this.openingAnim = false;
            this.txt_stkr_rel.removeAllViews();
            this.txt_text_rel.removeAllViews();
            this.shape_rel.removeAllViews();
            this.scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    CreatePictureActivity.this.loadShapeAndSticker(templateId);
                }
            });
            frame.startAnimation(this.scaleAnim);
            return;
        }
        frame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removed first so it runs only once. Example: a thumbnail at left 40 and 300 px
                // wide, against a frame at x 0 and 900 px wide, gives mLeftDelta 40 and
                // mWidthScale about 0.333.
                CreatePictureActivity.frame.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                CreatePictureActivity.frame.getLocationOnScreen(location);
                mLeftDelta = thumbnailLeft - location[0];
                mTopDelta = thumbnailTop - location[1];
                mWidthScale = ((float) thumbnailWidth) / ((float) CreatePictureActivity.frame.getWidth());
                mHeightScale = ((float) thumbnailHeight) / ((float) CreatePictureActivity.frame.getHeight());
                CreatePictureActivity.this.enterAnimation(templateId);
                // Once isAnimationDone is set, later template loads skip the thumbnail animation.
                CreatePictureActivity.this.isAnimationDone = true;
                return true;
            }
        });
    }

    /**
     * With the pivot at the top-left, the scale and translation place the frame exactly over the
     * thumbnail rectangle. It then animates to scale 1 and no translation over 600 ms and builds
     * the template's components when done.
     */
    public void enterAnimation(final int templateId) {

            frame.setPivotX(0.0f);
            frame.setPivotY(0.0f);
            frame.setScaleX(this.mWidthScale);
            frame.setScaleY(this.mHeightScale);
            frame.setTranslationX((float) this.mLeftDelta);
            frame.setTranslationY((float) this.mTopDelta);
            frame.animate().setDuration(600).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    CreatePictureActivity.this.loadShapeAndSticker(templateId);
                }
            });
            ObjectAnimator ofInt = ObjectAnimator.ofInt(this.colorDrawable, "alpha", new int[]{0, 255});
            ofInt.setDuration(600);
            ofInt.start();


    }

    /**
     * Reverses the opening transform, shrinking the frame back onto the thumbnail rectangle, and
     * runs the given runnable when done. Before Lollipop it finishes at once and the runnable is
     * not run.
     */
    public void exitAnimation(Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frame.animate().setDuration(600).scaleX(this.mWidthScale).scaleY(this.mHeightScale).translationX((float) this.mLeftDelta).translationY((float) this.mTopDelta).setInterpolator(new AccelerateInterpolator()).withEndAction(runnable);
            ObjectAnimator ofInt = ObjectAnimator.ofInt(this.colorDrawable, "alpha", new int[]{0});
            ofInt.setDuration(600);
            ofInt.start();
            return;
        }
        finish();
    }

    /**
     * Reads the template's shapes, texts and stickers, rebuilds the text and sticker layers in
     * ORDER, then rebuilds the photo slots. temp_id records which template is shown.
     */
    public void loadShapeAndSticker(int templateId) {
        this.temp_id = templateId;
        DatabaseHandler dbHandler = DatabaseHandler.getDbHandler(getApplicationContext());
        this.shapeInfoList = dbHandler.getComponentInfoList(templateId, "SHAPE");
        ArrayList<TextInfo> textInfoList = dbHandler.getTextInfoList(templateId);
        ArrayList componentInfoList = dbHandler.getComponentInfoList(templateId, "STICKER");
        dbHandler.close();
        Log.e("info is", componentInfoList.size() + " ," + templateId);
        // Texts and stickers are merged by ORDER and the keys are sorted, so views are added in
        // ORDER and later ones draw on top; texts at 2 and stickers at 1 and 3 are added as
        // sticker, text, sticker. Stickers are put after texts, so a sticker with the same ORDER
        // as a text replaces it in the map.
        HashMap hashMap = new HashMap();
        for (TextInfo next : textInfoList) {
            hashMap.put(next.getORDER(), next);
        }
        for (ComponentInfo componentInfo : (ArrayList<ComponentInfo>) componentInfoList) {
            hashMap.put(componentInfo.getORDER(), componentInfo);
            Log.e("sticker info", componentInfo.getCOMP_ID() + " ," + componentInfo.getWIDTH() + " ," + componentInfo.getHEIGHT());
        }
        ArrayList arrayList = new ArrayList(hashMap.keySet());
        Collections.sort(arrayList);
        int size = arrayList.size();
        this.txt_stkr_rel.removeAllViews();
        this.txt_text_rel.removeAllViews();
        // The type check tells the two kinds apart; anything that is not a ComponentInfo is
        // treated as a TextInfo.
        for(int i = 0; i < size; i++) {
            Object item = hashMap.get(arrayList.get(i));
            Log.e("obj is", "" + item);
            if (item instanceof ComponentInfo) {
                ResizableImageview resizableImageview = new ResizableImageview(this);
                this.txt_stkr_rel.addView(resizableImageview);
                ComponentInfo componentInfo = (ComponentInfo) item;
                resizableImageview.setComponentInfo(componentInfo);
                // Given the same frame ratios that loadShape multiplies slot coordinates by, so
                // stickers and slots share one scale.
                resizableImageview.optimize(this.widthRatio, this.heightRatio);
                resizableImageview.setClickTapListener(this);
                // Touches go to this activity's onTouchCallback. Texts also get getTextGD, so a
                // double tap opens the editor.
                resizableImageview.setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this));
                resizableImageview.setBorderVisibility(false);
            } else {
                AutofitTextRel autofitTextRel = new AutofitTextRel(this);
                this.txt_text_rel.addView(autofitTextRel);
                TextInfo textInfo = (TextInfo) item;
                autofitTextRel.setTextInfo(textInfo);
                autofitTextRel.optimize(this.widthRatio, this.heightRatio);
                autofitTextRel.setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this).setGestureListener(getTextGD()));
                autofitTextRel.setEditTapListener(this);
                autofitTextRel.setBorderVisibility(false);
            }
        }
        // Slots are rebuilt after the layers, each through loadShape, which also puts back any
        // photo kept in imageHolder for that ORDER.
        this.shape_rel.removeAllViews();
        for (int i = 0; i < this.shapeInfoList.size(); i++) {
            loadShape(this.shapeInfoList.get(i));
        }
    }

    /**
     * Places one photo slot: a MaskableFrameLayout masked by the drawable named RES_ID, holding an
     * ImageView tagged with the slot's ORDER. Position and size are scaled by the ratios; POS_X
     * 200 and WIDTH 500 at ratio 0.6 give x 120 and width 300, with the size truncated to int.
     */
    private void loadShape(ComponentInfo componentInfo) {
        // Each shape sets main_rel's background to its own colour, so the last shape in the list
        // decides it.
        this.main_rel.setBackgroundColor(componentInfo.getSTC_COLOR());
        float POS_X = ((float) componentInfo.getPOS_X()) * this.widthRatio;
        float POS_Y = ((float) componentInfo.getPOS_Y()) * this.heightRatio;
        int WIDTH = (int) (this.widthRatio * ((float) componentInfo.getWIDTH()));
        int HEIGHT = (int) (this.heightRatio * ((float) componentInfo.getHEIGHT()));
        float ROTATION = componentInfo.getROTATION();
        int identifier = getResources().getIdentifier(componentInfo.getRES_ID(), "drawable", getPackageName());
        MaskableFrameLayout maskableFrameLayout = new MaskableFrameLayout(this);
        maskableFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(WIDTH, HEIGHT));
        // The mask resource id is also the layout's tag; the transparency listener decodes the
        // mask again from that tag for its hit test.
        maskableFrameLayout.setMask(identifier);
        maskableFrameLayout.setTag(Integer.valueOf(identifier));
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.cam_gal);
        imageView.setTag(Integer.valueOf(componentInfo.getORDER()));
        // Rotated against the layout's rotation, so the placeholder icon stays upright inside a
        // rotated slot.
        imageView.setRotation(-ROTATION);
        imageView.setOnClickListener(this.clickListener);
        this.shape_rel.addView(maskableFrameLayout);
        maskableFrameLayout.addView(imageView);
        maskableFrameLayout.setX(POS_X);
        maskableFrameLayout.setY(POS_Y);
        maskableFrameLayout.setRotation(ROTATION);
        // A photo kept for this ORDER, for example from the previous template, is put back. The
        // placeholder's click is removed and replaced by move, zoom and rotate handling,
        // double-tap re-pick and the mask test.
        if (this.imageHolder.containsKey(Integer.valueOf(componentInfo.getORDER()))) {
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            imageView.setImageBitmap(this.imageHolder.get(Integer.valueOf(componentInfo.getORDER())));
            imageView.setOnClickListener(null);
            imageView.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true).setOnTouchCallbackListener(this.touchCallbackListener).setGestureListener(getImageGD()).setOnTouchMoveListener(getTransparencyListener()));
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Reads one serialized BitmapDataObject from the file at path, and try-with-resources closes
     * the stream. A missing file, a read error or an unknown class returns null, so callers skip
     * the tile or keep the current frame.
     */
    private BitmapDataObject getBitmapDataObject(String path) {
        try {
            try (ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File(path)))) {
                return (BitmapDataObject) objectInputStream.readObject();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whole-frame mode. The photo is fitted into the screen area, main_rel is sized to the result
     * so a save covers exactly the photo, and the frame view shows it.
     */
    private void setBitmapOnFrame(Bitmap bitmap) {
        Bitmap resizeBitmap = ImageUtils.resizeBitmap(bitmap, (int) this.screenWidth, (int) this.screenHeight);
        this.frameWidth = resizeBitmap.getWidth();
        this.frameHeight = resizeBitmap.getHeight();
        this.main_rel.getLayoutParams().height = this.frameHeight;
        this.main_rel.getLayoutParams().width = this.frameWidth;
        this.main_rel.postInvalidate();
        this.main_rel.requestLayout();
        frame.setImageBitmap(resizeBitmap);
    }

    /**
     * Runs on a down outside the overlays: it hides the bottom panel, clears every border and
     * selection, and refreshes the slot state. In whole-frame mode selectBitmap is kept, since it
     * is the frame's photo; in template mode it is cleared.
     */
    public void setOnTouchApply() {
        if (bottom.getVisibility() == View.VISIBLE) {
            bottom.startAnimation(this.animSlideDown);
            bottom.setVisibility(View.GONE);
        }
        removeImageViewControll();
        if (this.flg_img.booleanValue()) {
            removefocusImag("");
        } else {
            removefocusImag("remove");
        }
    }

    /**
     * Deselects everything: template stickers and texts lose their border, and canvas texts and
     * stickers are marked not selected. updateColor and onProgressChanged act only on selected
     * views, so they change nothing until something is selected again.
     */
    public void removeImageViewControll() {
        int childCount = this.txt_stkr_rel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.txt_stkr_rel.getChildAt(i);
            if (child instanceof ResizableImageview) {
                ((ResizableImageview) child).setBorderVisibility(false);
            }
        }
        int textCount = this.txt_text_rel.getChildCount();
        for (int i = 0; i < textCount; i++) {
            View child = this.txt_text_rel.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                ((AutofitTextRel) child).setBorderVisibility(false);
            }
        }
        int viewCount = textAndStickerViewContainer.getChildCount();
        for (int i = 0; i < viewCount; i++) {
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
     * The "remove" mode also clears selectBitmap; any other mode keeps it. Every shape_rel child
     * is cast to MaskableFrameLayout, as loadShape builds them, and the colour filter of each
     * filled slot is cleared.
     */
    public void removefocusImag(String mode) {
        if (mode.equals("remove")) {
            selectBitmap = null;
        }
        int childCount = this.shape_rel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((MaskableFrameLayout) this.shape_rel.getChildAt(i)).getChildAt(0);
            if (childAt instanceof ImageView) {
                Bitmap bitmap = this.imageHolder.get(((Integer) childAt.getTag()).intValue());
                Log.e("bitmap is", "" + bitmap);
                if (bitmap != null) {
                    ((ImageView) childAt).setColorFilter(0);
                }
            }
        }
    }

    // Returns true when the touch hits a transparent pixel of the view, so the touch can pass through.
    public boolean handleTransparency(View view, MotionEvent motionEvent) {
        boolean transparent;
        try {
            Log.i("MOVE_TESTs", "touch test: " + view.getX() + " / " + view.getY());
            // MOVE and UP are checked before any hit test. Once a DOWN lands on a
            // transparent pixel, the rest of that gesture passes through without sampling again;
            // UP clears the flag and recycles the snapshot.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.transparentTouch) {
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.transparentTouch) {
                this.transparentTouch = false;
                if (this.bitmap != null) {
                    this.bitmap.recycle();
                }
                return true;
            }
            // The screen coordinates minus the view's screen position give the touch point inside
            // the view, and the negated rotation is then applied. At 90 degrees, a local point
            // (10, 0) maps to about (0, -10), which is outside, so the touch is treated as opaque.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int rawX = (int) (motionEvent.getRawX() - ((float) location[0]));
            int rawY = (int) (motionEvent.getRawY() - ((float) location[1]));
            float rotation = view.getRotation();
            Matrix matrix = new Matrix();
            matrix.postRotate(-rotation);
            float[] point = {(float) rawX, (float) rawY};
            matrix.mapPoints(point);
            Log.i("MOVE_TESTs", "New Points " + point[0] + " / " + point[1]);
            int pointX = (int) point[0];
            int pointY = (int) point[1];
            // Only a DOWN takes a new snapshot: a copy of the drawing cache, scaled by the view's
            // scale so its pixels line up with the mapped point.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.transparentTouch = false;
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                this.bitmap = bitmap;
                this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * view.getScaleX()), (int) (((float) this.bitmap.getHeight()) * view.getScaleX()), false);
                view.setDrawingCacheEnabled(false);
            }
            Log.i("MOVE_TESTs", "Bitmap Width Height: " + this.bitmap.getWidth() + "  " + this.bitmap.getHeight());
            // A point outside the snapshot counts as opaque, and the touch is kept. Inside it,
            // only a pixel whose ARGB value is exactly 0 counts as transparent, and only a DOWN
            // sets transparentTouch.
            if (pointX < 0 || pointY < 0 || pointX >= this.bitmap.getWidth() || pointY >= this.bitmap.getHeight()) {
                transparent = false;
            } else {
                transparent = this.bitmap.getPixel(pointX, pointY) == 0;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.transparentTouch = transparent;
                }
            }
            boolean inside = !(pointX < 0 || pointY < 0 || pointX >= this.bitmap.getWidth() || pointY >= this.bitmap.getHeight());
            Log.i("MOVE_TESTs", inside + " Color  " + transparent + "  " + this.bitmap.getWidth() + "  " + this.bitmap.getHeight());
            return transparent;
        } catch (Exception e) {
            // Any exception, for example when there is no snapshot yet, returns false, and the
            // frame keeps the touch.
            return false;
        }
    }

    /**
     * Recolours only what is selected: bordered template stickers and texts, and the current
     * canvas sticker when it reports itself selected. Views that are not selected keep their
     * colour.
     */
    public void updateColor(int color) {
        int childCount = this.txt_stkr_rel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.txt_stkr_rel.getChildAt(i);
            if (child instanceof ResizableImageview) {
                ResizableImageview resizableImageview = (ResizableImageview) child;
                if (resizableImageview.getBorderVisbilty()) {
                    resizableImageview.setColor(color);
                }
            }
        }
        int textCount = this.txt_text_rel.getChildCount();
        for (int i = 0; i < textCount; i++) {
            View child = this.txt_text_rel.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisbilty()) {
                    autofitTextRel.setTextColor(color);
                }
            }
        }
        if (this.stickerLibHelper.getCurrentSticker() != null) {
            StickerView stickerView = (StickerView) this.stickerLibHelper.getCurrentSticker();
            if (stickerView.getViewSelected()) {
                stickerView.setColor(this.context, color);
            }
        }
    }

    /**
     * Opens the image picker on the shared image store. A value of 1 for i fills the focused slot;
     * any other value fills the whole frame.
     */
    public void onAddImageClick(int i) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (i == 1) {
            startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY);
        } else {
            startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY1);
        }
    }

    public void onGalleryButtonClick(int i) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        if (i == 1) {
            // Results route the same way as from onAddImageClick.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture).toString()), SELECT_PICTURE_FROM_GALLERY);
        } else {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture).toString()), SELECT_PICTURE_FROM_GALLERY1);
        }
    }

    public void onCameraButtonClick(int i) {
        SelectImage(i);
    }

    /**
     * Creates the output file first, then asks a camera app to write into it. On Lollipop and
     * later the file is shared through the FileProvider authority packageName + ".fileprovider",
     * and nothing starts if the file couldn't be created. The result is read back from this.files.
     */
    private void SelectImage(int i) {
        this.files = null;
        try {
            this.files = createImageFile();
        } catch (IOException e) {
            Log.d("mylog", "Exception while creating file: " + e.toString());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (this.files != null) {
                Log.d("mylog", "Photofile not null");
                Uri uriForFile = FileProvider.getUriForFile(this.context, getPackageName() + ".fileprovider", this.files);
                this.mCapturedImageURI = Uri.parse(this.files.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                if (i == 1) {
                    startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
                } else {
                    startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA1);
                }
            }
        } else {
            try {
                this.files.createNewFile();
            } catch (IOException e) {
            }
            Uri fromFile = Uri.fromFile(this.files);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_"; createTempFile adds a unique
     * part and ".png". The file goes in the public Pictures folder.
     */
    public static File createImageFile() throws IOException {
        return File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".png", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Slot photos go into imageHolder under the slot's ORDER tag and are also
     * appended to editedbitmapList; whole-frame photos go under key 0.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Slot photo. The resampled image goes into imageHolder under the focused slot's ORDER
            // and becomes selectBitmap, and the slot switches from tap-to-pick to move, zoom and
            // rotate handling with double-tap re-pick.
            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    Bitmap photo = ImageUtils.getResampleImageBitmap(data.getData(), this);
                    this.imageHolder.put((Integer) focusedImg.getTag(), photo);
                    this.editedbitmapList.add(photo);
                    selectBitmap = photo;
                    // The scale is reset so an earlier zoom on this slot does not carry over to
                    // the new photo.
                    focusedImg.setScaleX(1.0f);
                    focusedImg.setScaleY(1.0f);
                    focusedImg.setImageBitmap(photo);
                    focusedImg.setOnClickListener(null);
                    focusedImg.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true).setOnTouchCallbackListener(this.touchCallbackListener).setGestureListener(getImageGD()).setOnTouchMoveListener(getTransparencyListener()));
                    // Wrap content, centred, so the whole photo sits centred in the
                    // mask before the user moves it.
                    focusedImg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Camera result for a slot: the image is read from the file created in SelectImage. If
            // the field is null, for example after the activity was recreated, or the file is
            // missing, only a toast is shown.
            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                try {
                    File file = this.files;
                    if (file == null) {
                        Toast.makeText(this.context, "File is Null", Toast.LENGTH_SHORT).show();
                    } else if (!file.exists()) {
                        Toast.makeText(this.context, "File Not Found", Toast.LENGTH_SHORT).show();
                    } else if (this.files.exists()) {
                        Bitmap photo = ImageUtils.getResampleImageBitmap(Uri.fromFile(this.files), this);
                        selectBitmap = photo;
                        this.imageHolder.put((Integer) focusedImg.getTag(), photo);
                        this.editedbitmapList.add(photo);
                        focusedImg.setScaleX(1.0f);
                        focusedImg.setScaleY(1.0f);
                        focusedImg.setImageBitmap(photo);
                        focusedImg.setOnClickListener(null);
                        focusedImg.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true).setOnTouchCallbackListener(this.touchCallbackListener).setGestureListener(getImageGD()).setOnTouchMoveListener(getTransparencyListener()));
                        focusedImg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    }
                } catch (Exception e) {
                }
            }
            // Whole-frame photo: the add button is hidden, whole-frame mode is set, and the photo
            // fills the frame under key 0.
            if (requestCode == SELECT_PICTURE_FROM_GALLERY1) {
                try {
                    Bitmap photo = ImageUtils.getResampleImageBitmap(data.getData(), this);
                    selectBitmap = photo;
                    this.img_add.setVisibility(View.GONE);
                    frame.setVisibility(View.VISIBLE);
                    this.flg_img = true;
                    setBitmapOnFrame(photo);
                    this.imageHolder.put(0, photo);
                    this.editedbitmapList.add(photo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == SELECT_PICTURE_FROM_CAMERA1) {
                try {
                    File file = this.files;
                    if (file == null) {
                        Toast.makeText(this.context, "File is Null", Toast.LENGTH_SHORT).show();
                    } else if (!file.exists()) {
                        Toast.makeText(this.context, "File Not Found", Toast.LENGTH_SHORT).show();
                    } else if (this.files.exists()) {
                        Bitmap photo = ImageUtils.getResampleImageBitmap(Uri.fromFile(this.files), this);
                        selectBitmap = photo;
                        this.img_add.setVisibility(View.GONE);
                        frame.setVisibility(View.VISIBLE);
                        this.flg_img = true;
                        setBitmapOnFrame(photo);
                        this.imageHolder.put(0, photo);
                        this.editedbitmapList.add(photo);
                    }
                } catch (Exception e) {
                }
            }
            // The text editor's extras become a TextInfo. Each key has a default; width and height
            // fall back to 200dp, text alpha to 100 and background alpha to 255.
            if (requestCode == TEXT_ACTIVITY) {
                Bundle extras = data.getExtras();
                TextInfo textInfo = new TextInfo();
                textInfo.setPOS_X(extras.getInt("X", 0));
                textInfo.setPOS_Y(extras.getInt("Y", 0));
                textInfo.setWIDTH(extras.getInt("wi", ImageUtils.dpToPx(this, 200)));
                textInfo.setHEIGHT(extras.getInt("he", ImageUtils.dpToPx(this, 200)));
                textInfo.setTEXT(extras.getString("text", ""));
                textInfo.setFONT_NAME(extras.getString("fontName", ""));
                textInfo.setTEXT_COLOR(extras.getInt("tColor", Color.parseColor("#4149b6")));
                textInfo.setTEXT_SIZE(extras.getInt("tSize", 200));
                textInfo.setTEXT_ALPHA(extras.getInt("tAlpha", 100));
                textInfo.setSHADOW_COLOR(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                textInfo.setSHADOW_PROG(extras.getInt("shadowProg", 5));
                textInfo.setBG_COLOR(extras.getInt("bgColor", 0));
                textInfo.setBG_DRAWABLE(extras.getString("bgDrawable", "0"));
                textInfo.setBG_ALPHA(extras.getInt("bgAlpha", 255));
                textInfo.setROTATION(extras.getFloat("rotation", 0.0f));
                // Edit mode writes into editedText, the view the double-tap and onEditTap
                // handlers read from.
                if (this.editMode) {
                    this.editedText.setTextInfo(textInfo);
                    this.editMode = false;
                    return;
                }
                // A new text is added selected, with its border on. Slot filters are cleared, the
                // colour panel is shown and the seek bar is synced to the texts.
                AutofitTextRel autofitTextRel = new AutofitTextRel(this);
                this.txt_text_rel.addView(autofitTextRel);
                autofitTextRel.setTextInfo(textInfo);
                autofitTextRel.setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this).setGestureListener(getTextGD()));
                autofitTextRel.setBorderVisibility(true);
                removefocusImag("");
                this.lay_color.setVisibility(View.VISIBLE);
                if (this.res_container.getVisibility() == View.VISIBLE) {
                    this.res_container.startAnimation(this.animSlideDown);
                    this.res_container.setVisibility(View.GONE);
                }
                setProgressControll();
            }
            // 444 comes back from the sticker store. Categories are re-read first, then each
            // category whose name contains the returned string is loaded, selected and scrolled to.
            if (requestCode == 444) {
                loadStickerCategory();
                if (data != null) {
                    String category = data.getStringExtra("result");
                    for (int i = 0; i < this.list_catname.size(); i++) {
                        if (this.list_catname.get(i).contains(category)) {
                            loadStickerStorage(category);
                            this.sticker_adapter.notifyDataSetChanged();
                            this.activepatientRecyclerAdapter.notyfydata(this.list_catname);
                            this.activepatientRecyclerAdapter.select_pos = i;
                            this.currentListIndex = i;
                            this.navList.scrollToPosition(i);
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        // A cancelled or failed text edit ends edit mode, so the next result adds a new text
        // instead of overwriting the last edited one.
        if (requestCode == TEXT_ACTIVITY) {
            this.editMode = false;
        }
    }

    /**
     * Shows the bottom panel with the slide-up only when it is not already visible, so repeated
     * taps don't replay the animation.
     */
    private void checkmethod() {
        if (bottom.getVisibility() != View.VISIBLE) {
            bottom.setVisibility(View.VISIBLE);
            bottom.startAnimation(this.animSlideUp);
        }
    }

    /**
     * Walks every sticker and then every text, setting the seek bar for each. The last text wins,
     * or the last sticker when there are no texts: stickers at opacity 80 and a text at alpha 50
     * leave the bar at 50.
     */
    public void setProgressControll() {
        int childCount = this.txt_stkr_rel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.txt_stkr_rel.getChildAt(i);
            if (child instanceof ResizableImageview) {
                verticalSeekBar.setProgress(((ResizableImageview) child).getComponentInfo().getSTC_OPACITY());
            }
        }
        int textCount = this.txt_text_rel.getChildCount();
        for (int i = 0; i < textCount; i++) {
            View child = this.txt_text_rel.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                verticalSeekBar.setProgress(((AutofitTextRel) child).getTextInfo().getTEXT_ALPHA());
            }
        }
    }

    /**
     * Gesture detector for template texts. onDown returns true so the detector keeps receiving the
     * gesture's events and can report a double tap.
     */
    private GestureDetector getTextGD() {
        return new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent motionEvent) {
                super.onLongPress(motionEvent);
            }

            public boolean onDown(MotionEvent motionEvent) {
                CreatePictureActivity.this.removefocusImag("");
                return true;
            }

            // A double tap edits the last child of txt_text_rel, the text drawn on top, and sets
            // edit mode before the editor opens. The hint text and the "YOUR TEXT HERE"
            // placeholder are sent as empty text so the editor starts blank.
            public boolean onDoubleTap(MotionEvent motionEvent) {
                CreatePictureActivity.this.editMode = true;
                CreatePictureActivity.this.editedText = (AutofitTextRel) CreatePictureActivity.this.txt_text_rel.getChildAt(CreatePictureActivity.this.txt_text_rel.getChildCount() - 1);
                final TextInfo textInfo = CreatePictureActivity.this.editedText.getTextInfo();
                AppManage.getInstance(CreatePictureActivity.this).showInterstitialAd(CreatePictureActivity.this, () -> {
                    Intent intent = new Intent(CreatePictureActivity.this, TextActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("X", (int) textInfo.getPOS_X());
                    bundle.putInt("Y", (int) textInfo.getPOS_Y());
                    bundle.putInt("wi", textInfo.getWIDTH());
                    bundle.putInt("he", textInfo.getHEIGHT());
                    if (textInfo.getTEXT().equals(CreatePictureActivity.this.getResources().getString(R.string.hint_text))) {
                        bundle.putString("text", "");
                    } else if (textInfo.getTEXT().equals("YOUR TEXT HERE")) {
                        bundle.putString("text", "");
                    } else {
                        bundle.putString("text", textInfo.getTEXT());
                    }
                    bundle.putString("fontName", textInfo.getFONT_NAME());
                    bundle.putInt("tColor", textInfo.getTEXT_COLOR());
                    bundle.putInt("tSize", textInfo.getTEXT_SIZE());
                    bundle.putInt("tAlpha", textInfo.getTEXT_ALPHA());
                    bundle.putInt("shadowColor", textInfo.getSHADOW_COLOR());
                    bundle.putInt("shadowProg", textInfo.getSHADOW_PROG());
                    bundle.putString("bgDrawable", textInfo.getBG_DRAWABLE());
                    bundle.putInt("bgColor", textInfo.getBG_COLOR());
                    bundle.putInt("bgAlpha", textInfo.getBG_ALPHA());
                    bundle.putFloat("rotation", textInfo.getROTATION());
                    intent.putExtras(bundle);
                    CreatePictureActivity.this.startActivityForResult(intent, TEXT_ACTIVITY);
                }, "", AppManage.app_innerClickCntSwAd);
                return true;
            }

            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * The tapped text is edited, and the result handler writes back into it.
     */
    public void onEditTap(AutofitTextRel autofitTextRel) {
        this.editMode = true;
        this.editedText = autofitTextRel;
        final TextInfo textInfo = autofitTextRel.getTextInfo();
        AppManage.getInstance(this).showInterstitialAd(this, () -> {
            Intent intent = new Intent(CreatePictureActivity.this, TextActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("X", (int) textInfo.getPOS_X());
            bundle.putInt("Y", (int) textInfo.getPOS_Y());
            bundle.putInt("wi", textInfo.getWIDTH());
            bundle.putInt("he", textInfo.getHEIGHT());
            // The extras are filled inside the callback passed to showInterstitialAd; as in
            // getTextGD, placeholder texts are sent empty.
            if (textInfo.getTEXT().equals(CreatePictureActivity.this.getResources().getString(R.string.hint_text))) {
                bundle.putString("text", "");
            } else if (textInfo.getTEXT().equals("YOUR TEXT HERE")) {
                bundle.putString("text", "");
            } else {
                bundle.putString("text", textInfo.getTEXT());
            }
            bundle.putString("fontName", textInfo.getFONT_NAME());
            bundle.putInt("tColor", textInfo.getTEXT_COLOR());
            bundle.putInt("tSize", textInfo.getTEXT_SIZE());
            bundle.putInt("tAlpha", textInfo.getTEXT_ALPHA());
            bundle.putInt("shadowColor", textInfo.getSHADOW_COLOR());
            bundle.putInt("shadowProg", textInfo.getSHADOW_PROG());
            bundle.putString("bgDrawable", textInfo.getBG_DRAWABLE());
            bundle.putInt("bgColor", textInfo.getBG_COLOR());
            bundle.putInt("bgAlpha", textInfo.getBG_ALPHA());
            bundle.putFloat("rotation", textInfo.getROTATION());
            intent.putExtras(bundle);
            startActivityForResult(intent, TEXT_ACTIVITY);
        }, "", AppManage.app_innerClickCntSwAd);

    }

    /**
     * Gesture detector for filled slots. A double tap opens the picker with the slot code,
     * replacing the photo of focusedImg, which the touch has just set.
     */
    private GestureDetector getImageGD() {
        return new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent motionEvent) {
                super.onLongPress(motionEvent);
            }

            public boolean onDown(MotionEvent motionEvent) {
                return true;
            }

            public boolean onDoubleTap(MotionEvent motionEvent) {
                CreatePictureActivity.this.onAddImageClick(1);
                return true;
            }

            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Touch listener for filled slots. On a touch it makes the view focusedImg, records its ORDER
     * in tag and loads its photo from imageHolder into selectBitmap. A single-finger DOWN is
     * tested against the slot's mask, which is decoded from the mask resource id in the layout's
     * tag.
     */
    private MultiTouchListener.TouchMoveListener getTransparencyListener() {
        return new MultiTouchListener.TouchMoveListener() {
            Bitmap maskBitmap;
            boolean transparentHit = true;

            public boolean onTouchDown(View view, MotionEvent motionEvent) {
                if (view instanceof ImageView) {
                    CreatePictureActivity.focusedImg = (ImageView) view;
                    int intValue = ((Integer) CreatePictureActivity.focusedImg.getTag()).intValue();
                    CreatePictureActivity.this.tag = intValue;
                    CreatePictureActivity.selectBitmap = CreatePictureActivity.this.imageHolder.get(Integer.valueOf(intValue));
                }
                if (motionEvent.getPointerCount() == 1) {
                    try {
                        MaskableFrameLayout maskableFrameLayout = (MaskableFrameLayout) view.getParent();
                        // Touch position relative to the slot's layout, using the left and top of
                        // its grandparent RelativeLayout plus the slot's offset, with a further
                        // 50dp taken off the y value.
                        int rawX = (int) (motionEvent.getRawX() - (((RelativeLayout) maskableFrameLayout.getParent().getParent()).getLeft() + maskableFrameLayout.getX()));
                        int rawY = (int) (motionEvent.getRawY() - (((RelativeLayout) maskableFrameLayout.getParent().getParent()).getTop() + maskableFrameLayout.getY() + ((float) ImageUtils.dpToPx(CreatePictureActivity.this, 50))));
                        Log.i("MOVE_TESTs", view.getTag() + "  touched positions: " + String.valueOf(rawX) + " / " + String.valueOf(rawY) + " " + this.transparentHit);
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            int width = maskableFrameLayout.getWidth();
                            int height = maskableFrameLayout.getHeight();
                            float rotation = maskableFrameLayout.getRotation();
                            // The mask is scaled to the slot's size, rotated by the slot's
                            // rotation and cropped back to its centre at that size, so its pixels
                            // line up with the slot as drawn. A pixel value of exactly 0 marks a
                            // transparent hit.
                            this.maskBitmap = BitmapFactory.decodeResource(CreatePictureActivity.this.getResources(), ((Integer) maskableFrameLayout.getTag()).intValue());
                            this.maskBitmap = Bitmap.createScaledBitmap(this.maskBitmap, width, height, true);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            this.maskBitmap = Bitmap.createBitmap(this.maskBitmap, 0, 0, width, height, matrix, true);
                            this.maskBitmap = ImageUtils.cropCenterBitmap(this.maskBitmap, width, height);
                            if (rawX >= 0 && rawY >= 0 && rawX <= this.maskBitmap.getWidth() && rawY <= this.maskBitmap.getHeight()) {
                                this.transparentHit = 0 == this.maskBitmap.getPixel(rawX, rawY);
                                Log.i("MOVE_TESTs", "Color  " + this.transparentHit + "  " + this.maskBitmap.getWidth() + "  " + this.maskBitmap.getHeight());
                            }
                        }
                        // After a DOWN on a transparent mask pixel, MOVE returns true, and UP
                        // returns true and clears the flag. Any other event, or an exception,
                        // returns false.
                        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.transparentHit) {
                            return true;
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.transparentHit) {
                            this.transparentHit = false;
                            return true;
                        }
                    } catch (Exception e) {

                    }
                }
                return false;
            }

            public void onTouchMove(View view, MotionEvent motionEvent) {
                if (motionEvent.getPointerCount() == 1) {
                    int left = (int) (motionEvent.getRawX() - ((float) CreatePictureActivity.this.main_rel.getLeft()));
                    int top = (int) (motionEvent.getRawY() - (((float) CreatePictureActivity.this.main_rel.getTop()) + ((float) ImageUtils.dpToPx(CreatePictureActivity.this, 50))));
                    if (left >= 0 && top >= 0 && left <= CreatePictureActivity.this.frameWidth && top <= CreatePictureActivity.this.frameHeight) {
                        CreatePictureActivity.this.frameBit.getPixel(left, top);
                    }
                }
            }
        };
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's size, keeping transparency. The
     * view must be laid out: a width or height of 0 makes createBitmap throw.
     */
    private Bitmap viewToBitmap(View view) {
        try {
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(createBitmap));
            return createBitmap;
        } finally {
            view.destroyDrawingCache();
        }
    }

    private void saveBitmap(boolean isPng) {
        try {
            final File file = new File(Utills.getSaveDirectory(this));
            if (!file.exists() && !file.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                return;
            }
            String name = "Photo_" + System.currentTimeMillis();
            if (isPng) {
                name = name + ".png";
            } else {
                name = name + ".jpg";
            }
            this.filename = file.getPath() + File.separator + name;
            File imageFile = new File(this.filename);
            try {
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                if (isPng) {
                    this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } else {
                    Bitmap createBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getConfig());
                    Canvas canvas = new Canvas(createBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    createBitmap.recycle();
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                isUpadted = true;
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Thread.sleep(1000);
            Toast.makeText(getApplicationContext(), getString(R.string.saved).toString() + " " + this.filename, Toast.LENGTH_SHORT).show();
            AppManage.getInstance(this).showInterstitialAd(this, () -> {
                    Intent intent = new Intent(CreatePictureActivity.this, ActivityShareFromSave.class);
                    intent.putExtra("path", CreatePictureActivity.this.filename);
                    intent.putExtra("rate_dialog", true);
                    CreatePictureActivity.this.startActivity(intent);


            }, "", AppManage.app_innerClickCntSwAd);
        }catch (Exception e){

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Switches to whole-frame mode. The filter panels close and every template layer is
            // cleared; the frame then shows selectBitmap, or else the key-0 photo. With neither,
            // the add-photo button replaces the frame.
            case R.id.btn_cFrame:
                this.lnr_subefcet_container.setVisibility(View.GONE);
                this.lnr_filterlay.setVisibility(View.GONE);
                this.flg_img = true;
                this.txt_stkr_rel.removeAllViews();
                this.txt_text_rel.removeAllViews();
                this.shape_rel.removeAllViews();
                if (selectBitmap != null) {
                    setBitmapOnFrame(selectBitmap);
                    return;
                } else if (this.imageHolder.get(0) != null) {
                    selectBitmap = this.imageHolder.get(0);
                    setBitmapOnFrame(this.imageHolder.get(0));
                    return;
                } else {
                    this.img_add.setVisibility(View.VISIBLE);
                    frame.setVisibility(View.GONE);
                    return;
                }
            case R.id.btn_cancel:
                // Cancel on the colour panel sets the selected views to white.
                updateColor(Color.WHITE);
                return;
            case R.id.btn_color:
                // Full colour dialog, starting from colour 0. OK recolours the selection, and
                // cancel does nothing.
                new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int i) {
                        CreatePictureActivity.this.updateColor(i);
                    }

                    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
                    }
                }).show();
                return;
            case R.id.hide_effect_container:
                hideEffectContainer();
                return;
            case R.id.img_add:
                this.lnr_subefcet_container.setVisibility(View.GONE);
                this.lnr_filterlay.setVisibility(View.GONE);
                // The add-photo button picks a whole-frame photo, since 2 is not the slot code 1.
                onAddImageClick(2);
                return;
            case R.id.img_back:
                onBackPressed();
                return;
            case R.id.rel_done:
                // Saves as PNG. The done button is swapped for the progress bar, and onResume
                // swaps them back.
                Utills.animationPopUp(this.img_oK);
                this.img_done.setVisibility(View.GONE);
                this.progressBar_done.setVisibility(View.VISIBLE);
                new SaveImageTask().execute(true);
                return;
            case R.id.rel_filter:
                // Filter tab: index 1 is highlighted, then whichever of the bottom panel or the
                // template panels is open is closed.
                setColorFilter(1);
                removeImageViewControll();
                if (bottom.getVisibility() == View.VISIBLE) {
                    bottom.startAnimation(this.animSlideDown);
                    bottom.setVisibility(View.GONE);
                } else if (this.res_container.getVisibility() == View.VISIBLE) {
                    this.frames_container.startAnimation(this.animSlideDown);
                    this.frames_container.setVisibility(View.GONE);
                    this.res_container.setVisibility(View.GONE);
                }
                // Filters need at least one photo. The lists are rebuilt from what the filled
                // slots show now, so each effect chosen while the panel is open starts from the
                // same bitmaps and replaces the previous effect instead of stacking on it.
                if (this.imageHolder.size() > 0) {
                    this.editedbitma_id = new ArrayList();
                    this.editedbitmapList = new ArrayList();
                    getimagebefore_edit();
                    this.lnr_filterlay.startAnimation(this.animSlideUp);
                    this.lnr_filterlay.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.makeText(this, getResources().getString(R.string.add_phpto), Toast.LENGTH_SHORT).show();
                return;
            case R.id.rel_sticker:
                // Sticker tab. The done button is hidden while the sticker panel is up;
                // onSnapFilter and onBackPressed show it again.
                this.lnr_subefcet_container.setVisibility(View.GONE);
                this.lnr_filterlay.setVisibility(View.GONE);
                removefocusImag("");
                this.frames_container.setVisibility(View.GONE);
                setColorFilter(2);
                this.img_oK.setVisibility(View.GONE);
                removeImageViewControll();
                if (bottom.getVisibility() == View.VISIBLE) {
                    bottom.startAnimation(this.animSlideDown);
                    bottom.setVisibility(View.GONE);
                }
                if (this.res_container.getVisibility() == View.VISIBLE) {
                    this.frames_container.startAnimation(this.animSlideDown);
                    this.frames_container.setVisibility(View.GONE);
                    this.res_container.setVisibility(View.GONE);
                }
                this.lay_sticker.startAnimation(this.animSlideUp);
                this.lay_sticker.setVisibility(View.VISIBLE);
                return;
            case R.id.rel_template:
                // Template tab. Slot photos are first captured into imageHolder by ORDER, so a
                // photo carries over to a slot with the same ORDER in the next template. If the
                // template panels are already showing, nothing more happens.
                getimagebefore_change_tempplate();
                this.lnr_subefcet_container.setVisibility(View.GONE);
                this.lnr_filterlay.setVisibility(View.GONE);
                removeImageViewControll();
                if (bottom.getVisibility() == View.VISIBLE) {
                    bottom.startAnimation(this.animSlideDown);
                    bottom.setVisibility(View.GONE);
                }
                if (this.frames_container.getVisibility() == View.VISIBLE && this.res_container.getVisibility() == View.VISIBLE) {
                    return;
                }
                this.frames_container.startAnimation(this.animSlideUp);
                this.frames_container.setVisibility(View.VISIBLE);
                setColorFilter(0);
                showResContainer();
                return;
            case R.id.rel_text:
                this.lnr_subefcet_container.setVisibility(View.GONE);
                this.lnr_filterlay.setVisibility(View.GONE);
                removefocusImag("");
                setColorFilter(3);
                removeImageViewControll();
                if (bottom.getVisibility() == View.VISIBLE) {
                    bottom.startAnimation(this.animSlideDown);
                    bottom.setVisibility(View.GONE);
                }
                if (this.res_container.getVisibility() == View.VISIBLE) {
                    this.res_container.startAnimation(this.animSlideDown);
                    this.res_container.setVisibility(View.GONE);
                }
                // Text tab. The canvas text editor is added to textAndStickerViewContainer inside
                // the callback passed to showInterstitialAd, with this activity as the fragment
                // host.
                if (this.textLibHelper == null) {
                    this.textLibHelper = new TextLibHelper();
                }
                this.collage_text_view_fragment_container.startAnimation(this.animSlideUp);
                this.collage_text_view_fragment_container.setVisibility(View.VISIBLE);
                AppManage.getInstance(this).showInterstitialAd(this, () -> this.textLibHelper.addCanvasText2(activityFragment, textAndStickerViewContainer, textFragemntContinerId), "", AppManage.app_innerClickCntSwAd);
                return;
            default:
                return;
        }
    }

    /**
     * Casts the drawable to BitmapDrawable; any other drawable type throws ClassCastException,
     * which the callers catch.
     */
    private Bitmap convertImageViewToBitmap(ImageView imageView) {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * INVISIBLE keeps the container's space in the layout, unlike the GONE used elsewhere.
     */
    private void hideEffectContainer() {
        if (this.lnr_subefcet_container == null) {
            this.lnr_subefcet_container = (LinearLayout) findViewById(R.id.lnr_subefcet_container);
        }
        this.lnr_subefcet_container.setVisibility(View.INVISIBLE);
    }

    /**
     * Each press closes one open panel, checked in this order: bottom, sticker, text editor,
     * sub-effects, filters, templates. With none open, both remaining branches ask whether to save
     * before leaving.
     */
    public void onBackPressed() {
        if (bottom.getVisibility() == View.VISIBLE) {
            bottom.startAnimation(this.animSlideDown);
            bottom.setVisibility(View.GONE);
        } else if (this.lay_sticker.getVisibility() == View.VISIBLE) {
            this.lay_sticker.startAnimation(this.animSlideDown);
            this.lay_sticker.setVisibility(View.GONE);
            this.add_sticker.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
            ((AppCompatTextView) findViewById(R.id.txt_sticker)).setTextColor(Color.WHITE);
            this.img_oK.setVisibility(View.VISIBLE);
        } else if (this.collage_text_view_fragment_container.getVisibility() == View.VISIBLE) {
            this.collage_text_view_fragment_container.startAnimation(this.animSlideDown);
            this.collage_text_view_fragment_container.setVisibility(View.GONE);
        } else if (this.lnr_subefcet_container.getVisibility() == View.VISIBLE) {
            this.lnr_subefcet_container.setVisibility(View.GONE);
        } else if (this.lnr_filterlay.getVisibility() == View.VISIBLE) {
            this.lnr_filterlay.startAnimation(this.animSlideDown);
            this.lnr_filterlay.setVisibility(View.GONE);
        } else if (this.frames_container.getVisibility() == View.VISIBLE) {
            this.frames_container.startAnimation(this.animSlideDown);
            this.frames_container.setVisibility(View.GONE);
            this.select_frame.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
            ((AppCompatTextView) findViewById(R.id.txt_templates)).setTextColor(Color.WHITE);
        } else if (this.openingAnim) {
            backButtonAlertBuilder();
        } else {
            backButtonAlertBuilder();
        }
    }

    private void showBackPressDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog).setTitle(ImageUtils.getSpannableString(this, this.ttf, R.string.alert)).setIcon(R.drawable.logo).setMessage(ImageUtils.getSpannableString(this, this.ttf, R.string.exitAddquotePage)).setNegativeButton(ImageUtils.getSpannableString(this, this.ttf, R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                CreatePictureActivity.this.shape_rel.setVisibility(View.INVISIBLE);
                CreatePictureActivity.this.txt_stkr_rel.setVisibility(View.INVISIBLE);
                CreatePictureActivity.this.txt_text_rel.setVisibility(View.INVISIBLE);
                CreatePictureActivity.this.findViewById(R.id.activity_create_picture).setBackgroundColor(Color.TRANSPARENT);
                CreatePictureActivity.this.exitAnimation(new Runnable() {
                    public void run() {
                        AppManage.getInstance(CreatePictureActivity.this).showInterstitialAd(CreatePictureActivity.this, () -> CreatePictureActivity.this.finish(), "", AppManage.appBackClickCount);

                    }
                });
            }
        }).setPositiveButton(ImageUtils.getSpannableString(this, this.ttf, R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).create().show();
    }

    /**
     * Yes saves the picture, hides the overlays, plays the exit animation and finishes after an
     * interstitial. The neutral button finishes after an interstitial, and Cancel keeps editing.
     */
    private void backButtonAlertBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Would you like to save image ?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Utills.maincollageactivity = false;
                try {
                    // The picture is saved as the done button saves it; its snapshot is taken
                    // here, before the overlays are hidden.
                    new SaveImageTask().execute(true);
                    CreatePictureActivity.this.shape_rel.setVisibility(View.INVISIBLE);
                    CreatePictureActivity.this.txt_stkr_rel.setVisibility(View.INVISIBLE);
                    CreatePictureActivity.this.txt_text_rel.setVisibility(View.INVISIBLE);
                    CreatePictureActivity.this.findViewById(R.id.activity_create_picture).setBackgroundColor(Color.TRANSPARENT);
                    CreatePictureActivity.this.exitAnimation(new Runnable() {
                        public void run() {
                            AppManage.getInstance(CreatePictureActivity.this).showInterstitialAd(CreatePictureActivity.this, () -> CreatePictureActivity.this.finish(), "", AppManage.appBackClickCount);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).setNeutralButton(getString(R.string.collage_lib_save_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Utills.maincollageactivity = false;
                CreatePictureActivity.this.saveImageAlert.cancel();
                AppManage.getInstance(activity).showInterstitialAd(CreatePictureActivity.activity, () -> activity.finish(), "", AppManage.appBackClickCount);
            }
        });
        // The dialog is kept in saveImageAlert so the neutral button can cancel it before
        // finishing.
        this.saveImageAlert = builder.create();
        this.saveImageAlert.show();
    }

    /**
     * Tab index: 0 is templates, 1 filter, 2 stickers, 3 text. All four icons and labels turn
     * white, then index i gets the accent colour, so 2 highlights stickers. An index outside 0 to
     * 3 throws.
     */
    public void setColorFilter(int i) {
        Integer[] imageIds = {Integer.valueOf(R.id.img_template), Integer.valueOf(R.id.img_filter), Integer.valueOf(R.id.img_sticker), Integer.valueOf(R.id.img_text)};
        Integer[] textIds = {Integer.valueOf(R.id.txt_templates), Integer.valueOf(R.id.txt_filter), Integer.valueOf(R.id.txt_sticker), Integer.valueOf(R.id.txt_text)};
        for (int j = 0; j < 4; j++) {
            ImageView imageView = (ImageView) findViewById(imageIds[j].intValue());
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(textIds[j].intValue());
            imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white));
            appCompatTextView.setTextColor(Color.WHITE);
        }
        ImageView selectedImage = (ImageView) findViewById(imageIds[i].intValue());
        ((AppCompatTextView) findViewById(textIds[i].intValue())).setTextColor(getResources().getColor(R.color.colorAccentLight));
        selectedImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentLight));
    }

    private void showResContainer() {
        this.res_container.setVisibility(View.VISIBLE);
        this.res_container.startAnimation(this.slideUp);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only the tagged opacity bar acts. The value is kept in processs and applied to each selected
     * template sticker and text, and to the current canvas sticker when it is selected.
     */
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        if (seekBar.getTag().equals("seek")) {
            this.processs = progress;
            int childCount = this.txt_stkr_rel.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.txt_stkr_rel.getChildAt(i);
                if (child instanceof ResizableImageview) {
                    ResizableImageview resizableImageview = (ResizableImageview) child;
                    if (resizableImageview.getBorderVisbilty()) {
                        resizableImageview.opecitySticker(progress);
                    }
                }
            }
            int textCount = this.txt_text_rel.getChildCount();
            for (int i = 0; i < textCount; i++) {
                View child = this.txt_text_rel.getChildAt(i);
                if (child instanceof AutofitTextRel) {
                    AutofitTextRel autofitTextRel = (AutofitTextRel) child;
                    if (autofitTextRel.getBorderVisbilty()) {
                        autofitTextRel.opecitySticker(progress);
                    }
                }
            }
            if (this.stickerLibHelper.getCurrentSticker() != null) {
                StickerView stickerView = (StickerView) this.stickerLibHelper.getCurrentSticker();
                if (stickerView.getViewSelected()) {
                    stickerView.setStickerAlpha(this.context, progress);
                }
            }
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * When a grid item is chosen, the sticker panel closes, the done button returns, and the
     * sticker file at stickerPath is added to textAndStickerViewContainer.
     */
    public void onSnapFilter(int position, String stickerPath) {
        this.lay_sticker.setVisibility(View.GONE);
        this.img_oK.setVisibility(View.VISIBLE);
        if (bottom.getVisibility() == View.VISIBLE) {
            bottom.startAnimation(this.animSlideDown);
            bottom.setVisibility(View.GONE);
        }
        if (this.res_container.getVisibility() == View.VISIBLE) {
            this.res_container.startAnimation(this.animSlideDown);
            this.res_container.setVisibility(View.GONE);
        }
        // The path is kept in the static mDrawableName before StickerLibHelper adds the sticker
        // view to the container.
        mDrawableName = stickerPath;
        if (this.stickerLibHelper == null) {
            this.stickerLibHelper = new StickerLibHelper();
        }
        this.stickerLibHelper.setsticker(this, mDrawableName, textAndStickerViewContainer);
    }

    private void setDrawable(String path) {
        addSticker(mDrawableName, path);
    }

    private void addSticker(String resId, String path) {
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setPOS_X((main_rel.getWidth() / 2) - ImageUtils.dpToPx(this, 50));
        componentInfo.setPOS_Y((main_rel.getHeight() / 2) - ImageUtils.dpToPx(this, 50));
        componentInfo.setWIDTH(ImageUtils.dpToPx(this, 100));
        componentInfo.setHEIGHT(ImageUtils.dpToPx(this, 100));
        componentInfo.setROTATION(0.0f);
        componentInfo.setRES_ID(resId);
        componentInfo.setSTC_COLOR(0);
        componentInfo.setSTC_OPACITY(100);
        componentInfo.setTYPE("STICKER");
        ResizableImageview resizableImageview = new ResizableImageview(this);
        resizableImageview.setTag(path);
        resizableImageview.setInfoStickerFromStorage(componentInfo);
        this.txt_stkr_rel.addView(resizableImageview);
        resizableImageview.setClickTapListener(this);
        resizableImageview.setOnTouchListener(new MultiTouchListener().enableRotation(true).setOnTouchCallbackListener(this));
        resizableImageview.setBorderVisibility(false);
    }

    /**
     * Called for template stickers and texts. It clears all selection, hides the template panel,
     * and shows the colour panel only for a view tagged "white"; an untagged view throws, the
     * exception is caught, and the panel stays as it was. It then restores the last opacity and
     * hides the bottom panel for stickers or shows it for texts.
     */
    public void onTouchCallback(View view) {
        removefocusImag("");
        removeImageViewControll();
        if (this.res_container.getVisibility() == View.VISIBLE) {
            this.res_container.startAnimation(this.animSlideDown);
            this.res_container.setVisibility(View.GONE);
        }
        try {
            if (view.getTag().equals("white")) {
                this.lay_color.setVisibility(View.VISIBLE);
            } else {
                this.lay_color.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.processs != 0) {
            verticalSeekBar.setProgress(this.processs);
        }
        if (view instanceof ResizableImageview) {
            if (bottom.getVisibility() != View.GONE) {
                bottom.setVisibility(View.GONE);
                bottom.startAnimation(this.animSlideDown);
            }
        } else {
            checkmethod();
        }
        setProgressControll();
    }

    public void onTouchUpCallback(View view) {
    }

    /**
     * Tap on a template sticker: the same steps as onTouchCallback, except that the bottom panel
     * is always shown.
     */
    public void onClickTap(RelativeLayout relativeLayout) {
        removefocusImag("");
        removeImageViewControll();
        if (this.res_container.getVisibility() == View.VISIBLE) {
            this.res_container.startAnimation(this.animSlideDown);
            this.res_container.setVisibility(View.GONE);
        }
        try {
            if (relativeLayout.getTag().equals("white")) {
                this.lay_color.setVisibility(View.VISIBLE);
            } else {
                this.lay_color.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.processs != 0) {
            verticalSeekBar.setProgress(this.processs);
        }
        checkmethod();
        setProgressControll();
    }

    /**
     * Stores selectBitmap under tag and shows it, on the frame in whole-frame mode and in
     * focusedImg otherwise.
     */
    public void onImageFilter(int i) {
        this.imageHolder.put(Integer.valueOf(this.tag), selectBitmap);
        if (this.flg_img.booleanValue()) {
            setBitmapOnFrame(selectBitmap);
        } else {
            focusedImg.setImageBitmap(selectBitmap);
        }
    }

    /**
     * onPreExecute clears the selection and borders, closes a panel and renders main_rel into
     * bitmap. doInBackground writes that bitmap to a file, and onPostExecute shows the path and
     * opens the share screen only when a file name came back.
     */
    private class SaveImageTask extends GalleryAsyncTask<Object, Object, Object> {
        Boolean saveMode = false;

        private SaveImageTask() {
        }

        public Object doInBackground(Object... params) {
            if (params != null) {
                this.saveMode = (Boolean) params[0];
            }
            try {
                // The directory comes from Utills.getSaveDirectory. If it can't be created, a
                // toast is posted to the UI thread and null is returned. The file name is "Photo_"
                // plus the current time in milliseconds, with .png when params[0] is true and .jpg
                // otherwise.
                File file = new File(Utills.getSaveDirectory(CreatePictureActivity.this));
                if (!file.exists() && !file.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    CreatePictureActivity.this.runOnUiThread(() -> Toast.makeText(CreatePictureActivity.this.getApplicationContext(), CreatePictureActivity.this.getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show());
                    return null;
                }
                String name = "Photo_" + System.currentTimeMillis();
                if (this.saveMode.booleanValue()) {
                    name = name + ".png";
                } else {
                    name = name + ".jpg";
                }
                CreatePictureActivity.this.filename = file.getPath() + File.separator + name;
                File imageFile = new File(CreatePictureActivity.this.filename);
                try {
                    if (!imageFile.exists()) {
                        imageFile.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                    if (this.saveMode.booleanValue()) {
                        CreatePictureActivity.this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } else {
                        // JPEG has no alpha, so the snapshot is drawn over white and
                        // transparent areas come out white.
                        Bitmap createBitmap = Bitmap.createBitmap(CreatePictureActivity.this.bitmap.getWidth(), CreatePictureActivity.this.bitmap.getHeight(), CreatePictureActivity.this.bitmap.getConfig());
                        Canvas canvas = new Canvas(createBitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(CreatePictureActivity.this.bitmap, 0.0f, 0.0f, null);
                        createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        createBitmap.recycle();
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    CreatePictureActivity.isUpadted = true;
                    // The media-scanner broadcast makes the new file show up in galleries, and the
                    // returned name tells onPostExecute that the write succeeded.
                    CreatePictureActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
                    return CreatePictureActivity.this.filename;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }

        public void onPreExecute() {
            CreatePictureActivity.this.progressBar_done.setVisibility(View.VISIBLE);
            // Borders and selections are cleared before the render so that they don't appear in
            // the saved picture.
            CreatePictureActivity.this.removefocusImag("remove");
            CreatePictureActivity.this.removeImageViewControll();
            if (CreatePictureActivity.bottom.getVisibility() == View.VISIBLE) {
                CreatePictureActivity.bottom.startAnimation(CreatePictureActivity.this.animSlideDown);
                CreatePictureActivity.bottom.setVisibility(View.GONE);
            } else if (CreatePictureActivity.this.res_container.getVisibility() == View.VISIBLE) {
                CreatePictureActivity.this.res_container.startAnimation(CreatePictureActivity.this.animSlideDown);
                CreatePictureActivity.this.res_container.setVisibility(View.GONE);
            }
            CreatePictureActivity.this.bitmap = CreatePictureActivity.this.viewToBitmap(CreatePictureActivity.this.main_rel);
        }

        /**
         * A null result, from a directory or write failure, shows nothing more.
         */
        public void onPostExecute(Object result) {
            if (result != null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Toast.makeText(CreatePictureActivity.this.getApplicationContext(), CreatePictureActivity.this.getString(R.string.saved).toString() + " " + CreatePictureActivity.this.filename, Toast.LENGTH_SHORT).show();
                AppManage.getInstance(CreatePictureActivity.this).showInterstitialAd(CreatePictureActivity.this, () -> {
                        Intent intent = new Intent(CreatePictureActivity.this, ActivityShareFromSave.class);
                        intent.putExtra("path", CreatePictureActivity.this.filename);
                        intent.putExtra("rate_dialog", true);
                        CreatePictureActivity.this.startActivity(intent);

                }, "", AppManage.app_innerClickCntSwAd);
            }
        }
    }

    /**
     * Each child added to textAndStickerViewContainer is cast to DecorateView and given a touch-up
     * handler, so only DecorateView views may be added there.
     */
    class stickerhierchylistner implements ViewGroup.OnHierarchyChangeListener {
        stickerhierchylistner() {
        }

        public void onChildViewRemoved(View parent, View child) {
        }

        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new decoremtouchmethod());
        }

        class decoremtouchmethod implements DecorateView.OnDecorateViewTouchUp {
            decoremtouchmethod() {
            }

            /**
             * On touch-up of a canvas text or sticker, the template borders are cleared. A text
             * hides the bottom panel. A current StickerView shows the panel, or hides it when it
             * is marked deleted; with no current sticker, or one of another type, the panel is
             * left alone.
             */
            public void onTouchUp(BaseData baseData) {
                int childCount = CreatePictureActivity.this.txt_stkr_rel.getChildCount();
                int textCount = CreatePictureActivity.this.txt_text_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = CreatePictureActivity.this.txt_stkr_rel.getChildAt(i);
                    if (child instanceof ResizableImageview) {
                        ((ResizableImageview) child).setBorderVisibility(false);
                    }
                }
                for (int i = 0; i < textCount; i++) {
                    View child = CreatePictureActivity.this.txt_text_rel.getChildAt(i);
                    if (child instanceof AutofitTextRel) {
                        ((AutofitTextRel) child).setBorderVisibility(false);
                    }
                }
                if (baseData instanceof TextData) {
                    if (CreatePictureActivity.bottom.getVisibility() == View.VISIBLE) {
                        CreatePictureActivity.bottom.setVisibility(View.GONE);
                    }
                } else if (CreatePictureActivity.this.stickerLibHelper.getCurrentSticker() == null) {
                } else {
                    if (!(CreatePictureActivity.this.stickerLibHelper.getCurrentSticker() instanceof StickerView)) {
                        return;
                    }
                    if (!((StickerView) CreatePictureActivity.this.stickerLibHelper.getCurrentSticker()).is_delete) {
                        CreatePictureActivity.bottom.setVisibility(View.VISIBLE);
                    } else {
                        CreatePictureActivity.bottom.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Category strip over list_catname; select_pos is the highlighted row.
     */
    public class ActivepatientRecyclerAdapter extends RecyclerView.Adapter<ActivepatientRecyclerAdapter.ViewHolder> {
        Context context;
        List<String> navigationDrawerItemList;
        int select_pos = 0;

        public ActivepatientRecyclerAdapter(Context context, List<String> list) {
            this.context = context;
            this.navigationDrawerItemList = list;
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_cat, parent, false));
        }

        /**
         * After a list change the last category is highlighted; six names give position 5. The
         * store-return handler then sets select_pos to the category it matched.
         */
        public void notyfydata(List<String> list) {
            this.select_pos = list.size() - 1;
            this.navigationDrawerItemList = list;
            notifyDataSetChanged();
        }

        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.txt_catname.setText(this.navigationDrawerItemList.get(position));
            if (this.select_pos == position) {
                holder.lnr_select.setVisibility(View.VISIBLE);
            } else {
                holder.lnr_select.setVisibility(View.GONE);
            }
            holder.txt_catname.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ActivepatientRecyclerAdapter.this.select_pos = position;
                    if (CreatePictureActivity.this.currentListIndex != position) {
                        // list_catname and listFile_foldername come from the same listing in
                        // loadStickerCategory, so a position names the same folder in both.
                        // Re-selecting the current category does not reload.
                        CreatePictureActivity.this.loadStickerStorage(CreatePictureActivity.this.listFile_foldername[position].getName());
                        CreatePictureActivity.this.sticker_adapter.notyfydata(CreatePictureActivity.this.stickerArrayList);
                        CreatePictureActivity.this.sticker_adapter.notifyDataSetChanged();
                    }
                    ActivepatientRecyclerAdapter.this.notifyDataSetChanged();
                    CreatePictureActivity.this.currentListIndex = position;
                }
            });
        }

        public int getItemCount() {
            return this.navigationDrawerItemList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewItem;
            ImageView imageViewNewBadge;
            LinearLayout lnr_select;
            RelativeLayout rel_image;
            AppCompatTextView txt_catname;

            public ViewHolder(View view) {
                super(view);
                this.imageViewItem = (ImageView) view.findViewById(R.id.nav_list_image);
                this.lnr_select = (LinearLayout) view.findViewById(R.id.lnr_select);
                this.rel_image = (RelativeLayout) view.findViewById(R.id.rel_image);
                this.txt_catname = (AppCompatTextView) view.findViewById(R.id.txt_catname);
            }
        }
    }

    /**
     * Grid of sticker file paths. Views are reused through a ViewHolder tag, rows alternate
     * between two dark backgrounds by even and odd position, and Glide loads each file
     * centre-cropped with a 0.1 thumbnail and a fallback image while loading or on failure.
     */
    public class StickerGrid extends BaseAdapter {
        LayoutInflater inflater;
        List<String> itemList;
        private Context mContext;

        public long getItemId(int i) {
            return 0;
        }

        public StickerGrid(Context context, List<String> list) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(context);
            this.itemList = list;
        }

        public int getCount() {
            return this.itemList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_snap, null);
                viewHolder.root = (CustomSquareFrameLayout) view.findViewById(R.id.root);
                viewHolder.rel_bg = (RelativeLayout) view.findViewById(R.id.rel_bg);
                viewHolder.mThumbnail = (CustomSquareImageView) view.findViewById(R.id.thumbnail_image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            if (position % 2 == 0) {
                viewHolder.root.setBackgroundColor(Color.parseColor("#CD000000"));
            } else {
                viewHolder.root.setBackgroundColor(Color.parseColor("#A6000000"));
            }
            fillImage(this.itemList.get(position), viewHolder.mThumbnail);
            return view;
        }

        public class ViewHolder {
            CustomSquareImageView mThumbnail;
            RelativeLayout rel_bg;
            CustomSquareFrameLayout root;
        }

        public void fillImage(String path, ImageView imageView) {
            Glide.with(this.mContext).load(path).thumbnail(0.1f).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image)).into(imageView);
        }

        /**
         * Replaces the item list; for stickerArrayList the activity passes the same instance back.
         */
        public void notyfydata(List<String> list) {
            this.itemList = list;
            notifyDataSetChanged();
        }

        public Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, options);
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, resId, options), 150, 150, false);
        }

        /**
         * Doubles the sample size while half of each side, divided by it, still reaches the
         * requested size. For a 2000 px tall, 1000 px wide image with a 250x250 request, the
         * halves 1000 and 500 pass at 1 and at 2, and at 4 the width gives 125, so 4 is returned.
         * An image already within the request gives 1.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (true) {
                    if (halfHeight / inSampleSize < reqHeight || halfWidth / inSampleSize < reqWidth) {
                        return inSampleSize;
                    }
                    inSampleSize *= 2;
                }
            } else {
                return 1;
            }
        }
    }

    /**
     * Applies effect params[0] to every bitmap in editedbitmapList in the background. Results are
     * parallel to that list, and a failed entry stays null. The is_effect flags choose the filter
     * family picked in BechAdapter.
     */
    private class EffectTask extends MyAsyncTask<Integer, Void, Void> {
        Bitmap[] List_bitmap;
        Dialog dialog;

        private EffectTask() {
        }

        /**
         * The loader dialog is built on the activity context and shown before the work starts; a
         * failure while building it is only logged.
         */
        public void onPreExecute() {
            try {
                this.dialog = new Dialog(CreatePictureActivity.this.context);
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setContentView(R.layout.layoutr_loader);
                this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                if (this.dialog != null) {
                    this.dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The array has the list's size, so results stay parallel to it; an effect that throws
         * leaves null at that index.
         */
        public Void doInBackground(Integer... params) {
            this.List_bitmap = new Bitmap[CreatePictureActivity.this.editedbitmapList.size()];
            for (int i = 0; i < CreatePictureActivity.this.editedbitmapList.size(); i++) {
                try {
                    this.List_bitmap[i] = ImageEffectFragment.setFilterImagecollage(CreatePictureActivity.this.context, params[0], CreatePictureActivity.this.editedbitmapList.get(i), CreatePictureActivity.this.is_effect_4, CreatePictureActivity.this.is_effect_5, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * setEditedbitmap puts the results into the filled slots in order, and then the loader
         * closes.
         */
        public void onPostExecute(Void result) {
            try {
                CreatePictureActivity.this.setEditedbitmap(this.List_bitmap);
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiplies texture params[0] into each bitmap of editedbitmapList; results are parallel to
     * that list.
     */
    private class TextureTask extends MyAsyncTask<Integer, Void, Void> {
        Bitmap[] List_bitmap;
        Dialog dialog;

        private TextureTask() {
        }

        public void onPreExecute() {
            this.dialog = new Dialog(CreatePictureActivity.this.context);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.layoutr_loader);
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.dialog.show();
        }

        /**
         * params[0] is the texture position tapped in SubEfectTextureAdapter, never 0, since
         * position 0 restores the originals instead.
         */
        public Void doInBackground(Integer... params) {
            this.List_bitmap = new Bitmap[CreatePictureActivity.this.editedbitmapList.size()];
            for (int i = 0; i < CreatePictureActivity.this.editedbitmapList.size(); i++) {
                this.List_bitmap[i] = ImageEffectFragment.filterMultiplyImagecollage(CreatePictureActivity.this.editedbitmapList.get(i), params[0], false, CreatePictureActivity.this.context);
            }
            return null;
        }

        public void onPostExecute(Void result) {
            CreatePictureActivity.this.setEditedbitmap(this.List_bitmap);
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * For each bitmap it builds the overlay for index params[0] sized to that bitmap, then blends
     * it in, in screen mode when isOverlayScreenMode says so for that index. Results are parallel
     * to editedbitmapList.
     */
    private class OverlayTask extends MyAsyncTask<Integer, Void, Void> {
        Bitmap[] List_bitmap;
        Dialog dialog;

        private OverlayTask() {
        }

        public void onPreExecute() {
            this.dialog = new Dialog(CreatePictureActivity.this.context);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.layoutr_loader);
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.dialog.show();
        }

        public Void doInBackground(Integer... params) {
            this.List_bitmap = new Bitmap[CreatePictureActivity.this.editedbitmapList.size()];
            for (int i = 0; i < CreatePictureActivity.this.editedbitmapList.size(); i++) {
                Bitmap bitmap = CreatePictureActivity.this.editedbitmapList.get(i);
                Bitmap overlayBitmap = ImageEffectFragment.getOverlayBitmap(bitmap, params[0], CreatePictureActivity.this.context);
                this.List_bitmap[i] = ImageEffectFragment.applyOverlay11Imagecollage(overlayBitmap, bitmap, ImageEffectFragment.isOverlayScreenMode(params[0]));
            }
            return null;
        }

        public void onPostExecute(Void result) {
            CreatePictureActivity.this.setEditedbitmap(this.List_bitmap);
            this.dialog.dismiss();
        }
    }

    /**
     * Puts the captured bitmaps back, the n-th filled slot receiving the n-th one; this is the "no
     * effect" choice at position 0. It stops when the list runs out.
     */
    public void setEditedbitmap(String mode) {
        int size = this.shape_rel.getChildCount();
        int edited = 0;
        for (int i = 0; i < size; i++) {
            View childAt = ((MaskableFrameLayout) this.shape_rel.getChildAt(i)).getChildAt(0);
            if (childAt instanceof ImageView && this.imageHolder.containsKey(childAt.getTag()) && edited < this.editedbitmapList.size()) {
                ((ImageView) childAt).setImageBitmap(this.editedbitmapList.get(edited++));
            }
        }
    }

    /**
     * The n-th filled slot of shape_rel receives bitmapArr[n]. This relies on editedbitmapList
     * having been filled in shape_rel order by getimagebefore_edit. The view's current matrix is
     * passed to setImageMatrix after the swap.
     */
    public void setEditedbitmap(Bitmap[] bitmapArr) {
        int size = this.shape_rel.getChildCount();
        int edited = 0;
        for (int i = 0; i < size; i++) {
            View childAt = ((MaskableFrameLayout) this.shape_rel.getChildAt(i)).getChildAt(0);
            if (childAt instanceof ImageView && this.imageHolder.containsKey(childAt.getTag()) && edited < bitmapArr.length) {
                ImageView imageView = (ImageView) childAt;
                // A null entry from a failed effect leaves that slot with no image.
                Bitmap bitmap = bitmapArr[edited++];
                Matrix matrix = imageView.getMatrix();
                imageView.getScaleType();
                imageView.setImageBitmap(bitmap);
                imageView.setImageMatrix(matrix);
            }
        }
    }

    /**
     * Row of filter thumbnails. The tapped position is highlighted; position 0 restores the
     * captured photos, and any other position runs EffectTask with it as the effect index.
     */
    public class SubEfectAdapter extends RecyclerView.Adapter {
        int colorDefault;
        int colorSelected;
        Context context;
        int[] item = new int[0];
        int selected_pos = -1;

        public SubEfectAdapter(Context context, int[] thumbs, int selectedcolor, int defaultcolor) {
            this.item = thumbs;
            this.context = context;
            this.colorSelected = selectedcolor;
            this.colorDefault = defaultcolor;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemoItemHolder(LayoutInflater.from(this.context).inflate(R.layout.library_viewitem, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            demoItemHolder.image_view_collage_icon.setImageResource(this.item[position]);
            if (this.selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(this.colorSelected);
            } else {
                demoItemHolder.itemView.setBackgroundColor(this.colorDefault);
            }
            demoItemHolder.image_view_collage_icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SubEfectAdapter.this.selected_pos = position;
                    SubEfectAdapter.this.notifyDataSetChanged();
                    if (position == 0) {
                        CreatePictureActivity.this.setEditedbitmap("notedited");
                    } else {
                        new EffectTask().execute(position);
                    }
                }

                protected Bitmap ConvertToBitmap(View view, View view2) {
                    Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(createBitmap));
                    return createBitmap;
                }
            });
        }

        public int getItemCount() {
            return this.item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;

            public DemoItemHolder(View view) {
                super(view);
                this.image_view_collage_icon = (ImageView) view.findViewById(R.id.filter_image);
            }
        }
    }

    /**
     * Row of texture thumbnails. The tapped position is highlighted; position 0 restores the
     * captured photos, and any other position runs TextureTask with it as the texture index.
     */
    public class SubEfectTextureAdapter extends RecyclerView.Adapter {
        int colorDefault;
        int colorSelected;
        Context context;
        Dialog dialog;
        int[] item = new int[0];
        int selected_pos = -1;

        public SubEfectTextureAdapter(Context context, int[] thumbs, int selectedcolor, int defaultcolor) {
            this.item = thumbs;
            this.context = context;
            this.colorSelected = selectedcolor;
            this.colorDefault = defaultcolor;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemoItemHolder(LayoutInflater.from(this.context).inflate(R.layout.library_viewitem, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            demoItemHolder.image_view_collage_icon.setImageResource(this.item[position]);
            if (this.selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(this.colorSelected);
            } else {
                demoItemHolder.itemView.setBackgroundColor(this.colorDefault);
            }
            demoItemHolder.image_view_collage_icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SubEfectTextureAdapter.this.selected_pos = position;
                    SubEfectTextureAdapter.this.notifyDataSetChanged();
                    if (position == 0) {
                        CreatePictureActivity.this.setEditedbitmap("notedited");
                    } else {
                        new TextureTask().execute(position);
                    }
                }

                protected Bitmap ConvertToBitmap(View view, View view2) {
                    Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(createBitmap));
                    return createBitmap;
                }
            });
        }

        public int getItemCount() {
            return this.item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;

            public DemoItemHolder(View view) {
                super(view);
                this.image_view_collage_icon = (ImageView) view.findViewById(R.id.filter_image);
            }
        }
    }

    /**
     * Row of overlay thumbnails. The tapped position is highlighted; position 0 restores the
     * captured photos, and any other position runs OverlayTask with it as the overlay index.
     */
    public class SubEfectOverlayAdapter extends RecyclerView.Adapter {
        int colorDefault;
        int colorSelected;
        Context context;
        Dialog dialog;
        int[] item = new int[0];
        int selected_pos = -1;

        public SubEfectOverlayAdapter(Context context, int[] thumbs, int selectedcolor, int defaultcolor) {
            this.item = thumbs;
            this.context = context;
            this.colorSelected = selectedcolor;
            this.colorDefault = defaultcolor;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemoItemHolder(LayoutInflater.from(this.context).inflate(R.layout.library_viewitem, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            demoItemHolder.image_view_collage_icon.setImageResource(this.item[position]);
            if (this.selected_pos == position) {
                demoItemHolder.itemView.setBackgroundColor(this.colorSelected);
            } else {
                demoItemHolder.itemView.setBackgroundColor(this.colorDefault);
            }
            demoItemHolder.image_view_collage_icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SubEfectOverlayAdapter.this.selected_pos = position;
                    SubEfectOverlayAdapter.this.notifyDataSetChanged();
                    if (position == 0) {
                        CreatePictureActivity.this.setEditedbitmap("notedited");
                    } else {
                        new OverlayTask().execute(position);
                    }
                }

                protected Bitmap ConvertToBitmap(View view, View view2) {
                    Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(createBitmap));
                    return createBitmap;
                }
            });
        }

        public int getItemCount() {
            return this.item.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            ImageView image_view_collage_icon;

            public DemoItemHolder(View view) {
                super(view);
                this.image_view_collage_icon = (ImageView) view.findViewById(R.id.filter_image);
            }
        }
    }

    /**
     * Top row of effect families. A tap resets both filter flags, then fills the sub-effect row:
     * position 0 with overlays, 1 with textures, and 2 to 4 with three filter thumbnail sets,
     * setting the flags for 3 and 4. It then shows the row.
     */
    public class BechAdapter extends RecyclerView.Adapter {
        Context context;
        String[] demoItems;
        int[] icon = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4, R.drawable.effect_5};
        int selected_pos = -1;

        public BechAdapter(String[] demoItems, Context context) {
            this.demoItems = demoItems;
            this.context = context;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DemoItemHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_effect, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DemoItemHolder demoItemHolder = (DemoItemHolder) holder;
            demoItemHolder.img_select.setImageResource(this.icon[position]);
            demoItemHolder.img_select.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    View itemView;
                    BechAdapter.this.selected_pos = position;
                    RecyclerView.ViewHolder findViewHolderForPosition = CreatePictureActivity.this.recyclerView_subeffect.findViewHolderForPosition(BechAdapter.this.selected_pos);
                    if (!(findViewHolderForPosition == null || (itemView = findViewHolderForPosition.itemView) == null)) {
                        itemView.setBackgroundColor(CreatePictureActivity.this.colorDefault);
                    }
                    CreatePictureActivity.this.is_effect_4 = false;
                    CreatePictureActivity.this.is_effect_5 = false;
                    if (position == 0) {
                        CreatePictureActivity.this.recyclerView_subeffect.setAdapter(new SubEfectOverlayAdapter(BechAdapter.this.context, EffectThumbImageUtility.overlayResThumb, CreatePictureActivity.this.colorSelected, CreatePictureActivity.this.colorDefault));
                        CreatePictureActivity.this.recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        CreatePictureActivity.this.lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        CreatePictureActivity.this.recyclerView_subeffect.setAdapter(new SubEfectTextureAdapter(BechAdapter.this.context, EffectThumbImageUtility.textureResThumb, CreatePictureActivity.this.colorSelected, CreatePictureActivity.this.colorDefault));
                        CreatePictureActivity.this.recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        CreatePictureActivity.this.lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        CreatePictureActivity.this.is_effect_4 = false;
                        CreatePictureActivity.this.is_effect_5 = false;
                        CreatePictureActivity.this.recyclerView_subeffect.setAdapter(new SubEfectAdapter(BechAdapter.this.context, EffectThumbImageUtility.filter1ResThumb, CreatePictureActivity.this.colorSelected, CreatePictureActivity.this.colorDefault));
                        CreatePictureActivity.this.recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        CreatePictureActivity.this.lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 3) {
                        CreatePictureActivity.this.is_effect_4 = true;
                        CreatePictureActivity.this.is_effect_5 = false;
                        CreatePictureActivity.this.recyclerView_subeffect.setAdapter(new SubEfectAdapter(BechAdapter.this.context, EffectThumbImageUtility.filter2ResThumb, CreatePictureActivity.this.colorSelected, CreatePictureActivity.this.colorDefault));
                        CreatePictureActivity.this.recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        CreatePictureActivity.this.lnr_subefcet_container.setVisibility(View.VISIBLE);
                    } else if (position == 4) {
                        CreatePictureActivity.this.is_effect_4 = true;
                        CreatePictureActivity.this.is_effect_5 = true;
                        CreatePictureActivity.this.recyclerView_subeffect.setAdapter(new SubEfectAdapter(BechAdapter.this.context, EffectThumbImageUtility.filter3ResThumb, CreatePictureActivity.this.colorSelected, CreatePictureActivity.this.colorDefault));
                        CreatePictureActivity.this.recyclerView_subeffect.setItemAnimator(new DefaultItemAnimator());
                        CreatePictureActivity.this.lnr_subefcet_container.setVisibility(View.VISIBLE);
                    }
                }

                protected Bitmap ConvertToBitmap(View view, View view2) {
                    Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(createBitmap));
                    return createBitmap;
                }
            });
        }

        public int getItemCount() {
            return this.demoItems.length;
        }

        public class DemoItemHolder extends RecyclerView.ViewHolder {
            RelativeLayout Relselect;
            CardView card_image;
            LinearLayout img_download;
            ImageView img_select;
            ProgressBar progress;
            ProgressBar progressDownload;
            RelativeLayout rel_image;

            public DemoItemHolder(View view) {
                super(view);
                this.img_select = (ImageView) view.findViewById(R.id.img_select);
            }
        }
    }

    /**
     * Rebuilds imageHolder from what the filled slot views currently display, keyed by their
     * ORDER tag. It walks every shape_rel child, and a slot that fails is skipped.
     */
    public void getimagebefore_change_tempplate() {
        // The old map is kept as filled to test membership while a new map is built from the
        // displayed images. With slots ORDER 1 and 3 filled, the new map has keys 1 and 3 holding
        // what those slots show, filters included; a key-0 frame photo survives only if some slot
        // has ORDER 0.
        HashMap<Integer, Bitmap> filled = this.imageHolder;
        int size = this.shape_rel.getChildCount();
        this.imageHolder = new HashMap<>();
        for (int i = 0; i < size; i++) {
            try {
                View childAt = ((MaskableFrameLayout) this.shape_rel.getChildAt(i)).getChildAt(0);
                if (childAt instanceof ImageView && filled.containsKey(childAt.getTag())) {
                    ImageView imageView = (ImageView) childAt;
                    Bitmap convertImageViewToBitmap = convertImageViewToBitmap(imageView);
                    this.imageHolder.put((Integer) imageView.getTag(), convertImageViewToBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the displayed bitmaps of the filled slots in shape_rel order; the effect tasks and
     * setEditedbitmap depend on that order.
     */
    public void getimagebefore_edit() {
        // An exception ends the walk and keeps the bitmaps gathered before it.
        try {
            int size = this.shape_rel.getChildCount();
            for (int i = 0; i < size; i++) {
                View childAt = ((MaskableFrameLayout) this.shape_rel.getChildAt(i)).getChildAt(0);
                if (childAt instanceof ImageView && this.imageHolder.containsKey(childAt.getTag())) {
                    Bitmap convertImageViewToBitmap = convertImageViewToBitmap((ImageView) childAt);
                    this.editedbitmapList.add(convertImageViewToBitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cleared first so that reloading after the store returns doesn't duplicate names. Each entry
     * under the sticker path becomes a category name, in listFiles order.
     */
    private void loadStickerCategory() {
        this.list_catname.clear();
        this.listFile_foldername = new File(Constant.getStickerPath((Activity) this.context)).listFiles();
        for (File name : this.listFile_foldername) {
            this.list_catname.add(name.getName());
        }
    }

    /**
     * Refills stickerArrayList in place with the absolute paths of the folder's files, leaving out
     * any path that contains "thumb"; a folder holding a.png and a_thumb.png gives only a.png. A
     * name that is not a folder leaves the list empty.
     */
    public void loadStickerStorage(String stickerName) {
        this.stickername = stickerName;
        this.stickerArrayList.clear();
        File file = new File(Constant.getStickerPath((Activity) this.context) + "/" + this.stickername);
        if (file.isDirectory()) {
            for (File stickerFile : file.listFiles()) {
                if (!stickerFile.getAbsolutePath().contains("thumb")) {
                    this.stickerArrayList.add(stickerFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Horizontal category strip. The more-stickers button opens the store with request code 444,
     * inside the callback passed to showInterstitialAd, and onActivityResult handles the result.
     */
    private void rvcat_strickers() {
        this.activepatientRecyclerAdapter = new ActivepatientRecyclerAdapter(this, this.list_catname);
        this.navList.setAdapter(this.activepatientRecyclerAdapter);
        this.navList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.lnr_moresticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utills.animationPopUp(CreatePictureActivity.this.lnr_moresticker);
                AppManage.getInstance(CreatePictureActivity.this).showInterstitialAd(CreatePictureActivity.this, () -> CreatePictureActivity.this.startActivityForResult(new Intent(CreatePictureActivity.this.context, StickerStoreTemplateActivity.class), 444), "", AppManage.app_innerClickCntSwAd);

            }
        });
    }
}
