/*
 * Runs the app's home screen: a two-page ViewPager of templates and frames, kept in step with a
 * MaterialTabHost and gated on the write-storage permission. On first launch, init seeds the
 * database on a background thread with eighteen template rows and their shape, sticker and text
 * rows. It then stores a preference flag so later launches skip the seeding. A photo picked from
 * the gallery or taken with the camera is resampled into the static bitmapPicture, and
 * CreatePictureActivity is started with loadUserFrame true and index -1. The camera target file is
 * kept in the files field between SelectImage and onActivityResult.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ComponentInfo;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.DatabaseHandler;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ImageUtils;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.SlowScroller;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.TemplateInfo;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.TextInfo;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ZoomOutSlideTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pesonal.adsdk.AppManage;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity implements MaterialTabListener {
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    /**
     * Request code for the gallery pick; onActivityResult matches on it to send the chosen image
     * through resampling and into the editor.
     */
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    /**
     * Passed with every permission request; onRequestPermissionsResult does not compare it and
     * looks only at the first grant result.
     */
    private static final int REQUEST_READ_WRITE_PERMISSION = 922;
    Context context;
    /**
     * Set by ViewPagerAdapter.getItem when the pager first builds page 1 and null before that, so
     * the page-change listener calls checkmethod inside a try.
     */
    FragmentFrame fragmentFrames = null;
    /**
     * Assigned when the pager creates page 0; here it is only read by the null check that updateUI
     * logs.
     */
    FragmentTemplate fragmentTemplate = null;
    /**
     * Static, so other screens can read the picture without it being passed in an Intent. initUI
     * sets it to the decoded logo, and a gallery or camera result replaces it just before the
     * editor starts.
     */
    public static Bitmap bitmapPicture = null;
    MaterialTabHost tabHost;
    ViewPager pager;
    Typeface typeface;
    ViewPagerAdapter adapter;
    /**
     * Static request to go back to the first page; updateUI honours it on the next resume that has
     * permission, then resets it to false.
     */
    public static boolean updatePager = false;
    /**
     * Mirrors the "isDataStored" preference; while false, init runs the one-time database seeding.
     */
    public boolean isDataStored = false;
    public SharedPreferences sharedPref;
    public SharedPreferences.Editor editor;
    Uri mCapturedImageURI;
    /**
     * Camera output file written by SelectImage and read back in onActivityResult; it is null when
     * file creation failed.
     */
    File files;
    /**
     * requestNewInterstitial loads an ad only when this field is non-null.
     */
    InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // getPreferences returns a private preference file scoped to this activity, so the seeding
        // flag is stored only there.
        sharedPref = getPreferences(Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared data leads to seeding once init runs.
        isDataStored = sharedPref.getBoolean("isDataStored", false);

        tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        pager = (ViewPager) findViewById(R.id.pager);


        // This typeface styles the tab titles, the permission and progress dialogs, and the
        // adapter's page titles.
        typeface = Typeface.createFromAsset(getAssets(),
                "font/OpenSans-Regular.ttf"); //use this.getAssets if you are calling from an Activity
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "font/OpenSans-Regular.ttf");
        final MaterialTab templateTab, frameTab;
        templateTab = new MaterialTab(this, false);
        frameTab = new MaterialTab(this, false);
        // Tabs are added in pager order, template first and frame second, so a tab's position maps
        // straight to a pager item in onTabSelected.
        tabHost.addTab(templateTab
                .setText(ImageUtils.getSpannableString(this, typeface, R.string.template))
                .setTabListener(this));
        tabHost.addTab(frameTab
                .setText(ImageUtils.getSpannableString(this, typeface, R.string.frame))
                .setTabListener(this));
        try {
            // Reads MaterialTab's private "text" field by reflection to restyle each label as a
            // plain 15sp black bold string. If the field cannot be read, the exception is
            // swallowed and the tabs keep their spannable titles.
            Field f = MaterialTab.class.getDeclaredField("text");
            f.setAccessible(true);
            ((TextView) f.get(templateTab)).setText(getResources().getString(R.string.template));
            ((TextView) f.get(frameTab)).setText(getResources().getString(R.string.frame));
            ((TextView) f.get(templateTab)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ((TextView) f.get(frameTab)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ((TextView) f.get(templateTab)).setTextColor(Color.BLACK);
            ((TextView) f.get(frameTab)).setTextColor(Color.BLACK);


            ((TextView) f.get(templateTab)).setTypeface(typeface, Typeface.BOLD);
            ((TextView) f.get(frameTab)).setTypeface(typeface, Typeface.BOLD);
        } catch (Exception e) {
        }

        // Builds the pager only when permission already exists. Otherwise onResume asks for it,
        // and onRequestPermissionsResult calls init once it is granted.
        if (hasReadWritePermission()) {
            init();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasReadWritePermission()) {
            requestReadWritePermission();
        } else {
            updateUI();
        }
    }

    /**
     * Logs which of the two fragments and the adapter exist. The updatePager flag is cleared only
     * after the jump to page 0 is actually made, so a request is not lost while pager is null.
     */
    private void updateUI() {
        Log.i("testing", (fragmentTemplate != null) + " " + (fragmentFrames != null) + " " + (adapter != null));
        if (updatePager) {
            if (pager != null) {
                pager.setCurrentItem(0);
                updatePager = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is ever requested, so the first entry decides. On denial nothing
        // runs here and the next onResume asks again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("testing", "Permission: " + permissions[0] + "was " + grantResults[0]);
            init();

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Below API 23 the permission is granted at install time, so no runtime check is made; from
     * API 23 it asks checkSelfPermission.
     */
    public boolean hasReadWritePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    private void requestReadWritePermission() {
        // Matches hasReadWritePermission: no runtime request exists below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // True when the user has already refused once. In that case a non-cancelable dialog
        // explains the need first: OK asks again, and Exit closes the activity, since the screen
        // cannot run without permission.
        if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {

            new AlertDialog.Builder(this).setTitle(ImageUtils.getSpannableString(this, typeface, R.string.permission_request)).
                    setMessage(ImageUtils.getSpannableString(this, typeface, R.string.request_read_write_permission)).
                    setCancelable(false).
                    setPositiveButton(ImageUtils.getSpannableString(this, typeface, R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_READ_WRITE_PERMISSION);
                                }
                            }).setNegativeButton(ImageUtils.getSpannableString(this, typeface, R.string.exit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(
                                DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).
                    create().show();
        } else {
            // First request, or a case where the system does not ask for a rationale: ask straight
            // away.
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_READ_WRITE_PERMISSION);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the ad manager with a callback. The activity's default back handling
        // runs only when that callback is invoked, and appBackClickCount is passed on as given.
        AppManage.getInstance(this).showInterstitialAd(this, () -> MainActivity.super.onBackPressed(), "",
                AppManage.appBackClickCount);

    }

    /**
     * Builds the pager first so the tabs appear at once. Seeding runs only when the stored flag is
     * false, behind a non-cancelable progress dialog that blocks input until the thread ends.
     */
    private void init() {
        initUI();

        if (!isDataStored) {
            final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", ImageUtils.getSpannableString(this, typeface, R.string.init_data), true);
            ringProgressDialog.setCancelable(false);
            // Start lengthy operation in a background thread
            new Thread(new Runnable() {
                public void run() {

                    // Uses the application context, which outlives this activity, for the database
                    // handler used on the worker thread.
                    DatabaseHandler dh = DatabaseHandler.getDbHandler(getApplicationContext());

                    {
                        // Eighteen template rows; the order of these inserts sets the order in
                        // which rows, and so their ids, are created.
                        TemplateInfo entry1 = new TemplateInfo("raw1_10", "raw1_118", "DEFAULT");
                        TemplateInfo entry2 = new TemplateInfo("raw1_70", "raw1_170", "DEFAULT");
                        TemplateInfo entry3 = new TemplateInfo("raw1_54", "raw1_154", "DEFAULT");
                        TemplateInfo entry4 = new TemplateInfo("raw1_55", "raw1_155", "DEFAULT");
                        TemplateInfo entry5 = new TemplateInfo("raw1_56", "raw1_156", "DEFAULT");
                        TemplateInfo entry6 = new TemplateInfo("raw1_57", "raw1_157", "DEFAULT");
                        TemplateInfo entry7 = new TemplateInfo("raw1_58", "raw1_158", "DEFAULT");
                        TemplateInfo entry8 = new TemplateInfo("raw1_59", "raw1_159", "DEFAULT");
                        TemplateInfo entry9 = new TemplateInfo("raw1_60", "raw1_160", "DEFAULT");
                        TemplateInfo entry10 = new TemplateInfo("raw1_61", "raw1_161", "DEFAULT");
                        TemplateInfo entry11 = new TemplateInfo("raw1_62", "raw1_162", "DEFAULT");
                        TemplateInfo entry12 = new TemplateInfo("raw1_63", "raw1_163", "DEFAULT");
                        TemplateInfo entry13 = new TemplateInfo("raw1_64", "raw1_164", "DEFAULT");
                        TemplateInfo entry14 = new TemplateInfo("raw1_65", "raw1_165", "DEFAULT");
                        TemplateInfo entry15 = new TemplateInfo("raw1_66", "raw1_166", "DEFAULT");
                        TemplateInfo entry16 = new TemplateInfo("raw1_67", "raw1_167", "DEFAULT");
                        TemplateInfo entry17 = new TemplateInfo("raw1_68", "raw1_168", "DEFAULT");
                        TemplateInfo entry18 = new TemplateInfo("raw1_69", "raw1_169", "DEFAULT");

                        // Each insert returns the new row id as a long, cast to int. The id then
                        // keys every component and text row of that template below, so all
                        // templates are inserted before any component.
                        int template_id_1 = (int) dh.insertTemplateRow(entry1);
                        int template_id_2 = (int) dh.insertTemplateRow(entry2);
                        int template_id_3 = (int) dh.insertTemplateRow(entry3);
                        int template_id_4 = (int) dh.insertTemplateRow(entry4);
                        int template_id_5 = (int) dh.insertTemplateRow(entry5);
                        int template_id_6 = (int) dh.insertTemplateRow(entry6);
                        int template_id_7 = (int) dh.insertTemplateRow(entry7);
                        int template_id_8 = (int) dh.insertTemplateRow(entry8);
                        int template_id_9 = (int) dh.insertTemplateRow(entry9);
                        int template_id_10 = (int) dh.insertTemplateRow(entry10);
                        int template_id_11 = (int) dh.insertTemplateRow(entry11);
                        int template_id_12 = (int) dh.insertTemplateRow(entry12);
                        int template_id_13 = (int) dh.insertTemplateRow(entry13);
                        int template_id_14 = (int) dh.insertTemplateRow(entry14);
                        int template_id_15 = (int) dh.insertTemplateRow(entry15);
                        int template_id_16 = (int) dh.insertTemplateRow(entry16);
                        int template_id_17 = (int) dh.insertTemplateRow(entry17);
                        int template_id_18 = (int) dh.insertTemplateRow(entry18);

                        // The integer after each row's type label counts up within a template.
                        // Here it is shape 0, sticker 0, stickers 1 and 2, then the text row at 3.
                        // A shape and a sticker may share a value, as the first two rows do.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_1, 154, 154, 773, 773, 0, 0, "sh_001", "SHAPE", 0, Color.parseColor("#F7DAC2"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_1, 154, 154, 777, 777, 0, 0, "k_001", "STICKER", 0, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_1, 348, 618, 385, 233, 0, 0, "h_001", "STICKER", 1, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_1, 862, 783, 218, 233, 0, 0, "h_002", "STICKER", 2, Color.TRANSPARENT, 100));
                        // A text row carries its template id, a default string, a font file name
                        // and colours, followed by integers, the "TEXT" label and the next
                        // sequence value, 3.
                        dh.insertTextRow(new TextInfo(template_id_1, "Baby's Name", "OpenSans-Regular.ttf", Color.BLACK, 100, Color.BLACK, 0, "0", Typeface.NORMAL, 255, 93, 36, 451, 91, 0, "TEXT", 3));

                        // Second template: as with the first, a SHAPE and a STICKER row share the
                        // same four leading numbers and sequence value 0.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_2, 85, 86, 915, 908, 0, 0, "sh_70", "SHAPE", 0, Color.parseColor("#FFFFFF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_2, 85, 86, 915, 908, 0, 0, "frame_70", "STICKER", 0, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_2, 25, 17, 242, 178, 0, 0, "h_70_1", "STICKER", 1, Color.TRANSPARENT, 100));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_2, 14, 825, 294, 230, 0, 0, "h_70_2", "STICKER", 2, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_2, 804, 904, 262, 158, 0, 0, "h_70_3", "STICKER", 3, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_2, "Your Text Here", "OpenSans-Regular.ttf", Color.parseColor("#0F2A28"), 100, Color.BLACK, 0, "0", Typeface.NORMAL, 255, 353, 800, 404, 100, 0, "TEXT", 4));

                        // Third template: one shape, a frame sticker, four further stickers
                        // numbered 1 to 4, then text at 5.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_3, 215, 282, 642, 584, 0, 0, "sh_54", "SHAPE", 0, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_3, 140, 114, 798, 852, 0, 0, "frame_54", "STICKER", 0, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_3, 0, 10, 243, 299, 0, 0, "h_54_1", "STICKER", 1, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_3, 22, 913, 159, 155, 0, 0, "h_54_2", "STICKER", 2, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_3, 777, 21, 289, 188, 0, 0, "h_54_3", "STICKER", 3, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_3, 922, 845, 155, 227, 0, 0, "h_54_4", "STICKER", 4, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_3, "Your Text Here", "OpenSans-Regular.ttf", Color.parseColor("#4951AA"), 100, Color.BLACK, 0, "0", Typeface.NORMAL, 255, 373, 940, 350, 78, 0, "TEXT", 5));

                        // Fourth template's colours come from hex strings through
                        // Color.parseColor, which throws IllegalArgumentException on a malformed
                        // string and would stop the seeding thread.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_4, 30, 329, 1020, 712, 0, 0, "sh_55", "SHAPE", 0, Color.parseColor("#FFAFBF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_4, 30, 329, 1020, 712, 0, 0, "frame_55", "STICKER", 0, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_4, 10, 0, 1066, 519, 0, 0, "h_55_1", "STICKER", 1, Color.TRANSPARENT, 100));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_4, 736, 704, 288, 313, 0, 0, "h_55_2", "STICKER", 2, Color.TRANSPARENT, 100));
                        // Here the seventh argument is 5 and the style argument is 0 rather than
                        // Typeface.NORMAL; Typeface.NORMAL itself equals 0, so both forms store
                        // the same value.
                        dh.insertTextRow(new TextInfo(template_id_4, "Your Text Here", "font12.ttf", Color.WHITE, 100, Color.BLACK, 5, "0", 0, 255, 47, 948, 470, 78, 0, "TEXT", 3));

                        // Fifth template: the frame sticker's first two numbers are each 20 more
                        // than the shape's (156 to 176, 169 to 189), with the same 706 by 706 size
                        // values.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_5, 156, 169, 706, 706, 0, 0, "sh_56", "SHAPE", 0, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_5, 176, 189, 706, 706, 0, 0, "frame_56", "STICKER", 0, Color.TRANSPARENT, 100));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_5, 62, 75, 172, 188, 0, 0, "h_56_1", "STICKER", 1, Color.TRANSPARENT, 100));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_5, 75, 838, 146, 168, 0, 0, "h_56_2", "STICKER", 2, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_5, 831, 886, 196, 139, 0, 0, "h_56_3", "STICKER", 3, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_5, "Your Text Here", "font4.otf", Color.WHITE, 100, Color.BLACK, 0, "0", 0, 255, 325, 946, 415, 75, 0, "TEXT", 4));

                        // Sixth template: six SHAPE rows reuse the name "sh_57" and the values 358
                        // and 375. They differ only in their first two numbers and their sequence
                        // values 0 to 5.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 5, 14, 358, 375, 0, 0, "sh_57", "SHAPE", 0, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 365, 14, 358, 375, 0, 0, "sh_57", "SHAPE", 1, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 720, 14, 358, 375, 0, 0, "sh_57", "SHAPE", 2, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 5, 687, 358, 375, 0, 0, "sh_57", "SHAPE", 3, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 365, 687, 358, 375, 0, 0, "sh_57", "SHAPE", 4, Color.WHITE, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 723, 687, 358, 375, 0, 0, "sh_57", "SHAPE", 5, Color.WHITE, 100));
                        // These sticker rows are inserted with sequence values 7, 8 and then 6, so
                        // for this template the stored value and the insert order differ. Text
                        // continues at 9.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 142, 444, 121, 132, 0, 0, "h_57_1", "STICKER", 7, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 661, 419, 303, 76, 0, 0, "h_57_2", "STICKER", 8, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_6, 1, 404, 1070, 268, 0, 0, "h_57_3", "STICKER", 6, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_6, "Your Text Here", "font41.ttf", Color.parseColor("#F19C2C"), 100, Color.BLACK, 0, "0", Typeface.NORMAL, 255, 292, 501, 495, 110, 0, "TEXT", 9));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_7, 590, 38, 500, 500, 0, 0, "sh_58_1", "SHAPE", 0, Color.parseColor("#8F838F"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_7, 590, 575, 500, 500, 0, 0, "sh_58_2", "SHAPE", 1, Color.parseColor("#8F838F"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_7, 81, 12, 304, 341, 0, 0, "h_58_1", "STICKER", 2, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_7, 35, 602, 398, 454, 0, 0, "h_58_2", "STICKER", 3, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_7, "Your Text Here", "font7.otf", Color.parseColor("#8D838B"), 100, Color.BLACK, 0, "0", 0, 255, 40, 416, 373, 110, 0, "TEXT", 4));

                        // Eighth template has a single shape row and three text rows numbered 1 to
                        // 3, all using the same font file.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_8, 0, 0, 1080, 635, 0, 0, "sh_59", "SHAPE", 0, Color.parseColor("#C5BCEB"), 100));
                        dh.insertTextRow(new TextInfo(template_id_8, "Badys name", "PACIFICO.ttf", Color.parseColor("#000000"), 100, Color.BLACK, 0, "0", 0, 255, 130, 680, 239, 110, 0, "TEXT", 1));
                        dh.insertTextRow(new TextInfo(template_id_8, "Your Text Here", "PACIFICO.ttf", Color.parseColor("#C6BCEB"), 100, Color.BLACK, 0, "0", 0, 255, 46, 824, 390, 106, 0, "TEXT", 2));
                        dh.insertTextRow(new TextInfo(template_id_8, "Born Sunday,4-2020", "PACIFICO.ttf", Color.parseColor("#000000"), 100, Color.BLACK, 0, "0", 0, 255, 11, 947, 496, 93, 0, "TEXT", 3));

                        // Ninth template has one shape and one sticker and no text row.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_9, 476, 247, 573, 574, 0, 0, "sh_60", "SHAPE", 0, Color.parseColor("#FFFFFF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_9, 20, 269, 441, 542, 0, 0, "h_60_1", "STICKER", 1, Color.TRANSPARENT, 100));

                        // Tenth template: the shape uses 0, 0, 672, 1080 and is followed by one
                        // text row at 1.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_10, 0, 0, 672, 1080, 0, 0, "sh_61", "SHAPE", 0, Color.parseColor("#FFFFFF"), 100));
                        dh.insertTextRow(new TextInfo(template_id_10, "Your Text Here", "font4.otf", Color.parseColor("#ffffff"), 100, Color.BLACK, 0, "0", 0, 255, 738, 994, 289, 56, 0, "TEXT", 1));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_11, 43, 51, 596, 716, 0, 0, "sh_62", "SHAPE", 0, Color.parseColor("#F3F3F4"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_11, 59, 66, 563, 682, 0, 0, "frame_62", "STICKER", 0, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_11, "Your Text Here", "font62.ttf", Color.parseColor("#ffffff"), 100, Color.BLACK, 0, "0", 0, 255, 620, 149, 455, 151, 0, "TEXT", 1));

                        // Twelfth template reuses "sh_63_1" for two shape rows (values 0 and 2)
                        // and has no text row.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_12, 48, 37, 596, 310, 0, 0, "sh_63_1", "SHAPE", 0, Color.parseColor("#F19C2C"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_12, 570, 312, 459, 459, 0, 0, "sh_63_2", "SHAPE", 1, Color.parseColor("#F19C2C"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_12, 48, 727, 596, 310, 0, 0, "sh_63_1", "SHAPE", 2, Color.parseColor("#F19C2C"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_12, 45, 410, 478, 246, 0, 0, "h_63_1", "STICKER", 3, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_12, 598, 59, 429, 180, 0, 0, "h_63_2", "STICKER", 4, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_12, 642, 786, 279, 247, 0, 0, "h_63_3", "STICKER", 5, Color.TRANSPARENT, 100));

                        // Thirteenth template: shape and frame sticker share identical numbers and
                        // sequence 0, as in templates two and four.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_13, 152, 0, 774, 1080, 0, 0, "sh_64", "SHAPE", 0, Color.parseColor("#F1EEED"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_13, 152, 0, 774, 1080, 0, 0, "frame_64", "STICKER", 0, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_13, 32, 660, 350, 345, 0, 0, "h_64", "STICKER", 1, Color.TRANSPARENT, 100));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_14, 168, 401, 753, 517, 0, 0, "sh_65", "SHAPE", 0, Color.parseColor("#F1EEED"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_14, 779, 778, 290, 302, 0, 0, "h_65", "STICKER", 1, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_14, "Your Text Here", "GreatVibes-Regular.ttf", Color.parseColor("#ffffff"), 100, Color.BLACK, 0, "0", 0, 255, 200, 950, 546, 119, 0, "TEXT", 2));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_15, 16, 0, 514, 955, 0, 0, "sh_66_1", "SHAPE", 0, Color.parseColor("#FFFFFF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_15, 548, 0, 514, 720, 0, 0, "sh_66_2", "SHAPE", 1, Color.parseColor("#FFFFFF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_15, 622, 738, 367, 322, 0, 0, "h_66", "STICKER", 2, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_15, "Your Text Here", "Allura-Regular_0.ttf", Color.parseColor("#ffffff"), 100, Color.BLACK, 0, "0", 0, 255, 31, 963, 456, 110, 0, "TEXT", 3));

                        // Sixteenth template has one shape and two stickers and no text row.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_16, 65, 50, 800, 780, 0, 0, "sh_67", "SHAPE", 0, Color.parseColor("#FFFFFF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_16, 26, 764, 266, 302, 0, 0, "h_67_1", "STICKER", 1, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_16, 766, 787, 295, 257, 0, 0, "h_67_2", "STICKER", 2, Color.TRANSPARENT, 100));

                        dh.insertComponentInfoRow(new ComponentInfo(template_id_17, 135, 119, 807, 807, 0, 0, "sh_68", "SHAPE", 0, Color.parseColor("#F1EEED"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_17, 17, 6, 172, 106, 0, 0, "h_68", "STICKER", 1, Color.TRANSPARENT, 100));
                        dh.insertTextRow(new TextInfo(template_id_17, "Your Text Here", "font_68.ttf", Color.parseColor("#ffffff"), 100, Color.BLACK, 0, "0", 0, 255, 653, 966, 404, 100, 0, "TEXT", 2));

                        // Eighteenth and last template: two shapes and two stickers, numbered 0 to
                        // 3, with no text row.
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_18, 9, 42, 585, 593, 0, 0, "sh_69_1", "SHAPE", 0, Color.parseColor("#FFFFFF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_18, 455, 460, 595, 600, 0, 0, "sh_69_2", "SHAPE", 1, Color.parseColor("#FFFFFF"), 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_18, 16, 745, 274, 274, 0, 0, "h_69_1", "STICKER", 2, Color.TRANSPARENT, 100));
                        dh.insertComponentInfoRow(new ComponentInfo(template_id_18, 786, 122, 272, 289, 0, 0, "h_69_2", "STICKER", 3, Color.TRANSPARENT, 100));

                    }
                    Log.e("not rrrrr", "eeeee");

                    // The flag is written only after every insert has returned. If the thread dies
                    // earlier, the preference stays false and seeding runs again on the next
                    // launch.
                    isDataStored = true;
                    editor = sharedPref.edit();
                    editor.putBoolean("isDataStored", isDataStored);
                    // commit writes synchronously; that is acceptable here because this runs on
                    // the worker thread, and it ensures the flag is saved before the dialog goes
                    // away.
                    editor.commit();
                    ringProgressDialog.dismiss();
                    ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.e("rrrrr", "eeeee");
                            initUI();
                        }
                    });
                }
            }).

                    start();


        }
    }

    /**
     * Creates a fresh adapter on every call and attaches it to the pager. The listener keeps the
     * tab highlight in step with swipes and, on reaching page 1, calls checkmethod on the frame
     * fragment. An exception there, including a null fragment, is printed and ignored.
     */
    public void initUI() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // when user do a swipe the selected tab change
                tabHost.setSelectedNavigationItem(position);
                if (position == 1) {
                    try {
                        fragmentFrames.checkmethod();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The first argument asks ViewPager to draw pages in reverse order while
        // ZoomOutSlideTransformer animates them.
        pager.setPageTransformer(true, new ZoomOutSlideTransformer());
        // Swaps in a slower scroller so page changes animate more slowly; on failure the default
        // speed is kept.
        changePagerScroller();
        // Gives bitmapPicture the logo as a default, so it is not null before the user chooses a
        // photo.
        MainActivity.bitmapPicture = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        // With only two pages, a limit of 2 keeps both fragments alive, so neither is rebuilt
        // while swiping.
        pager.setOffscreenPageLimit(2);
    }

    /**
     * Two fixed pages. getItem also stores each new fragment in the activity's fields, which is
     * how the activity later reaches FragmentFrame.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                fragmentTemplate = new FragmentTemplate();
                return fragmentTemplate;
            } else if (position == 1) {
                fragmentFrames = new FragmentFrame();
                return fragmentFrames;
            }

            return null;

        }



        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return ImageUtils.getSpannableString(MainActivity.this, typeface, R.string.template);
            } else if (position == 1) {
                return ImageUtils.getSpannableString(MainActivity.this, typeface, R.string.frame);
            }

            return "";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Opens the system picker on external image storage. The chosen item's Uri comes back in the
     * result Intent under SELECT_PICTURE_FROM_GALLERY.
     */
    public void onGalleryButtonClick() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, SELECT_PICTURE_FROM_GALLERY);
    }

    public void onCameraButtonClick() {

        SelectImage();

    }

    /**
     * Creates the target file first. If that throws, files stays null and neither branch starts
     * the camera, so only a log line records the failure. On Lollipop and later the camera gets a
     * FileProvider content Uri and request code 2; earlier versions get a file Uri and request
     * code 1. onActivityResult accepts both codes.
     */
    private void SelectImage() {

        files = null;
        try {
            // place where to store camera taken picture
            files = createImageFile();
        } catch (IOException e) {
            Log.d("mylog", "Exception while creating file: " + e.toString());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // hand the camera app a content Uri from the FileProvider instead of a file Uri
            if (files != null) {
                Log.d("mylog", "Photofile not null");
                // The authority is the package name plus ".fileprovider", so it must match the
                // provider declared for this app or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", files);

                mCapturedImageURI = Uri.parse(files.getAbsolutePath());

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 2);
            }
        } else if (files != null) {

            try {
                files.createNewFile();

            } catch (IOException ex) {
            }

            // Before Lollipop the file's own Uri is handed to the camera app directly.
            Uri outputFileUri = Uri.fromFile(files);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * Names the file "JPEG_" plus a yyyyMMdd_HHmmss timestamp in the default locale and an
     * underscore. createTempFile adds a unique suffix and the ".png" extension and creates the
     * empty file in the public Pictures directory. It throws IOException when that directory
     * cannot be written.
     */
    public static File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(imageFileName, ".png", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery path requires non-null data because the picked image Uri comes from the
        // intent. If resampling throws, a message is shown and the editor is not opened.
        if (requestCode == SELECT_PICTURE_FROM_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            try {
                MainActivity.bitmapPicture = ImageUtils.getResampleImageBitmap(data.getData(), this);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "File Not Found", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainActivity.this, CreatePictureActivity.class);
            intent.putExtra("loadUserFrame", true);
            intent.putExtra("index", -1);
            startActivity(intent);
        } else if ((requestCode == 2 || requestCode == 1) && resultCode == Activity.RESULT_OK) {
            try {
                if (files != null) {
                    if (files.exists()) {
                        if (files.exists()) {
                            onPhotosReturned(files);
                        }
                    } else {
                        Toast.makeText(context, "File Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "File is Null", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exc) {
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. The absolute path is parsed as a Uri
     * without a scheme for resampling. If that throws, bitmapPicture keeps its previous value (the
     * logo or an earlier photo) and the editor still opens, unlike the gallery path. The editor is
     * started from the ad manager's callback with the same extras as the gallery path.
     */
    public void onPhotosReturned(File files) {
        try {
            MainActivity.bitmapPicture = ImageUtils.getResampleImageBitmap(Uri.parse(files.getAbsolutePath()), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppManage.getInstance(this).showInterstitialAd(this, () -> {

            Intent intent = new Intent(MainActivity.this, CreatePictureActivity.class);
            intent.putExtra("loadUserFrame", true);
            intent.putExtra("index", -1);
            startActivity(intent);
        }, "", AppManage.app_innerClickCntSwAd);


    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a SlowScroller. If the field
     * is missing or inaccessible, the error is logged and the pager keeps its own scroller.
     */
    private void changePagerScroller() {
        try {

            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(pager, new SlowScroller(pager.getContext()));

        } catch (Exception e) {
            Log.e("texting", "error of change scroller ", e);
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        if (pager != null)
            pager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * Builds a default AdRequest and loads it into the interstitial only when one has been
     * assigned.
     */
    public void requestNewInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected;
     * getActiveNetworkInfo gives null when no network is active.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
