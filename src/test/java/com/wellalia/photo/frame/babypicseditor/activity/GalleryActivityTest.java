/*
 * Runs the photo picker and the collage screen it leads to. The local MediaProvider, backed by an
 * in-memory SQLite table, replaces the MediaStore authority, and addImage writes a solid JPEG to
 * external storage, inserts its row and registers a stream for its URI so the picker can decode
 * it. openPicker goes from the home screen button to the folder grid, tap clicks a grid cell,
 * count reads the selection counter, and next follows the Next button into ImageCollageActivity.
 * The tests cover a full collage with a background, a sticker and a save, the 15-picture limit
 * with repeats and removal, and the 30-picture scrapbook with movable photos.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static com.wellalia.photo.frame.babypicseditor.TestSupport.screenshot;
import static com.wellalia.photo.frame.babypicseditor.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.CollageModule.ImageCollageActivity;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.MultiTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryActivityTest {

    /** The device's MediaStore images table, answering the picker's query. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates a database in memory, so every test starts with an empty images
            // table.
            db = SQLiteDatabase.create(null);
            // The columns are the ones the picker reads, matching the MediaStore column names that
            // addImage fills.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, orientation INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The picker's projection, selection and sort order are passed straight to SQLite, so
            // its real query runs against the table.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI the caller inserted into, giving the same URI
            // form that ContentUris.parseId later reads.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Every image row is a JPEG, so the type does not depend on the URI.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deleting and updating change nothing and report zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registered under the MediaStore authority, this provider answers every images query the
        // app makes during the test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Storage access is granted up front, so the home screen goes straight to the picker
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static long addImage(String folder, String name, int color, int width, int height, int orientation, long added) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // Pictures in the same folder share a bucket id, derived from the parent path's hash,
        // which is how they group into one folder cell.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(file.getParent().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        // date_added takes the caller's value, so the tests control the order in which the
        // pictures are listed.
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Resolving the inserted URI opens the written file, so the picker decodes real pixels
        // instead of failing to open the stream.
        shadowOf(resolver).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return ContentUris.parseId(uri);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the home screen's Collage or Scrapbook button to the picker's folder grid. */
    static GalleryActivity openPicker(int button) {
        Start2Activity home = Robolectric.buildActivity(Start2Activity.class).setup().get();
        home.findViewById(button).performClick();
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // The folders load in the background, so the picker is returned only once the grid has a
        // child.
        waitUntil(() -> ((GridView) picker.findViewById(R.id.gridView)).getChildCount() > 0);
        return picker;
    }

    static void tap(GalleryActivity picker, int grid, int position) {
        // Idling before the click makes sure the grid has laid out the cell that is about to be
        // clicked.
        idle();
        ((GridView) picker.findViewById(grid)).getChildAt(position).performClick();
        idle();
    }

    static String count(GalleryActivity picker) {
        return ((TextView) picker.findViewById(R.id.txt_delete_all)).getText().toString();
    }

    static ImageCollageActivity next(GalleryActivity picker) {
        picker.findViewById(R.id.txt_next).performClick();
        idle();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageCollageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImageCollageActivity.class, intent).setup().get();
    }

    @Test
    public void collageFromHomeTakesPickedPhotosAddsBackgroundAndStickerAndSaves() throws Exception {
        // Three pictures are added: one in DCIM/Camera and two in Pictures/Baby. The upright and
        // turned ids are kept for the order check.
        addImage("DCIM/Camera", "c1.jpg", Color.rgb(140, 200, 120), 80, 80, 0, 100);
        long upright = addImage("Pictures/Baby", "b2.jpg", Color.rgb(120, 170, 230), 80, 120, 0, 200);
        long turned = addImage("Pictures/Baby", "b1.jpg", Color.rgb(240, 150, 170), 120, 80, 90, 300);

        GalleryActivity picker = openPicker(R.id.lnr_collage);
        GridView folders = picker.findViewById(R.id.gridView);
        // The two folders come from the two distinct parent paths, and Baby is expected in the
        // first cell.
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Baby", ((TextView) folders.getChildAt(0).findViewById(R.id.textView_path)).getText().toString());
        waitUntil(() -> ((ImageView) folders.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);
        screenshot(picker, "picker-folders");
        tap(picker, R.id.gridView, 0);
        assertEquals(2, ((GridView) picker.findViewById(R.id.gridView_2)).getAdapter().getCount());
        // Within Baby the turned picture, added at 300, sits at position 0 and the upright one at
        // position 1. Tapping 1 then 0 selects upright first.
        tap(picker, R.id.gridView_2, 1);
        tap(picker, R.id.gridView_2, 0);
        assertEquals("(2)", count(picker));
        RecyclerView strip = picker.findViewById(R.id.recyclerView);
        waitUntil(() -> strip.getChildCount() == 2 && ((ImageView) strip.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);
        screenshot(picker, "picker-selected");

        ImageCollageActivity collage = next(picker);
        Intent intent = collage.getIntent();
        // Ids and orientations follow the tap order: upright with 0, then turned with 90.
        assertArrayEquals(new long[]{upright, turned}, intent.getLongArrayExtra("photo_id_list"));
        assertArrayEquals(new int[]{0, 90}, intent.getIntArrayExtra("photo_orientation_list"));
        assertFalse(intent.getBooleanExtra("is_scrap_book", true));
        ViewGroup row = (ViewGroup) ((ViewGroup) collage.findViewById(R.id.collage_grid)).getChildAt(0);
        Bitmap photo = ((BitmapDrawable) ((ImageView) row.getChildAt(1)).getDrawable()).getBitmap();
        // The first photo cell's bitmap keeps the upright picture's 80 by 120 size.
        assertEquals(80, photo.getWidth());
        assertEquals(120, photo.getHeight());

        collage.findViewById(R.id.collage_tab_background).performClick();
        idle();
        ((RecyclerView) collage.findViewById(R.id.collage_bg_list)).getChildAt(0).performClick();
        assertNotNull(((ImageView) collage.findViewById(R.id.collage_background)).getDrawable());
        collage.findViewById(R.id.collage_tab_sticker).performClick();
        idle();
        GridView stickers = collage.findViewById(R.id.gridView);
        stickers.performItemClick(stickers.getChildAt(0), 0, 0);
        idle();
        // Clicking the first sticker adds exactly one view to the sticker layer.
        assertEquals(1, ((ViewGroup) collage.findViewById(R.id.collage_stickers)).getChildCount());
        screenshot(collage, "collage");

        collage.findViewById(R.id.collage_save).performClick();
        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(ActivityShareFromSave.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Utills.getSaveDirectory(collage)), saved.getParentFile());
        try (RandomAccessFile in = new RandomAccessFile(saved, "r")) {
            // 0xFFD8 is the JPEG start marker, so the saved file is a JPEG inside the save
            // directory.
            assertEquals(0xFFD8, in.readUnsignedShort());
        }
    }

    @Test
    public void collageStopsAtFifteenCountsRepeatsAndWantsTwo() throws Exception {
        addImage("Pictures/Baby", "b1.jpg", Color.rgb(240, 150, 170), 60, 60, 0, 100);
        GalleryActivity picker = openPicker(R.id.lnr_collage);
        tap(picker, R.id.gridView, 0);
        tap(picker, R.id.gridView_2, 0);
        // With a single picture, Next only shows a toast, starts nothing and leaves the button
        // visible.
        picker.findViewById(R.id.txt_next).performClick();
        assertEquals("Select at least 2 pictures", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txt_next).getVisibility());

        // The same picture is tapped 15 more times. The selection stops at 15 with a toast, and
        // the picture's count records how often it was picked.
        for (int i = 0; i < 15; i++) {
            tap(picker, R.id.gridView_2, 0);
        }
        assertEquals("Max 15 Images", ShadowToast.getTextOfLatestToast());
        assertEquals("(15)", count(picker));
        assertEquals(15, GalleryActivity.folderData.get(0).getImageData().get(0).getCount());
        RecyclerView strip = picker.findViewById(R.id.recyclerView);
        idle();
        // Removing one entry from the strip lowers the counter, the picture's count and the
        // strip's item count together, from 15 to 14.
        strip.getChildAt(0).findViewById(R.id.imageView_delete).performClick();
        idle();
        assertEquals("(14)", count(picker));
        assertEquals(14, GalleryActivity.folderData.get(0).getImageData().get(0).getCount());
        assertEquals(14, strip.getAdapter().getItemCount());
    }

    @Test
    public void scrapbookTakesThirtyAndLaysThemLooseAndMovable() throws Exception {
        int[] colors = {Color.rgb(240, 150, 170), Color.rgb(120, 170, 230), Color.rgb(140, 200, 120)};
        for (int i = 0; i < colors.length; i++) {
            addImage("Pictures/Baby", "b" + i + ".jpg", colors[i], 90, 60, 0, 100 + i);
        }
        GalleryActivity picker = openPicker(R.id.rel_scrapbook);
        tap(picker, R.id.gridView, 0);
        // 31 taps cycle through the three pictures. The 31st is refused with the 30-image toast,
        // so 30 remain selected.
        for (int i = 0; i < 31; i++) {
            tap(picker, R.id.gridView_2, i % 3);
        }
        assertEquals("Max 30 Images", ShadowToast.getTextOfLatestToast());
        assertEquals("(30)", count(picker));

        ImageCollageActivity scrapbook = next(picker);
        assertTrue(scrapbook.getIntent().getBooleanExtra("is_scrap_book", false));
        assertEquals(30, scrapbook.getIntent().getLongArrayExtra("photo_id_list").length);
        ViewGroup scrap = scrapbook.findViewById(R.id.collage_scrap);
        // The scrapbook places all 30 photos as loose children of its scrap layer instead of grid
        // cells.
        assertEquals(30, scrap.getChildCount());
        // The last photo also carries a MultiTouchListener, which lets the user move it.
        assertTrue(shadowOf(scrap.getChildAt(29)).getOnTouchListener() instanceof MultiTouchListener);
        screenshot(scrapbook, "scrapbook");
    }
}
