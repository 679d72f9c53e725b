/*
 * Runs the text editing screen: it loads text, font, colors, shadow, opacities and background from
 * the starting intent's extras, lets the user change them through tabs and tool panels, and on OK
 * returns them under the same keys with RESULT_OK. onCreate calls setContent, which wires views in
 * initUI, sets up the font pager, and posts initUIData to run after first layout. The chosen
 * values live in shared fields and in pairs of seek bars that mirror each other, and getInfoBundle
 * reads them back. Two layout listeners follow the soft keyboard, sizing the tool container and
 * restoring the last panel.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.AutoFitEditText;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.HorizontalListView;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ImageUtils;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ImageViewPagerAdapter;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.OnFontSelection;
import com.wellalia.photo.frame.babypicseditor.sticker.SaveData;
import com.wellalia.photo.frame.babypicseditor.sticker.TextData;
import com.wellalia.photo.frame.babypicseditor.sticker.fragment.ColorPickerAdapter;
import com.wellalia.photo.frame.babypicseditor.sticker.fragment.FontFragment;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is itself the click and seek bar listener for the back, OK, panel tab and
 * no-background views and for seekBar1, seekBar2 and seekBar3. The inner onclicklistner and
 * seekbarlistner instances serve the lower toolbar buttons and the other pair of opacity bars.
 */
public class TextActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the text being styled. Font, color, shadow and opacity changes are applied straight to
     * this view, and getInfoBundle reads its text when OK is pressed.
     */
    public AutoFitEditText autoFitEditText;

    /**
     * Sits behind the text. It shows either a solid bgColor as its background or a tiled drawable
     * bitmap. Its alpha follows the background opacity bars, and it is hidden when no background
     * is chosen.
     */
    public ImageView lay_back_img;

    /**
     * Shown by the text watcher only while the edit text is empty.
     */
    public TextView hint_txt;

    /**
     * laykeyboard is the keyboard tab. lay_below holds the four tool panels: it is made invisible
     * while the keyboard is open and visible again when a panel tab is clicked.
     */
    public RelativeLayout laykeyboard, lay_below;

    RelativeLayout rel_editbg;

    // ViewPager
    private ImageViewPagerAdapter _adapter;
    /**
     * Pager filled by ImageViewPagerAdapter. This class only hooks into it through the font
     * listener set in initViewPager.
     */
    private ViewPager _mViewPager;

    private ImageView btn_back, btn_ok;

    LinearLayout buttonFont, buttonColor, buttonBgColor, buttonAlign;
    GridView gridViewFont, gridViewColors, gridViewBgColors;
    GridViewAdapter customGridAdapter;


    /**
     * These two bars mirror textAlphaSeekBar and bgAlphaSeekBar. Each side's listener copies its
     * progress to the other, so both bars of a pair always hold the same value.
     */
    AppCompatSeekBar seekbar_bg, seekbar_text;
    LinearLayout text_lib_shadow;
    LinearLayout text_lib_opacity;


    LinearLayout lnr_opacity,lnr_shadow;
    AppCompatButton btn_yes,btn_no;

    AppCompatTextView txt_font, txt_color, txt_bgcolor, txt_keyboard, txt_shadow, txt_opacity;
    ImageView img_lib_keyboard, img_lib_font, img_lib_color, img_lib_bg_color, img_lib_align, img_lib_shadow, img_lib_opacity;

    /**
     * Handled by the activity's onProgressChanged: seekBar1 is text opacity, seekBar2 is shadow
     * radius and seekBar3 is background opacity.
     */
    private SeekBar textAlphaSeekBar, shadowSeekBar, bgAlphaSeekBar;

    /**
     * Background opacity progress, 0..255, where 255 is opaque. It is read from the extras and
     * pushed onto both background bars.
     */
    private int bgAlpha = 255;
    /**
     * ARGB background color. A value of 0 means no solid color: initUIData only paints nonzero
     * values, and choosing a drawable or no background sets it back to 0.
     */
    public int bgColor = 0;
    /**
     * Name of a drawable resource to tile behind the text, for example "btxt3". The value "0"
     * means no drawable. Every solid color choice writes "0" here, so a color and a drawable are
     * never both kept.
     */
    public String bgDrawable = "0";


    /**
     * Shared by the three horizontal color lists. Each entry is parsed with Color.parseColor every
     * time a row is bound or clicked, so an entry not in "#rrggbb" form would throw
     * IllegalArgumentException there.
     */
    String[] pallete = {
            "#4182b6", "#4149b6", "#7641b6", "#b741a7", "#c54657", "#d1694a", "#24352a",
            "#b8c847", "#67bb43", "#41b691", "#293b2f", "#1c0101", "#420a09",
            "#b4794b", "#4b86b4", "#93b6d2", "#72aa52", "#67aa59", "#fa7916",
            "#16a1fa", "#165efa", "#1697fa"};
    /**
     * Progress of whichever bar moved last. Its initial 100 is also the starting progress that
     * initUI gives textAlphaSeekBar.
     */
    int processValue = 100;
    /**
     * Current shadow color. setShadow(false) sets it to 0. It seeds the shadow picker dialog and
     * is returned under "shadowColor".
     */
    public int shadowColor = Color.parseColor("#7641b6");
    /**
     * Shadow radius progress from the extras. Its default of 5 matches the fixed radius used by
     * setShadow and updateColor.
     */
    private int shadowProg = 5;
    /**
     * Read from the extras and applied as progress to both text opacity bars. The resulting alpha
     * is progress divided by the bar's max.
     */
    private int tAlpha = 100; // text alpha
    /**
     * Seeds the text color picker dialog and is returned under "tColor". The text color grid, the
     * dialog and the palette list all write it.
     */
    public int tColor = Color.parseColor("#4149b6"); // text color
    private String text = "";
    /**
     * Asset path given to Typeface.createFromAsset. It is empty until a font is picked in the grid
     * or pager, or loaded from the extras.
     */
    public String fontName = "";
    /**
     * Extras of the starting intent. It is null when the activity was started without extras, and
     * then initUIData applies nothing and every field keeps its default.
     */
    private Bundle bundle;


    /**
     * The four panel tabs and the four panels they switch. onClick shows one panel and hides the
     * other three.
     */
    private RelativeLayout lay_txtfont,
            lay_txtcolor, lay_txtshadow, lay_txtbg,
            font_grid_rel, color_rel, shadow_rel, bg_rel;


    private InputMethodManager imm;
    private Typeface ttf;


    /**
     * hex is the text color from the last toHexString call. shadowHex holds 8 hex digits written
     * by updateColor; while it is empty, seekBar2 falls back to shadowColor.
     */
    String hex = "";
    String shadowHex = "";
    private boolean isKbOpened = true;

    /**
     * Set in onCreate before setContent runs, because the GridViewAdapter constructor, setSelected
     * and setToolbarButtonBg all read it.
     */
    Activity activity;
    int value = 0;
    int value2 = 0;

    String TAG = TextActivity.class.getSimpleName();

    /**
     * The layout must be set and activity assigned before setContent, which looks up views by id
     * and builds adapters with this context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text);
        Log.e("text", "Activity");
        activity = this;
        setContent();
    }

    /**
     * Gate for the keyboard layout listener. While it is true, a closed keyboard changes only the
     * tab icon. It turns false once the keyboard is seen open, and clicking the keyboard tab sets
     * it true again.
     */
    boolean firsttime = true;

    /**
     * Builds the screen in a fixed order: views and listeners first, then the pager, then the
     * posted data load, the keyboard listener, and finally the two color grids.
     */
    private void setContent() {
        ttf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface ttf1 = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");


        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        initUI();

        initViewPager();


        // Posted so it runs after layout: initUIData tiles a background to autoFitEditText's width
        // and height, which are still 0 before the first layout. The keyboard tab click that
        // follows selects that tab and sets firsttime to true.
        lay_back_img.post(new Runnable() {
            @Override
            public void run() {
                initUIData();
                laykeyboard.performClick();
            }
        });

        // Runs on every layout pass, including the ones caused by the keyboard opening or closing.
        autoFitEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // While the keyboard is open, the panel area is made invisible and the keyboard
                // tab is highlighted. firsttime is cleared so that a later close can restore a
                // panel.
                if (isKeyboardShown(autoFitEditText.getRootView())) {
                    laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.ic_kb_act);
                    lay_below.setVisibility(View.INVISIBLE);
                    setSelected(R.id.laykeyboard);
                    firsttime = false;
                } else {


                    laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.ic_kb_inact);


                    // After the keyboard has been seen open, every layout pass with it closed
                    // highlights and clicks clickedView again, which brings the last panel back.
                    // clickedView starts as lay_txtfont and is changed by the panel tabs and the
                    // text color grid.
                    if (firsttime == false) {
                        setSelected(clickedView.getId());
                        clickedView.performClick();
                    }
                }
            }
        });


        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The screen starts with the keyboard hidden, the font panel shown and focus in the edit
        // text.
        inputMethodManager.hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
        setVisibiltyMode(TOOL_MODE_FONT);
        autoFitEditText.requestFocus();

