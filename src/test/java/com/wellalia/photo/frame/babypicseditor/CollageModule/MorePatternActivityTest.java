/*
 * Exercises the background store reached from the collage screen. setUp starts the content server
 * and an empty collage, storeIntent clicks through to the store's intent, and openStore builds the
 * store and waits until either its list fills or its no-data view shows. The tests cover a full
 * download that finishes the store and feeds its result back to the collage, the filtering of
 * packs already on disk, a download whose byte count falls short, and an unreachable server. The
 * server is kept in a field so tearDown can stop it, even after a test has already stopped it.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule;

import static com.wellalia.photo.frame.babypicseditor.TestSupport.screenshot;
import static com.wellalia.photo.frame.babypicseditor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellalia.photo.frame.babypicseditor.MyApplication;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.sticker.moreSticker.DownlaodSticker;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MorePatternActivityTest {
    ContentServer server;
    ImageCollageActivity collage;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startContentServer();
        // Empty id and orientation arrays give a collage with no photos, which is enough to reach
        // its background tab.
        Intent intent = new Intent().putExtra("photo_id_list", new long[0]).putExtra("photo_orientation_list", new int[0]);
        collage = Robolectric.buildActivity(ImageCollageActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent storeIntent() {
        collage.findViewById(R.id.collage_tab_background).performClick();
        collage.findViewById(R.id.collage_bg_more).performClick();
        Intent intent = shadowOf(collage).getNextStartedActivity();
        assertEquals(MorePatternActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    MorePatternActivity openStore(Intent intent) {
        MorePatternActivity store = Robolectric.buildActivity(MorePatternActivity.class, intent).setup().get();
        // Either outcome ends the wait, so the same helper serves the offline test. If neither
        // appears before the waitUntil deadline, the test fails.
        waitUntil(() -> store.storeRecyclerview.getChildCount() > 0 || store.nodatafound.getVisibility() == View.VISIBLE);
        return store;
    }

    @Test
    public void storeDownloadsABackgroundWithProgressAndTheCollageUsesIt() throws Exception {
        Intent intent = storeIntent();
        MorePatternActivity store = openStore(intent);
        assertEquals(2, store.storeRecyclerview.getAdapter().getItemCount());
        // Thumbnails load in the background, so the test waits for the second item's image before
        // taking the screenshot.
        waitUntil(() -> ((ImageView) store.storeRecyclerview.getChildAt(1).findViewById(R.id.effectItem)).getDrawable() != null);
        screenshot(store, "background-store");

        store.storeRecyclerview.getChildAt(0).performClick();
        // Clicking the first entry starts its download. The store finishes itself once the pack is
        // in place, so isFinishing marks completion, and by then the progress dialog must read
        // 100%.
        waitUntil(store::isFinishing);
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.download_progress)).getText().toString());
        // The zip unpacks into a folder named after the pack under the collage's background path,
        // holding the pattern image and its thumbnail.
        File bright = new File(ImageCollageActivity.getBackgroundPath(collage), "Bright");
        assertTrue(new File(bright, "1.png").isFile() && new File(bright, "thumb.png").isFile());

        // The store and the collage were built separately, so the store's result is handed back by
        // hand, and idling lets the collage apply it.
        shadowOf(collage).receiveResult(intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        idle();
        // After the result is applied, the category list holds exactly the new pack's thumbnail
        // path.
        assertEquals(Collections.singletonList(bright + "/thumb.png"), Constant.BackgroundCategoryArrayList);
        assertNotNull(((ImageView) collage.findViewById(R.id.collage_background)).getDrawable());
        screenshot(collage, "collage-store-background");
    }

    @Test
    public void storeListsOnlyBackgroundsNotOnTheDeviceAndDropsAShortDownload() throws Exception {
        String backgrounds = ImageCollageActivity.getBackgroundPath(collage);
        // A folder named Pastel and a plain file named Bright exist before the store opens. Only
        // Bright is then listed, so a directory counts as installed and a plain file does not. The
        // file is deleted afterwards so that the download can create the folder.
        assertTrue(new File(backgrounds, "Pastel").mkdir());
        assertTrue(new File(backgrounds, "Bright").createNewFile());
        MorePatternActivity store = openStore(storeIntent());
        assertTrue(new File(backgrounds, "Bright").delete());
        assertEquals(1, store.storeRecyclerview.getAdapter().getItemCount());
        assertEquals("Bright", ((TextView) store.storeRecyclerview.getChildAt(0).findViewById(R.id.txt_stickerstatus)).getText().toString());

        // The served zip is read once to learn its real length. The replacement adapter then
        // claims one byte more, so the download always ends short of the expected size.
        String zip = server.getBaseUrl() + "background/Bright.zip";
        int size;
        try (InputStream in = new URL(zip).openStream()) {
            size = in.readAllBytes().length;
        }
        store.storeRecyclerview.setAdapter(new MorePatternAdapter(store, Collections.singletonList(new DownlaodSticker("Bright", "", zip, size + 1))));
        idle();
        store.storeRecyclerview.getChildAt(0).performClick();
        // Once the dialog closes, neither the pack folder nor the zip in the download folder
        // remains, and the store stays open, so a short download is discarded rather than
        // installed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(backgrounds, "Bright").exists());
        assertFalse(new File(MyApplication.downloadSticker, "Bright.zip").exists());
        assertFalse(store.isFinishing());
    }

    @Test
    public void storeWithTheServerDownShowsNoDataAndTheMessage() throws Exception {
        // Stopping the server before the store opens makes its catalog request fail.
        server.stop();
        MorePatternActivity store = openStore(storeIntent());
        assertEquals(View.VISIBLE, store.nodatafound.getVisibility());
        assertEquals(View.GONE, store.storeRecyclerview.getVisibility());
        assertEquals("Something Went wrong", ShadowToast.getTextOfLatestToast());
        screenshot(store, "background-store-offline");
    }
}
