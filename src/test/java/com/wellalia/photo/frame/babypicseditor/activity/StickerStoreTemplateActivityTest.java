/*
 * Checks the sticker store screen against a local content server started before each test. Pack
 * thumbnails load, and a tap downloads nothing until the rewarded ad is granted. A granted
 * download runs with progress and unzips into files/Sticker, and the store's result makes both
 * editors select the new category. The file also checks that a category grid reloads after a store
 * result, that a stopped server shows the no-data view, and that failed zips are dropped. The
 * public static helpers take the store class or content server, so other store tests can reuse
 * them. Reward state and Glide are reset after every test.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.CreatePictureActivity;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.PhotoFrameActivity;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.DatabaseHandler;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.TemplateInfo;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerStoreTemplateActivityTest {
    /**
     * Serves pack thumbnails and zips; a fresh one runs for each test and is stopped in tearDown.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startContentServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // AppManage's reward flag is static, so without this the next test would start already
        // rewarded.
        AppManage.setRewardGranted(false);
        // Glide.tearDown drops Glide's singleton, so images and requests from this test's
        // application do not reach the next one.
        Glide.tearDown();
    }

    @Test
    public void rewardedTapDownloadsThePackAndBothEditorsSelectIt() throws Exception {
        // Seeds the template database before CreatePictureActivity is built, so the editor has a
        // row to open with.
        DatabaseHandler.getDbHandler(RuntimeEnvironment.getApplication()).insertTemplateRow(new TemplateInfo("raw1_10", "raw1_118", "DEFAULT"));
        CreatePictureActivity template = Robolectric.buildActivity(CreatePictureActivity.class).setup().get();
        template.findViewById(R.id.rel_sticker).performClick();
        template.findViewById(R.id.lnr_moresticker).performClick();
        // Both editors open the store for a result. The intents captured here are the request keys
        // that receiveResult is given below.
        Intent templateStore = shadowOf(template).getNextStartedActivityForResult().intent;
        PhotoFrameActivity frame = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        frame.findViewById(R.id.txtSticker).performClick();
        frame.findViewById(R.id.lnr_moresticker).performClick();
        Intent frameStore = shadowOf(frame).getNextStartedActivityForResult().intent;
        // Only one store is run, built with the frame editor's intent; its single result is then
        // handed to both editors.
        StickerStoreTemplateActivity store = Robolectric.buildActivity(StickerStoreTemplateActivity.class, frameStore).setup().get();
        RecyclerView list = store.findViewById(R.id.storeRecyclerview);
        // A drawable from the same resource shares this constant state, so thumbsShown can tell
        // the loading image from a loaded thumbnail.
        Drawable.ConstantState placeholder = store.getDrawable(R.drawable.load).getConstantState();
        TestSupport.waitUntil(() -> thumbsShown(list, 2, placeholder));
        TestSupport.screenshot(store, "template-store-list");

        rewardedDownload(store, list, 0, "Blocks", "template-store-download");

        // Both editors receive the same result code and intent, as though each had run the store
        // itself.
        shadowOf(frame).receiveResult(frameStore, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        shadowOf(template).receiveResult(templateStore, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity editor : new Activity[]{frame, template}) {
            assertEquals("Blocks", selectedCategory(editor.findViewById(R.id.drawer)));
            // Each editor's grid then holds the three stickers of the Blocks pack that was just
            // unzipped.
            assertEquals(3, ((GridView) editor.findViewById(R.id.grid_sticker)).getAdapter().getCount());
        }
        TestSupport.screenshot(frame, "frame-editor-new-category");
        TestSupport.screenshot(template, "template-editor-new-category");
    }

    @Test
    public void editorsLoadATappedCategoryWithoutTheDefaultFolderAndAfterAStoreResult() throws Exception {
        DatabaseHandler.getDbHandler(RuntimeEnvironment.getApplication()).insertTemplateRow(new TemplateInfo("raw1_10", "raw1_118", "DEFAULT"));
        CreatePictureActivity template = Robolectric.buildActivity(CreatePictureActivity.class).setup().get();
        // Fills the sticker folders first, so the default folder exists for the helper below; it
        // would fail on a missing folder.
        Constant.loadStaticSticker(template);
        withoutTheDefaultFolder(template);
        // A new editor is built after the folder is gone, so its grid has no default category to
        // show.
        template = Robolectric.buildActivity(CreatePictureActivity.class).setup().get();
        template.findViewById(R.id.rel_sticker).performClick();
        firstRowLoads(template, R.id.grid_sticker);
        previousCategoryLoadsAgain(template, "Stars", R.id.grid_sticker);
        PhotoFrameActivity frame = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        frame.findViewById(R.id.txtSticker).performClick();
        previousCategoryLoadsAgain(frame, "Moons", R.id.grid_sticker);
    }

    /** Removes "Days", the folder a fresh sticker grid shows, so the grid starts empty. */
    public static void withoutTheDefaultFolder(Activity activity) {
        // listFiles returns null when the folder is absent, which would throw here, so the folder
        // must exist before this is called.
        File days = new File(activity.getFilesDir(), "Sticker/Days");
        // The files are removed one at a time because File.delete removes a directory only once it
        // is empty.
        for (File file : days.listFiles()) {
            file.delete();
        }
        days.delete();
    }

    /** On a fresh grid without the default folder, tapping the first category row shows its stickers. */
    public static void firstRowLoads(Activity screen, int gridId) {
        GridView grid = screen.findViewById(gridId);
        assertEquals(0, grid.getAdapter().getCount());
        // Lets the drawer lay out its rows before the first one is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) screen.findViewById(R.id.drawer)).getChildAt(0).findViewById(R.id.txt_catname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, grid.getAdapter().getCount());
    }

    /**
     * Makes another row's category current, returns from the store with a pack it has just
     * unzipped, then taps that row again: the grid must show the row's stickers again.
     */
    public static void previousCategoryLoadsAgain(Activity editor, String pack, int gridId) throws Exception {
        File stickers = new File(editor.getFilesDir(), "Sticker");
        // Makes a pack folder holding one empty png, the shape an unzipped pack leaves behind.
        new File(stickers, pack).mkdirs();
        new FileOutputStream(new File(stickers, pack + "/1.png")).close();
        List<String> names = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (File folder : stickers.listFiles()) {
            names.add(folder.getName());
            // Counts each folder's files while skipping any path containing "thumb", which is the
            // count the grid is expected to show for that row.
            counts.add(folder.listFiles(file -> !file.getPath().contains("thumb")).length);
        }
        // a row other than the pack's, whose sticker count tells it apart from the pack's one
        int previous = 0;
        // Skips the pack itself and any folder with exactly one sticker, since 1 is what the grid
        // shows for the pack. For example, with counts Days 12, Moons 1 and Stars 5 and the pack
        // Moons, the loop stops at Days.
        while (names.get(previous).equals(pack) || counts.get(previous) == 1) {
            previous++;
        }
        RecyclerView categories = editor.findViewById(R.id.drawer);
        GridView grid = editor.findViewById(gridId);
        shadowOf(Looper.getMainLooper()).idle();
        // Makes that row's category current before the store is opened, so the result below
        // arrives while another category is selected.
        categories.getChildAt(previous).findViewById(R.id.txt_catname).performClick();
        editor.findViewById(R.id.lnr_moresticker).performClick();
        Intent store = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Replies in place of the store: RESULT_OK with the pack name under "result", and no real
        // download.
        shadowOf(editor).receiveResult(store, Activity.RESULT_OK, new Intent().putExtra("result", pack));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        categories.getChildAt(previous).findViewById(R.id.txt_catname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the earlier row again must reload its full count rather than keep the pack's
        // single sticker.
        assertEquals((int) counts.get(previous), grid.getAdapter().getCount());
    }

    @Test
    public void withTheServerStoppedTheListShowsNoData() {
        // The server is stopped before the store is built, so the store's first fetch already
        // fails.
        server.stop();
        StickerStoreTemplateActivity store = Robolectric.buildActivity(StickerStoreTemplateActivity.class).setup().get();
        TestSupport.waitUntil(() -> store.findViewById(R.id.lnr_nodtafound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, store.findViewById(R.id.storeRecyclerview).getVisibility());
        assertEquals("Something Went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packsOnTheDeviceAreNotListedAndAWrongSizedZipIsDropped() throws Exception {
        packsOnTheDeviceAreNotListedAndFailedZipsAreDropped(StickerStoreTemplateActivity.class, server);
    }

    /**
     * Dots is on the device and not listed. Blocks' zip is first shorter than its assets_size,
     * then unreachable, so it fails before any file is written: each try is dropped and closes
     * its dialog.
     */
    public static void packsOnTheDeviceAreNotListedAndFailedZipsAreDropped(Class<? extends Activity> storeClass, ContentServer content) throws Exception {
        // A second server answers the list request, while content still serves Blocks' thumbnail
        // and zip.
        HttpServer list = listServer(content);
        try {
            Activity store = Robolectric.buildActivity(storeClass).setup().get();
            RecyclerView grid = store.findViewById(R.id.storeRecyclerview);
            // Dots already has a folder on the device, so Blocks is the only row.
            TestSupport.waitUntil(() -> grid.getChildCount() == 1);
            assertEquals("Blocks", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_stickerstatus)).getText().toString());
            // The reward is granted before the tap, so the watch button starts the download
            // straight away.
            AppManage.setRewardGranted(true);
            Dialog download = rewardedTap(grid);
            TestSupport.waitUntil(() -> !download.isShowing());
            // The dialog still reads "0 %", unlike the "100%" of a finished download. No folder is
            // left for Blocks, and the store stays open.
            assertEquals("0 %", ((TextView) download.findViewById(R.id.download_progress)).getText().toString());
            assertFalse(new File(store.getFilesDir(), "Download/Blocks").exists());
            assertFalse(new File(store.getFilesDir(), "Sticker/Blocks").exists());
            assertFalse(store.isFinishing());

            // With the content server down, the second try cannot reach the zip at all; its dialog
            // must close as well.
            content.stop();
            Dialog failed = rewardedTap(grid);
            TestSupport.waitUntil(() -> !failed.isShowing());
        } finally {
            // Stops the list server with no grace period, even when an assertion above failed.
            list.stop(0);
        }
    }

    /** Taps the first pack and watches the rewarded ad; returns the download dialog. */
    static Dialog rewardedTap(RecyclerView grid) {
        // Opens the premium dialog, whose watch button leads to the download dialog when a reward
        // is granted. Without a reward, the dialog returned is the premium one again.
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a pack: without a reward nothing downloads; with one its zip downloads with progress and unzips. */
    public static void rewardedDownload(Activity store, RecyclerView list, int index, String title, String shot) throws Exception {
        list.getChildAt(index).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        premium.findViewById(R.id.btn_watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a reward, the watch tap opens no new dialog and nothing is downloaded.
        assertSame(premium, ShadowDialog.getLatestDialog());
        assertFalse(new File(store.getFilesDir(), "Download/" + title).exists());

        AppManage.setRewardGranted(true);
        premium.findViewById(R.id.btn_watch).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        TextView progress = download.findViewById(R.id.download_progress);
        // Runs main looper tasks one at a time until the first progress text appears, so the
        // screenshot shows a download under way.
        while (progress.length() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        screenshot(download, shot);
        // The store finishes itself once the pack is unzipped, and only then is the final progress
        // and the sticker file checked.
        TestSupport.waitUntil(store::isFinishing);
        assertEquals("100%", progress.getText().toString());
        assertTrue(new File(store.getFilesDir(), "Sticker/" + title + "/1.png").isFile());
    }

    /** Lists Dots, made present on the device, and Blocks, whose zip is shorter than its assets_size says. */
    public static HttpServer listServer(ContentServer content) throws Exception {
        // Dots' folder is created so the store sees that pack as already on the device.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "Sticker/Dots").mkdirs();
        // Dots has empty thumbnail and assets addresses because it should never be shown or
        // fetched. Blocks' assets_size of 100000 is larger than the zip really served.
        byte[] body = ("{\"flag\": true, \"data\": [{\"title\": \"Dots\", \"thumbnail\": \"\", \"assets\": \"\", \"assets_size\": 1}, "
                + "{\"title\": \"Blocks\", \"thumbnail\": \"" + content.getBaseUrl() + "sticker/Blocks/thumb.png\", \"assets\": \""
                + content.getBaseUrl() + "sticker/Blocks.zip\", \"assets_size\": 100000}]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 on loopback lets the system pick a free port, which is read back below.
        HttpServer list = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        list.createContext("/sticker", exchange -> {
            // Reads the request body in full, then answers every request under /sticker with the
            // same list.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        list.start();
        // Points the app's services at the list server so the store's list request comes here.
        TestSupport.pointServicesAt("http://127.0.0.1:" + list.getAddress().getPort() + "/");
        return list;
    }

    /**
     * Draws a dialog's window into a PNG in the directory named by the screens.dir system
     * property.
     */
    public static void screenshot(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // 720 px is 360dp at xhdpi's factor of 2. The height is left unspecified so the dialog
        // takes as much as its content needs before it is laid out at that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("screens.dir"), name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns true only when each of the first count rows exists and shows a drawable other than
     * the placeholder. A row not yet laid out counts as not shown.
     */
    public static boolean thumbsShown(RecyclerView list, int count, Drawable.ConstantState placeholder) {
        for (int i = 0; i < count; i++) {
            Drawable thumb = i < list.getChildCount() ? ((ImageView) list.getChildAt(i).findViewById(R.id.effectItem)).getDrawable() : null;
            if (thumb == null || thumb.getConstantState() == placeholder) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the name of the first laid-out row whose lnr_select marker is visible, or null when
     * none is.
     */
    public static String selectedCategory(RecyclerView categories) {
        for (int i = 0; i < categories.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) categories.getChildAt(i);
            if (row.findViewById(R.id.lnr_select).getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(R.id.txt_catname)).getText().toString();
            }
        }
        return null;
    }
}