/**
 * color pallet for bg
 */

        gridViewBgColors = (GridView) findViewById(R.id.gridViewBackgroundColor);
        // The background grid listener casts each item to int, so this adapter must return Integer
        // colors from getItem.
        ColorPickerAdapter adaptersbg = new ColorPickerAdapter(activity, TextData.bgColorSentinel);
        gridViewBgColors.setAdapter(adaptersbg);
        gridViewBgColors.setOnItemClickListener(new bgcolorlistner(adaptersbg));


/**
 * color picker for text
 */
        gridViewColors = (GridView) findViewById(R.id.gridViewColor);

        // Text color grid, built like the background grid, with white passed as the adapter's
        // second argument.
        ColorPickerAdapter adapters = new ColorPickerAdapter(activity, Color.WHITE);
        gridViewColors.setAdapter(adapters);
        gridViewColors.setOnItemClickListener(new gridcolor(adapters));


    }

    /**
     * Applies a solid background color from the grid. It clears any tiled bitmap and sets
     * bgDrawable to "0", so the result bundle carries the color and no drawable.
     */
    class bgcolorlistner implements AdapterView.OnItemClickListener {
        ColorPickerAdapter adaptersbg;

        bgcolorlistner(ColorPickerAdapter adaptersbg) {
            this.adaptersbg = adaptersbg;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            bgDrawable = "0";
            bgColor = (int) gridViewBgColors.getItemAtPosition(position);
            lay_back_img.setImageBitmap(null);
            lay_back_img.setBackgroundColor(bgColor);

            lay_back_img.setVisibility(View.VISIBLE);
            adaptersbg.notify(position);

        }
    }


    /**
     * Applies a text color from the grid and makes the color tab the one the keyboard listener
     * restores.
     */
    class gridcolor implements AdapterView.OnItemClickListener {
        ColorPickerAdapter adapters;


        gridcolor(ColorPickerAdapter adapters) {
            this.adapters = adapters;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            tColor = (int) gridViewColors.getItemAtPosition(position);
            // The color goes through a hex string and back. For example, 0xFF4149B6 gives
            // "ff4149b6", and "#ff4149b6" parses back to the same opaque color.
            hex = Integer.toHexString((int) gridViewColors.getItemAtPosition(position));


            autoFitEditText.setTextColor(Color.parseColor("#" + hex));

            // A shadow turned on with the yes button follows the new text color. Otherwise the
            // shadow is left as it is.
            if (getShadow()) {
                setShadow(true);
            }
            // Without this line, closing the keyboard later would restore whichever tab was
            // recorded before instead of the color tab.
            clickedView = lay_txtcolor;
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            adapters.notify(position);


        }


    }

    /**
     * Static, so every instance shares one value and it survives this activity within the process.
     * getShadow reads it without an instance.
     */
    static boolean is_shadow;

    public static boolean getShadow() {
        return is_shadow;
    }

    /**
     * When enabled, draws a shadow of radius 5 offset 5 px down in the current text color and
     * copies that color into shadowColor, so getInfoBundle returns it. When disabled, a zero
     * radius removes the shadow layer and shadowColor becomes 0.
     */
    void setShadow(Boolean enabled) {
        is_shadow = enabled;
        if (enabled) {
            int col = autoFitEditText.getCurrentTextColor();
            autoFitEditText.setShadowLayer(5f, 0f, 5f, col);
            shadowColor = col;
        } else {
            autoFitEditText.setShadowLayer(0, 0, 0, 0);
            shadowColor = 0;
        }
    }


    /**
     * Counts the root view's height below the visible display frame as keyboard. For example, at
     * density 3.0 the limit is 128 × 3 = 384 px, so a root bottom of 2340 with a frame bottom of
     * 1500 gives a difference of 840, which means the keyboard is shown.
     */
    public boolean isKeyboardShown(View rootView) {
        /* keyboard height threshold in dp */
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;

        Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /* heightDiff = part of the root view below the visible display frame */
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;

        Log.i("testing", "isKeyboardShown ? " + isKeyboardShown + ", heightDiff:" + heightDiff + ", density:" + dm.density
                + "root view height:" + rootView.getHeight() + ", rect:" + r);

        return isKeyboardShown;
    }

    /**
     * Looks up every view and registers its listener. The keyboard tab and the font grid listeners
     * rely on lay_txtfont and FontFragment.fontPathList, which are set up here.
     */
    private void initUI() {


        img_lib_keyboard = (ImageView) findViewById(R.id.img_lib_keyboard);
        img_lib_font = (ImageView) findViewById(R.id.img_lib_font);
        img_lib_color = (ImageView) findViewById(R.id.img_lib_color);
        img_lib_bg_color = (ImageView) findViewById(R.id.img_lib_bg_color);
        img_lib_align = (ImageView) findViewById(R.id.img_lib_align);
        img_lib_shadow = (ImageView) findViewById(R.id.img_lib_shadow);
        img_lib_opacity = (ImageView) findViewById(R.id.img_lib_opacity);

        txt_font = (AppCompatTextView) findViewById(R.id.txt_font);
        txt_color = (AppCompatTextView) findViewById(R.id.txt_color);
        txt_bgcolor = (AppCompatTextView) findViewById(R.id.txt_bgcolor);
        txt_keyboard = (AppCompatTextView) findViewById(R.id.txt_keyboard);
        txt_shadow = (AppCompatTextView) findViewById(R.id.txt_shadow);
        txt_opacity = (AppCompatTextView) findViewById(R.id.txt_opacity);


        buttonFont = (LinearLayout) findViewById(R.id.text_lib_font);
        buttonColor = (LinearLayout) findViewById(R.id.text_lib_color);
        buttonBgColor = (LinearLayout) findViewById(R.id.text_lib_bg_color);
        buttonAlign = (LinearLayout) findViewById(R.id.text_lib_align);
        text_lib_shadow = (LinearLayout) findViewById(R.id.text_lib_shadow);
        text_lib_opacity = (LinearLayout) findViewById(R.id.text_lib_opacity);
        lnr_opacity = (LinearLayout) findViewById(R.id.lnr_opacity);
        lnr_shadow = (LinearLayout) findViewById(R.id.lnr_shadow);
        btn_yes = (AppCompatButton) findViewById(R.id.btn_yes);
        btn_no = (AppCompatButton) findViewById(R.id.btn_no);




        seekbar_bg = findViewById(R.id.seekbar_text_background_color_opacity);
        seekbar_text = findViewById(R.id.seekbar_text_color_opacity);

        // The mirror bars report to seekbarlistner, while the three main bars are registered with
        // the activity further down.
        seekbar_bg.setOnSeekBarChangeListener(onSeekBarChangeListener);
        seekbar_text.setOnSeekBarChangeListener(onSeekBarChangeListener);

        buttonFont.setOnClickListener(myOnClickListener);
        buttonColor.setOnClickListener(myOnClickListener);
        buttonBgColor.setOnClickListener(myOnClickListener);
        text_lib_shadow.setOnClickListener(myOnClickListener);
        text_lib_opacity.setOnClickListener(myOnClickListener);

        btn_yes.setOnClickListener(myOnClickListener);
        btn_no.setOnClickListener(myOnClickListener);

        // The array index equals the TOOL_MODE value: keyboard 0, font 1, color 2, shadow 3,
        // background 4, opacity 5. setToolbarButtonBg indexes both arrays by mode, so the order
        // must match those constants.
        toolButtonList[0] = img_lib_keyboard;
        toolButtonList[1] = img_lib_font;
        toolButtonList[2] = img_lib_color;
        toolButtonList[3] = img_lib_shadow;
        toolButtonList[4] = img_lib_bg_color;
        toolButtonList[5] = img_lib_opacity;

        toolTextList[0] = txt_keyboard;
        toolTextList[1] = txt_font;
        toolTextList[2] = txt_color;
        toolTextList[3] = txt_shadow;
        toolTextList[4] = txt_bgcolor;
        toolTextList[5] = txt_opacity;


        gridViewColorContainer = (View) findViewById(R.id.gridViewColorContainer);
        containerBgColor = (View) findViewById(R.id.gridViewBackgroundColorContainer);


        gridViewFont = (GridView) findViewById(R.id.gridview_font);
        // Construction loads a typeface for every font path at once, so any missing asset fails
        // here, on screen creation.
        customGridAdapter = new GridViewAdapter(activity, R.layout.row_grid, FontFragment.fontPathList);
        gridViewFont.setAdapter(customGridAdapter);
        gridViewFont.setOnItemClickListener(new gridlistner());

        final RelativeLayout libContainer = (RelativeLayout) findViewById(R.id.text_lib_container);
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.text_lib_main_layout);

        // Sizes the tool container to the keyboard height. The height is the main layout's height
        // minus the visible frame's height.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = mainLayout.getHeight();
                Rect r = new Rect();
                mainLayout.getWindowVisibleDisplayFrame(r);
                heightDiff -= (r.bottom - r.top);

                int height = heightDiff;
                // For example, a main layout height of 2200 and a frame from 80 to 1400 gives 2200
                // − 1320 = 880, and the container becomes 880 px tall. Gaps of 150 px or less,
                // such as a closed keyboard, keep the last height. The inequality check stops
                // requestLayout from retriggering this listener without end.
                if (height > 150 && libContainer.getLayoutParams().height != height) {
                    libContainer.getLayoutParams().height = height;
                    libContainer.requestLayout();
                }
            }
        });


        autoFitEditText = findViewById(R.id.auto_fit_edit_text);
        rel_editbg = findViewById(R.id.rel_editbg);
        lay_back_img = findViewById(R.id.lay_back_txt);
        btn_back = findViewById(R.id.btn_back);
        btn_ok = findViewById(R.id.btn_ok);

        hint_txt = findViewById(R.id.hint_txt);
        lay_below = findViewById(R.id.lay_below);
        laykeyboard = findViewById(R.id.laykeyboard);
        lay_txtfont = findViewById(R.id.lay_txtfont);
        lay_txtcolor = findViewById(R.id.lay_txtcolor);
        lay_txtshadow = findViewById(R.id.lay_txtshadow);
        lay_txtbg = findViewById(R.id.lay_txtbg);
        font_grid_rel = findViewById(R.id.font_grid_rel);
        color_rel = findViewById(R.id.color_rel);
        shadow_rel = findViewById(R.id.shadow_rel);
        bg_rel = findViewById(R.id.bg_rel);

        // The default panel for the keyboard listener to restore, matching the font panel that
        // setContent shows first.
        clickedView = lay_txtfont;

        textAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        shadowSeekBar = (SeekBar) findViewById(R.id.seekBar2);

        bgAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar3);

        // Runs before the activity is registered as this bar's listener, so it only moves the bar
        // and changes no alpha.
        textAlphaSeekBar.setProgress(processValue);

        autoFitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows only while the text is empty, including after the user clears it.
                if (s.length() == 0) {
                    hint_txt.setVisibility(View.VISIBLE);
                } else {
                    hint_txt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.txt_bg_none).setOnClickListener(this);

        findViewById(R.id.color_picker3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog starts at the current bgColor. Cancel changes nothing.
                final AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        // A picked color replaces any drawable, the same way the background grid
                        // does.
                        bgDrawable = "0";

                        bgColor = color;
                        lay_back_img.setImageBitmap(null);
                        lay_back_img.setBackgroundColor(color);
                        lay_back_img.setVisibility(View.VISIBLE);
                    }
                });
                dialog.show();

            }
        });


        findViewById(R.id.color_picker2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picked color goes through updateColor type 2, which also resets the shadow
                // radius to 5.
                final AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this, shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updateColor(color, 2);
                    }
                });
                dialog.show();


            }
        });


        findViewById(R.id.color_picker1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picked color goes through updateColor type 1, which stores it in tColor and
                // applies it to the text.
                final AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextActivity.this, tColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updateColor(color, 1);
                    }
                });
                dialog.show();


            }
        });

        ((HorizontalListView) findViewById(R.id.color_listview3)).setAdapter(new ColorListBGAdapter(TextActivity.this, pallete));

        ((HorizontalListView) findViewById(R.id.color_listview2)).setAdapter(new ColorListTxtcolorAdapter(TextActivity.this, pallete));

        ((HorizontalListView) findViewById(R.id.color_listview1)).setAdapter(new ColorListTxtcolorHexAdapter(TextActivity.this, pallete));

        // The three palette lists above all use pallete: color_listview1 sets the text color,
        // color_listview2 the shadow color and color_listview3 the background.
        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        laykeyboard.setOnClickListener(this);
        lay_txtfont.setOnClickListener(this);
        lay_txtcolor.setOnClickListener(this);
        lay_txtshadow.setOnClickListener(this);
        lay_txtbg.setOnClickListener(this);

        textAlphaSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        bgAlphaSeekBar.setOnSeekBarChangeListener(this);

        // Set after the listener is attached. If this changes the bar's progress,
        // onProgressChanged draws a shadow of radius 5 in shadowColor, because shadowHex is still
        // empty.
        shadowSeekBar.setProgress(5);

    }

    /**
     * Shows at most one tool panel for the given mode, with keyboard mode hiding all of them, and
     * then highlights the matching toolbar button. A mode with no matching branch changes nothing.
     */
    void setVisibiltyMode(int type) {
        if (type == TOOL_MODE_KEYBOARD) {
            lnr_opacity.setVisibility(View.GONE);
            gridViewFont.setVisibility(View.GONE);
            gridViewColorContainer.setVisibility(View.GONE);
            containerBgColor.setVisibility(View.GONE);
            lnr_shadow.setVisibility(View.GONE);

            setToolbarButtonBg(TOOL_MODE_KEYBOARD);
        } else if (type == TOOL_MODE_FONT) {

            gridViewFont.setVisibility(View.VISIBLE);
            gridViewColorContainer.setVisibility(View.GONE);
            containerBgColor.setVisibility(View.GONE);
            lnr_opacity.setVisibility(View.GONE);
            lnr_shadow.setVisibility(View.GONE);

            setToolbarButtonBg(TOOL_MODE_FONT);
        } else if (type == TOOL_MODE_COLOR) {

            gridViewFont.setVisibility(View.GONE);
            gridViewColorContainer.setVisibility(View.VISIBLE);
            containerBgColor.setVisibility(View.GONE);
            lnr_opacity.setVisibility(View.GONE);
            lnr_shadow.setVisibility(View.GONE);

            setToolbarButtonBg(TOOL_MODE_COLOR);
        } else if (type == TOOL_MODE_BG_COLOR) {

            gridViewFont.setVisibility(View.GONE);
            gridViewColorContainer.setVisibility(View.GONE);
            containerBgColor.setVisibility(View.VISIBLE);
            lnr_opacity.setVisibility(View.GONE);
            lnr_shadow.setVisibility(View.GONE);

            setToolbarButtonBg(TOOL_MODE_BG_COLOR);
        } else if (type == TOOL_MODE_OPACITY) {

            gridViewFont.setVisibility(View.GONE);
            gridViewColorContainer.setVisibility(View.GONE);
            containerBgColor.setVisibility(View.GONE);
            lnr_opacity.setVisibility(View.VISIBLE);
            lnr_shadow.setVisibility(View.GONE);
            setToolbarButtonBg(TOOL_MODE_OPACITY);

        } else if (type == TOOL_MODE_SHADOW) {

            gridViewFont.setVisibility(View.GONE);
            gridViewColorContainer.setVisibility(View.GONE);
            containerBgColor.setVisibility(View.GONE);
            lnr_opacity.setVisibility(View.GONE);
            lnr_shadow.setVisibility(View.VISIBLE);
            setToolbarButtonBg(TOOL_MODE_SHADOW);

        }


    }


    /**
     * Only font picks come back from the pager, through onFontChange, and they are handled the
     * same way as a font grid click.
     */
    private void initViewPager() {

        _mViewPager = (ViewPager) findViewById(R.id.imageviewPager);

        _adapter = new ImageViewPagerAdapter(this,
                getSupportFragmentManager());
        _adapter.setFontListener(new OnFontSelection() {
            @Override
            public void onFontChange(String fontName) {
                TextActivity.this.fontName = fontName;
                // The current text is passed back through setText after the typeface change, so
                // the edit text processes its content again with the new font.
                Editable editable = autoFitEditText.getText();
                Typeface typeface = Typeface.createFromAsset(getAssets(), TextActivity.this.fontName);
                autoFitEditText.setTypeface(typeface);
                autoFitEditText.setText(editable);
                autoFitEditText.invalidate();
            }
        });
        _mViewPager.setAdapter(_adapter);
        _mViewPager.setCurrentItem(0);
    }

    /**
     * Must run after layout, which the post in setContent ensures. Every key falls back to the
     * same default the fields start with.
     */
    public void initUIData() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            text = bundle.getString("text", "");
            fontName = bundle.getString("fontName", "");
            tColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
            tAlpha = bundle.getInt("tAlpha", 100);

            shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
            shadowProg = bundle.getInt("shadowProg", 5);
            bgDrawable = bundle.getString("bgDrawable", "0");
            bgColor = bundle.getInt("bgColor", 0);

            bgAlpha = bundle.getInt("bgAlpha", 255);

            autoFitEditText.setText(text);
            // Each setProgress here notifies its listener, which copies the value to the paired
            // bar and applies the alpha. The mirroring stops because setProgress with an unchanged
            // value does not notify again.
            textAlphaSeekBar.setProgress(tAlpha);
            seekbar_text.setProgress(tAlpha);
            seekbar_bg.setProgress(bgAlpha);
            shadowSeekBar.setProgress(shadowProg);
            // Type 2 applies a shadow of radius 5 in the loaded shadow color.
            updateColor(tColor, 1);
            updateColor(shadowColor, 2);
            // The name is resolved with getIdentifier and tiled to the edit text's current size,
            // which is why this must run after layout.
            if (!bgDrawable.equals("0")) {
                lay_back_img.setImageBitmap(ImageUtils.getTiledBitmap(this, getResources().getIdentifier(this.bgDrawable, "drawable", getPackageName()), autoFitEditText.getWidth(), autoFitEditText.getHeight()));
                lay_back_img.setVisibility(View.VISIBLE);
                lay_back_img.postInvalidate();
                lay_back_img.requestLayout();
            }
            // A saved color of 0 is taken as no color, so a fully transparent background color
            // cannot be restored.
            if (bgColor != 0) {
                lay_back_img.setBackgroundColor(bgColor);
                lay_back_img.setVisibility(View.VISIBLE);
            }

            bgAlphaSeekBar.setProgress(bgAlpha);

            // A fontName that is not a loadable asset, such as the default "", makes
            // createFromAsset throw. The catch keeps the current typeface.
            try {
                autoFitEditText.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
            } catch (Exception e) {
            }

        }
    }

    /**
     * The values double as indexes into toolButtonList and toolTextList. TOOL_MODE_SHADOW = 3 is
     * declared further down.
     */
    int TOOL_MODE_OPACITY = 5;
    int TOOL_MODE_BG_COLOR = 4;
    int TOOL_MODE_COLOR = 2;
    int TOOL_MODE_FONT = 1;

    int TOOL_MODE_KEYBOARD = 0;

    ImageView[] toolButtonList = new ImageView[6];
    AppCompatTextView[] toolTextList = new AppCompatTextView[6];

    View gridViewColorContainer, containerBgColor;

    /**
     * Field initializers run when the activity is constructed, before onCreate, so both listeners
     * exist when initUI registers them.
     */
    View.OnClickListener myOnClickListener = new onclicklistner();
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new seekbarlistner();

    /**
     * Text color palette list. getItem returns the parsed int color, and a click sets the text
     * color through updateColor type 1.
     */
    public class ColorListTxtcolorHexAdapter extends BaseAdapter {

        private Context mContext;
        private final String[] colorIdArr;

        public ColorListTxtcolorHexAdapter(Context context, String[] colorIdArr) {
            this.mContext = context;
            this.colorIdArr = colorIdArr;
        }

        @Override
        public int getCount() {
            return colorIdArr.length;
        }

        @Override
        public Object getItem(int position) {
            return Color.parseColor(colorIdArr[position]);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Standard holder reuse: a recycled row keeps its holder in the tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                convertView = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.btxt_lst_item, parent, false);
                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.grid_image);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setBackgroundColor(Color.parseColor(colorIdArr[position]));
            // A new listener is set on every bind, so a recycled row always acts on the position
            // it currently shows.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("adapter3", "33..33");
                    updateColor(Color.parseColor(colorIdArr[position]), 1);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Shadow color palette list, built like the text color list, except that a click calls
     * updateColor with type 2.
     */
    public class ColorListTxtcolorAdapter extends BaseAdapter {

        private Context mContext;
        private final String[] colorIdArr;

        public ColorListTxtcolorAdapter(Context context, String[] colorIdArr) {
            this.mContext = context;
            this.colorIdArr = colorIdArr;
        }

        @Override
        public int getCount() {
            return colorIdArr.length;
        }

        @Override
        public Object getItem(int position) {
            return Color.parseColor(colorIdArr[position]);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.btxt_lst_item, parent, false);
                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.grid_image);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setBackgroundColor(Color.parseColor(colorIdArr[position]));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("adapter3", "33..33");
                    updateColor(Color.parseColor(colorIdArr[position]), 2);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Background palette list. A click replaces any drawable with a solid color, the same way the
     * background grid does.
     */
    public class ColorListBGAdapter extends BaseAdapter {

        private Context mContext;
        private final String[] colorIdArr;

        public ColorListBGAdapter(Context context, String[] colorIdArr) {
            this.mContext = context;
            this.colorIdArr = colorIdArr;
        }

        @Override
        public int getCount() {
            return colorIdArr.length;
        }

        @Override
        public Object getItem(int position) {
            return Color.parseColor(colorIdArr[position]);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.btxt_lst_item, parent, false);
                holder = new ViewHolder();

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.grid_image);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setBackgroundColor(Color.parseColor(colorIdArr[position]));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("adapter3", "33..33");

                    bgDrawable = "0";
                    bgColor = Color.parseColor(colorIdArr[position]);
                    lay_back_img.setImageBitmap(null);

                    lay_back_img.setBackgroundColor(bgColor);
                    // This click also paints rel_editbg, which the grid and dialog background
                    // paths leave unchanged.
                    rel_editbg.setBackgroundColor(bgColor);
                    lay_back_img.setVisibility(View.VISIBLE);

                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView imageView;

        }
    }

    /**
     * Drawable background list. A click at position n tiles the drawable named "btxt" + n, for
     * example "btxt3" for n = 3, behind the text and clears bgColor to 0.
     */
    public class ImageViewAdapter extends BaseAdapter {
        private Context mContext;
        private final int[] Imageid;

        public ImageViewAdapter(Context context, int[] Imgid) {
            mContext = context;
            Imageid = Imgid;
        }

        @Override
        public int getCount() {
            return Imageid.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.btxt_lst_item, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.grid_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView.setImageResource(Imageid[position]);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    lay_back_img.setVisibility(View.VISIBLE);
                    String drawableName = "btxt" + String.valueOf(position);
                    int drawableId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
                    bgDrawable = drawableName;
                    bgColor = 0;
                    lay_back_img.setImageBitmap(ImageUtils.getTiledBitmap(TextActivity.this, drawableId, autoFitEditText.getWidth(), autoFitEditText.getHeight()));

                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Font grid adapter. It is built without list items, so getCount is overridden to return one
     * cell per font path.
     */
    public class GridViewAdapter extends ArrayAdapter<ClipData.Item> {
        Context context;
        int layoutResourceId;
        String[] fontPathList;
        Typeface[] typeFaceArray;


        public GridViewAdapter(Context context, int layoutResourceId, String[] fontPathList) {
            super(context, layoutResourceId);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.fontPathList = fontPathList;
            // Preloads one typeface per path in the same order as fontPathList.
            typeFaceArray = new Typeface[fontPathList.length];
            for (int i = 0; i < fontPathList.length; i++) {
                typeFaceArray[i] = Typeface.createFromAsset(activity.getAssets(), this.fontPathList[i]);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_grid, parent, false);

            }

            // Each bind loads the typeface for its position from assets and applies it to the
            // row's text view.
            Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), fontPathList[position]);

            TextView textView = (TextView) convertView.findViewById(R.id.item_text);
            textView.setTypeface(typeFace);


            return convertView;
        }

        /**
         * Without this override, the inherited count would be 0, because no items were passed to
         * super, and the grid would show no cells.
         */
        @Override
        public int getCount() {
            return fontPathList.length;
        }

    }

    /**
     * Handles the back, OK, keyboard tab, four panel tabs and no-background views registered in
     * initUI.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                // extras.
                finish();

                break;
            case R.id.btn_ok:

                // Text made only of spaces or newlines trims to length 0, so the user gets the
                // warning toast and the screen stays open.
                if (autoFitEditText.getText().toString().trim().length() > 0) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    Intent intent = new Intent();
                    intent.putExtras(getInfoBundle());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.warn_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.laykeyboard:

                isKbOpened = true;

                // Setting firsttime to true stops the keyboard listener from replaying a panel
                // click until the keyboard has been seen open again.
                firsttime = true;
                setSelected(view.getId());
                break;

            // Each panel tab highlights itself, becomes clickedView for the keyboard listener,
            // shows its own panel over the other three and closes the keyboard.
            case R.id.lay_txtfont:
                setSelected(view.getId());
                clickedView = view;
                font_grid_rel.setVisibility(View.VISIBLE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.GONE);

                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);

                break;

            case R.id.lay_txtcolor:
                setSelected(view.getId());
                clickedView = view;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.VISIBLE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                break;

            case R.id.lay_txtshadow:
                setSelected(view.getId());
                clickedView = view;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.VISIBLE);
                bg_rel.setVisibility(View.GONE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                break;

            case R.id.lay_txtbg:
                setSelected(view.getId());
                clickedView = view;
                font_grid_rel.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                bg_rel.setVisibility(View.VISIBLE);
                lay_below.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                break;

            // Clears both background fields, so getInfoBundle returns "0" and 0 and initUIData
            // will restore no background.
            case R.id.txt_bg_none:
                lay_back_img.setVisibility(View.GONE);
                bgDrawable = "0";
                bgColor = 0;
                break;
        }
    }

    /**
     * The last clicked panel tab. The keyboard layout listener clicks it again when the keyboard
     * closes.
     */
    View clickedView;

    /**
     * Serves the three main bars. It stores the progress and applies it according to the bar's id.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        processValue = progress;
        value = processValue;
        int id = seekBar.getId();
        switch (id) {
            case R.id.seekBar1:
                // Alpha is progress divided by the bar's max; for example, 50 on a bar with max
                // 100 gives 0.5. The value is then copied to seekbar_text.
                autoFitEditText.setAlpha(((float) seekBar.getProgress()) / seekBar.getMax());
                seekbar_text.setProgress(progress);
                break;
            case R.id.seekBar2:

                // Until a shadow color has been picked through updateColor, shadowHex is empty and the
                // default shadowColor is used. The seekbar progress becomes the shadow radius.
                if (shadowHex.equals("")) {
                    autoFitEditText.setShadowLayer(progress, 0, 0, shadowColor);
                } else {
                    autoFitEditText.setShadowLayer(progress, 0, 0, Color.parseColor("#" + shadowHex));
                }
                break;
            case R.id.seekBar3:
                // Progress is divided by 255; for example, 128 gives about 0.502. The value is
                // then copied to seekbar_bg.
                lay_back_img.setAlpha(progress / 255.0f);
                seekbar_bg.setProgress(progress);
                break;
        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The font grid adapter was built from the same FontFragment.fontPathList array, so a clicked
     * position indexes the matching font path.
     */
    class gridlistner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            TextActivity.this.fontName = FontFragment.fontPathList[position];
            Editable editable = autoFitEditText.getText();
            Typeface typeface = Typeface.createFromAsset(getAssets(), TextActivity.this.fontName);
            autoFitEditText.setTypeface(typeface);
            autoFitEditText.setText(editable);
            autoFitEditText.invalidate();

        }

    }

    /**
     * Fills the extras bundle that came in, or a new one when there was none, so any keys not
     * written here are returned unchanged. seekbar_text and seekbar_bg follow textAlphaSeekBar and
     * bgAlphaSeekBar, so the opacities are the ones shown.
     */
    private Bundle getInfoBundle() {
        if (bundle == null)
            bundle = new Bundle();
        // For example, "  Hi\nthere " becomes "Hi there". The keys written below are the same ones
        // initUIData reads.
        text = autoFitEditText.getText().toString().trim().replace("\n", " ");
        bundle.putString("text", text);
        bundle.putString("fontName", fontName);
        bundle.putInt("tColor", tColor);
        bundle.putInt("tAlpha", seekbar_text.getProgress());
        bundle.putInt("shadowColor", shadowColor);
        bundle.putInt("shadowProg", shadowSeekBar.getProgress());
        bundle.putString("bgDrawable", bgDrawable);
        bundle.putInt("bgColor", bgColor);
        bundle.putInt("bgAlpha", seekbar_bg.getProgress());
        return bundle;
    }

    /**
     * Type 1 sets the text color and type 2 the shadow color. Any other type does nothing.
     */
    public void updateColor(int color, int type) {
        if (type == 1) {
            this.tColor = color;
            hex = Integer.toHexString(color);
            autoFitEditText.setTextColor(Color.parseColor("#" + hex));
        } else if (type == 2) {
            try {
                this.shadowColor = color;

                // %08x always gives 8 digits, padding with zeros; for example, 0xFF7641B6 gives
                // "ff7641b6". This is the value that seekBar2 later reads back for the shadow
                // color.
                shadowHex = String.format("%08x", color);
                autoFitEditText.setShadowLayer(5, 0, 0, Color.parseColor("#" + shadowHex));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Resets all five tab icons to inactive and then marks the tab with the given id. An id that
     * matches no tab leaves all of them inactive.
     */
    public void setSelected(int id) {
        laykeyboard.getChildAt(0).setBackgroundResource(R.drawable.ic_kb_inact);

        lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.text_inactive);
        lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.ic_tcolor_inact);
        lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.ic_tshadow_inact);
        lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.ic_tbg_inact);


        if (id == R.id.laykeyboard) {
            ImageView imageView = (ImageView) laykeyboard.getChildAt(0);
            // The keyboard tab is marked with an accent tint on its icon instead of an active
            // drawable.
            imageView.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccentLight), PorterDuff.Mode.SRC_IN);


        }

        if (id == R.id.lay_txtfont) {
            lay_txtfont.getChildAt(0).setBackgroundResource(R.drawable.text_active);
        }
        if (id == R.id.lay_txtcolor) {

            lay_txtcolor.getChildAt(0).setBackgroundResource(R.drawable.ic_tcolor_act);

        }
        if (id == R.id.lay_txtshadow) {
            lay_txtshadow.getChildAt(0).setBackgroundResource(R.drawable.ic_tshadow_act);
        }
        if (id == R.id.lay_txtbg) {
            lay_txtbg.getChildAt(0).setBackgroundResource(R.drawable.ic_tbg_act);
        }
    }


    /**
     * mode must be a valid index, 0..5. All tool buttons and labels are set to white first, so only
     * the selected one keeps the accent color.
     */
    void setToolbarButtonBg(int mode) {
        if (toolButtonList != null) {
            for (int p = 0; p < toolButtonList.length; p++) {

                ImageView img = toolButtonList[p];
                AppCompatTextView txt = toolTextList[p];

                // Every button and label is set to white first, so the button from the previous
                // mode loses its highlight.
                img.setColorFilter(ContextCompat.getColor(activity, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                txt.setTextColor(getResources().getColor(R.color.colorWhite));

            }

            toolButtonList[mode].setColorFilter(ContextCompat.getColor(activity, R.color.colorAccentLight), PorterDuff.Mode.SRC_IN);
            toolTextList[mode].setTextColor(getResources().getColor(R.color.colorAccentLight));
        }
    }

    int TOOL_MODE_SHADOW = 3;
    int alignCount = 0;
    boolean is_first_shadow = true;

    /**
     * Serves the lower toolbar and the shadow yes and no buttons. Most branches close the keyboard
     * before switching the visible tool panel.
     */
    class onclicklistner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.text_lib_font:
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
                    setVisibiltyMode(TOOL_MODE_FONT);

                    break;
                case R.id.btn_no:
                    Utills.animationPopUp(btn_no);
                    // The choice is passed to SaveData.setIsshadow and also applied at once
                    // through setShadow, which updates the static flag that the text color grid
                    // checks.
                    SaveData.setIsshadow(activity, false);
                    setShadow(false);
                    is_first_shadow = false;
                    break;
                case R.id.btn_yes:
                    SaveData.setIsshadow(activity, true);
                    setShadow(true);
                    is_first_shadow = true;
                    break;
                case R.id.img_lib_keyboard:
                    // Shows the empty keyboard mode and then toggles the soft keyboard.
                    setVisibiltyMode(TOOL_MODE_KEYBOARD);
                    ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                            .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    break;
                case R.id.text_lib_color:
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
                    setVisibiltyMode(TOOL_MODE_COLOR);
                    break;
                case R.id.text_lib_bg_color:
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
                    setVisibiltyMode(TOOL_MODE_BG_COLOR);
                    break;

                // Unlike the other panel buttons, this one leaves the keyboard as it is.
                case R.id.text_lib_shadow:
                    setVisibiltyMode(TOOL_MODE_SHADOW);
                    setToolbarButtonBg(TOOL_MODE_SHADOW);
                    break;
                case R.id.text_lib_opacity:
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
                    setVisibiltyMode(TOOL_MODE_OPACITY);

                    break;
                case R.id.text_lib_ok:
                    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
                    break;
                case R.id.image_back:

                    break;
            }
        }
    }


    /**
     * Serves the two mirror opacity bars. Each one applies its alpha and copies its progress to
     * the matching main bar.
     */
    class seekbarlistner implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            processValue = progress;
            value = processValue;

            if (id == R.id.seekbar_text_color_opacity) {
                // The 0..255 guard sets the accepted range. Text alpha is divided by this bar's
                // own max, while background alpha is divided by 255; for example, 200 gives about
                // 0.784.
                if (progress >= 0 && progress <= 255) {
                    autoFitEditText.setAlpha(((float) seekBar.getProgress()) / seekBar.getMax());
                    textAlphaSeekBar.setProgress(progress);
                }
            } else if (id == R.id.seekbar_text_background_color_opacity) {
                if (progress >= 0 && progress <= 255) {
                    lay_back_img.setAlpha(progress / 255f);
                    bgAlphaSeekBar.setProgress(progress);
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}
