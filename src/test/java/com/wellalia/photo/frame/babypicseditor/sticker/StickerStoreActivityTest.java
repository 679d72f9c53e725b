/*
 * Drives the sticker store together with the collage screen under Robolectric, against a local
 * content server that is started before each test and stopped after it. Together the tests cover
 * the list loading its thumbnails and a rewarded pack download. They also cover handing the
 * store's result back to the collage so it selects the new category, reloading a category, the
 * no-data screen when the server is down, and leaving out packs already on the device. Steps that
 * are shared with the template store tests come from static helpers on
 * StickerStoreTemplateActivityTest.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import static com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivityTest.firstRowLoads;
import static com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivityTest.packsOnTheDeviceAreNotListedAndFailedZipsAreDropped;
import static com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivityTest.previousCategoryLoadsAgain;
import static com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivityTest.rewardedDownload;
import static com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivityTest.selectedCategory;
import static com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivityTest.thumbsShown;
import static com.wellalia.photo.frame.babypicseditor.activity.StickerStoreTemplateActivityTest.withoutTheDefaultFolder;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.wellalia.photo.frame.babypicseditor.CollageModule.ImageCollageActivity;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerStoreActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startContentServer();
    }

    @After
    public void tearDown() {
        // Stops the server even when the test already stopped it, so no listener is left running
        // between tests.
        server.stop();
        // The reward flag is a static field on AppManage, so it would otherwise carry over into
        // the next test run in the same process.
        AppManage.setRewardGranted(false);
        // Glide.tearDown drops Glide's process-wide instance, so that each test starts with a
        // fresh one.
        Glide.tearDown();
    }

    @Test
    public void rewardedTapDownloadsThePackAndTheCollageSelectsIt() throws Exception {
        ImageCollageActivity collage = Robolectric.buildActivity(ImageCollageActivity.class).setup().get();
        Constant.loadStaticSticker(collage);
        collage.findViewById(R.id.collage_tab_sticker).performClick();
        // Lets the tab click's posted work finish before the "more stickers" control is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        collage.findViewById(R.id.lnr_moresticker).performClick();
        // The collage starts the store for a result. The test builds the store from that same
        // intent, so the store sees the extras the collage sent.
        ShadowActivity.IntentForResult request = shadowOf(collage).getNextStartedActivityForResult();
        StickerStoreActivity store = Robolectric.buildActivity(StickerStoreActivity.class, request.intent).setup().get();
        RecyclerView list = store.findViewById(R.id.storeRecyclerview);
        // The list comes from the server over HTTP off the main thread, so the test polls until
        // two thumbnails are shown instead of asserting at once.
        TestSupport.waitUntil(() -> thumbsShown(list, 2, null));
        TestSupport.screenshot(store, "sticker-store-list");

        // Downloads the pack at row 1, titled "Dots", using the shared rewarded-download step,
        // which also takes the named screenshot.
        rewardedDownload(store, list, 1, "Dots", "sticker-store-download");

        // Robolectric does not pass a result between activities that were built separately, so the
        // store's result code and intent are fed back to the collage by hand.
        shadowOf(collage).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dots", selectedCategory(collage.findViewById(R.id.drawer)));
        // After the result arrives, the collage's grid must hold three entries for the "Dots"
        // category.
        assertEquals(3, ((GridView) collage.findViewById(R.id.gridView)).getAdapter().getCount());
        ((DrawerLayout) collage.findViewById(R.id.layout_gallery_fragment_drawer)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation, and idling then settles it before the screenshot
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(collage, "collage-new-category");
    }

    @Test
    public void theCollageLoadsATappedCategoryWithoutTheDefaultFolderAndAfterAStoreResult() throws Exception {
        ImageCollageActivity collage = Robolectric.buildActivity(ImageCollageActivity.class).setup().get();
        Constant.loadStaticSticker(collage);
        // Applies the shared helper to the collage before the sticker tab is opened, so the
        // category checks run in that state.
        withoutTheDefaultFolder(collage);
        collage.findViewById(R.id.collage_tab_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        firstRowLoads(collage, R.id.gridView);
        // Returns to the "Stars" category and expects its grid to load again.
        previousCategoryLoadsAgain(collage, "Stars", R.id.gridView);
    }

    @Test
    public void withTheServerStoppedTheListShowsNoData() throws Exception {
        // Stopped before the store is built, so the store's first list request already fails.
        server.stop();
        StickerStoreActivity store = Robolectric.buildActivity(StickerStoreActivity.class).setup().get();
        // The failure arrives asynchronously, so the test waits for the no-data view to appear
        // before it checks the list and the toast.
        TestSupport.waitUntil(() -> store.findViewById(R.id.lnr_nodtafound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, store.findViewById(R.id.storeRecyclerview).getVisibility());
        assertEquals("Something Went wrong", ShadowToast.getTextOfLatestToast());
        TestSupport.screenshot(store, "sticker-store-no-data");
    }

    @Test
    public void packsOnTheDeviceAreNotListedAndAWrongSizedZipIsDropped() throws Exception {
        // Runs the shared check with this store class and the running server.
        packsOnTheDeviceAreNotListedAndFailedZipsAreDropped(StickerStoreActivity.class, server);
    }
}
