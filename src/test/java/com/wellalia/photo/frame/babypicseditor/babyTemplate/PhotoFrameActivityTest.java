/*
 * Runs the frame flow end to end against a local ContentServer from TestSupport. The Frames tab
 * loads its list from the server, a chosen frame opens PhotoFrameActivity, and the test then picks
 * a photo, drags, flips, rotates, adjusts, filters, adds a sticker and text, and saves to the
 * share screen. Two more tests cover a list request with nothing listening and a save whose target
 * folder path is taken by a file. Any server left in the field is stopped in tearDown; a test that
 * stops it itself sets the field to null first.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.activity.ActivityShareFromSave;
import com.wellalia.photo.frame.babypicseditor.sticker.MyAsyncTask;
import com.wellalia.photo.frame.babypicseditor.sticker.StickerView;
import com.wellalia.photo.frame.babypicseditor.sticker.canvas.CanvasTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoFrameActivityTest {
    /**
     * Set by tests that start a server; null means tearDown has nothing to stop.
     */
    ContentServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    // the Frames tab of MainActivity, selected as a user does
    static FragmentFrame framesTab() {
        // Storage is granted so MainActivity seeds its data, and the test waits for that before
        // switching tabs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> main.isDataStored);
        idle();
        ((ViewGroup) main.findViewById(R.id.tabHost)).getChildAt(1).performClick();
        // Advances the paused main-looper clock by three seconds, so delayed work posted by the
        // tab switch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main.fragmentFrames;
    }

    @Test
    public void frameFromListTakesPhotoEditsStickerTextAndSaves() throws Exception {
        // The server must be up before framesTab, because the list is requested when the tab
        // opens.
        server = TestSupport.startContentServer();
        FragmentFrame frames = framesTab();
        RecyclerView list = frames.frameList;
        // Ready only when two rows exist and the second row's thumbnail has loaded from the
        // server.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.effectItem)).getDrawable() != null);
        TestSupport.screenshot(frames.getActivity(), "frames_list");
        list.getChildAt(1).performClick();
        Intent open = shadowOf(frames.getActivity()).getNextStartedActivity();
        // Tapping the second row passes its position, 1, as the "Pos" extra.
        assertEquals(1, open.getIntExtra("Pos", -1));

        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class, open).setup().get();
        TestSupport.waitUntil(() -> activity.ivFrame.getDrawable() != null);
        // The selected frame is a URL built from the server's base URL, held in a static field of
        // PhotoFrameActivity.
        assertEquals(server.getBaseUrl() + "frame/Pink/frame.png", PhotoFrameActivity.frame_selected);

        // btnAdd1 asks the gallery for a photo through ACTION_PICK, so the test must answer that
        // intent itself.
        click(activity, R.id.btnAdd1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A 40x20 blue photo whose left 10 columns are red, so later checks can tell whether the
        // image was mirrored.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 90, 200));
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 10, 20);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Returns the JPEG's file URI as the picker's result, as the gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        idle();
        // The loaded photo is scaled to 1028x514, which keeps the 40x20 source's 2:1 ratio.
        assertEquals(1028, shown(activity.ivEditor).getWidth());
        assertEquals(514, shown(activity.ivEditor).getHeight());
        TestSupport.screenshot(activity, "frame_photo");

        int[] at = new int[2];
        // Touch points are placed relative to rlMain's window position and dispatched through the
        // decor view, so they follow normal touch routing.
        activity.rlMain.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Dragging from (100,100) to (130,150) moves by 30 and 50, which is the translation the
        // image matrix must then hold.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0] + 130, at[1] + 150, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 130, at[1] + 150, 0));
        float[] values = new float[9];
        activity.ivEditor.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(50f, values[Matrix.MTRANS_Y], 0.01f);

        click(activity, R.id.txtFlip);
        // After the flip, the red strip sits at the right edge: column 1027 at mid-height 257; the
        // check uses >200 so JPEG softening still passes.
        assertTrue(Color.red(shown(activity.ivEditor).getPixel(1027, 257)) > 200);
        click(activity, R.id.txtRotate);
        // A quarter-turn swaps the sides, so the height becomes 1028.
        assertEquals(1028, shown(activity.ivEditor).getHeight());
        Bitmap rotated = shown(activity.ivEditor);

        click(activity, R.id.ll_adjust_3d);
        SeekBar seek = activity.seek_bar_adjustment;
        // setProgress alone does not fire onStopTrackingTouch, so the test calls the listener
        // itself; at progress 70 red at (100,100) should rise by about 100, within 2.
        seek.setProgress(70);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(Color.red(rotated.getPixel(100, 100)) + 100, Color.red(shown(activity.ivEditor).getPixel(100, 100)), 2);

        click(activity, R.id.txtFilter);
        Bitmap before = shown(activity.ivEditor);
        // Picks the third effect group and then its second sub-effect.
        activity.recyclerViewEffect.getChildAt(2).findViewById(R.id.img_select).performClick();
        idle();
        activity.recyclerView_subeffect.getChildAt(1).findViewById(R.id.filter_image).performClick();
        // The filter result arrives as a new bitmap, so the test waits for the shown instance to
        // change.
        TestSupport.waitUntil(() -> shown(activity.ivEditor) != before);
        int grey = shown(activity.ivEditor).getPixel(100, 100);
        // The source pixel is coloured, so equal red and blue afterwards shows the filter turned
        // it grey.
        assertNotEquals(Color.red(before.getPixel(100, 100)), Color.blue(before.getPixel(100, 100)));
        assertEquals(Color.red(grey), Color.blue(grey));

        click(activity, R.id.txtSticker);
        GridView grid = activity.findViewById(R.id.grid_sticker);
        // A click at position 0 with no item view is enough to add the first sticker.
        grid.performItemClick(null, 0, 0);
        idle();
        // The sticker and text container is a static field, so it is read from the class.
        FrameLayout container = PhotoFrameActivity.textAndStickerViewContainer;
        assertTrue(container.getChildAt(0) instanceof StickerView);

        click(activity, R.id.txtStatus);
        // The text entry's first child is the EditText and its second is the confirm control.
        ViewGroup entry = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.collage_text_view_fragment_container)).getChildAt(0);
        ((EditText) entry.getChildAt(0)).setText("Baby");
        entry.getChildAt(1).performClick();
        idle();
        // The text view is added after the sticker, at index 1.
        assertTrue(container.getChildAt(1) instanceof CanvasTextView);
        TestSupport.screenshot(activity, "frame_sticker_text");

        // Saving runs off the main thread; idling one second lets posted work run, and then the
        // test polls for the share intent.
        click(activity, R.id.rel_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShareFromSave.class.getName(), share.getComponent().getClassName());
        // The saved file must be non-empty and sit directly in the app's save directory.
        assertTrue(new File(share.getStringExtra("path")).length() > 0);
        assertEquals(new File(Utills.getSaveDirectory(activity)), new File(share.getStringExtra("path")).getParentFile());
    }

    @Test
    public void framesListWithServerDownShowsNoDataAndMessage() throws Exception {
        // Starting and then stopping the server leaves nothing listening, so the list request
        // fails; the field is cleared so tearDown doesn't stop it twice.
        server = TestSupport.startContentServer();
        server.stop();
        server = null;
        FragmentFrame frames = framesTab();
        // On failure the empty-state view shows, the list is hidden and a toast reports the error.
        TestSupport.waitUntil(() -> frames.nodatafound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, frames.frameList.getVisibility());
        TestSupport.screenshot(frames.getActivity(), "frames_nodata");
        assertEquals("Something Went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatCannotWriteItsFileOpensNoShareScreen() throws Exception {
        // Built with no intent, so no frame or photo is loaded before saving.
        PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // A plain file is created at the save directory's path, so the folder can't be made and
        // the image write fails.
        File folder = new File(Utills.getSaveDirectory(activity));
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        click(activity, R.id.rel_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // background tasks run one at a time, so this one ends after the save has
        boolean[] saveDone = new boolean[1];
        // Waiting on this flag, rather than a fixed delay, ends the wait only after the save task
        // has run.
        new MyAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                saveDone[0] = true;
            }
        }.execute();
        TestSupport.waitUntil(() -> saveDone[0]);
        // The failed write must start no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
