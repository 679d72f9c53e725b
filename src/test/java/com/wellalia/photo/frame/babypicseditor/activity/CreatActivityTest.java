/*
 * Covers the saved-pictures screen and the share screen it opens. save writes coloured pictures
 * into the save directory with staggered modification times, open builds the screen and idles, and
 * tap scrolls the grid to a position, clicks it and returns the next started intent.
 * resetFileProvider runs both before and after each test so the FileProvider sees the same storage
 * root the pictures are written under. The tests check newest-first order, the file share through
 * the provider, the no-data view, and how positions map to files around the ad cell.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatActivityTest {

    /** On a device the public Pictures folder lies in the external storage root that the provider shares. */
    @Before
    @After
    public void resetFileProvider() throws Exception {
        // The external storage root is set to the parent of the public folders, so paths under
        // Pictures fall inside the shared root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider caches its path setup per authority in this static map. Clearing it makes
        // the provider rebuild that setup against the storage root just set.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Saves n solid pictures into the save directory, the i-th one i minutes old, and returns them. */
    static File[] save(int n) throws Exception {
        File dir = new File(Utills.getSaveDirectory(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            // Even indexes are written as PNG and odd ones as JPEG, so the listing must accept
            // both: img0.png, img1.jpg, img2.png and so on.
            files[i] = new File(dir, "img" + i + (i % 2 == 0 ? ".png" : ".jpg"));
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            // Each picture gets its own hue, i times 40 degrees, so the screenshots tell them
            // apart.
            bitmap.eraseColor(Color.HSVToColor(new float[]{i * 40f, 1f, 1f}));
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(i % 2 == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Picture i is i minutes old, so img0 is the newest and the list should start with it.
            files[i].setLastModified(System.currentTimeMillis() - i * 60000L);
        }
        return files;
    }

    static CreatActivity open() {
        CreatActivity activity = Robolectric.buildActivity(CreatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent tap(CreatActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.gridview);
        // Scrolling first ensures the row at that position is laid out, because
        // findViewHolderForAdapterPosition returns null for rows off screen.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savedImagesShowNewestFirstAndATapSharesTheFile() throws Exception {
        File[] files = save(3);
        // A non-image file in the same folder is left out, so the count stays at 3.
        new File(files[0].getParentFile(), "notes.txt").createNewFile();
        CreatActivity activity = open();
        assertEquals(3, activity.picAdapter.getItemCount());
        // Newest first: uris 0 is img0, written last in age terms, and uris 2 is img2, the oldest.
        assertEquals(Uri.fromFile(files[0]), activity.uris.get(0));
        assertEquals(Uri.fromFile(files[2]), activity.uris.get(2));
        TestSupport.screenshot(activity, "my_creation");

        Intent open = tap(activity, 1);
        assertEquals(ActivityShareFromSave.class.getName(), open.getComponent().getClassName());
        assertEquals(files[1].getPath(), open.getStringExtra("path"));

        ActivityShareFromSave share = Robolectric.buildActivity(ActivityShareFromSave.class, open).setup().get();
        TestSupport.waitUntil(() -> ((ImageView) share.findViewById(R.id.share_image)).getDrawable() != null);
        TestSupport.screenshot(share, "share_from_save");
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent declares image/jpeg even though files[1], img1.jpg, is the JPEG case.
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared URI is a content URI under the app's fileprovider authority, not a file path.
        assertEquals(share.getPackageName() + ".fileprovider", stream.getAuthority());
        // Querying the provider returns the original file's name and byte length, which shows the
        // URI resolves to files[1].
        try (Cursor cursor = share.getContentResolver().query(stream, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(files[1].getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(files[1].length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void anEmptyOrMissingSaveDirectoryShowsTheNoDataView() {
        // No pictures are saved in this test, so the no-data view shows and the grid is never
        // given an adapter.
        CreatActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnr_nodtafound).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.gridview)).getAdapter());
    }

    @Test
    public void aTapAfterTheAdCellOpensTheImageItShows() throws Exception {
        File[] files = save(8);
        CreatActivity activity = open();
        // Eight pictures plus one ad cell give nine items. The ad sits at position 6 as a null
        // entry in objects.
        assertEquals(9, activity.picAdapter.getItemCount());
        assertNull(activity.objects.get(6));
        // Positions after the ad shift by one, so position 7 opens files[6] and position 8 opens
        // files[7].
        assertEquals(files[6].getPath(), tap(activity, 7).getStringExtra("path"));
        assertEquals(files[7].getPath(), tap(activity, 8).getStringExtra("path"));
    }
}
