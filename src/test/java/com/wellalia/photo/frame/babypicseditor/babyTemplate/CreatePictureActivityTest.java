/*
 * End-to-end Robolectric tests for CreatePictureActivity. templateEditor boots the home screen,
 * opens a template cell from the Templates tab, and builds the editor from the exact intent that
 * cell started. Helpers then feed gallery or camera photos through content-resolver stubs, send
 * raw multi-touch events to the window, choose effects from the two recycler views, and read back
 * pixels from shown bitmaps or from views drawn to a canvas. Text edits are relayed by building
 * TextActivity from the editor's started intent and handing its result back with receiveResult.
 * Saving is checked by following the started ActivityShareFromSave intent to the file it names.
 * Several assertions read static fields of CreatePictureActivity (frame, bottom, verticalSeekBar,
 * textAndStickerViewContainer) rather than fields of the editor instance.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.activity.ActivityShareFromSave;
import com.wellalia.photo.frame.babypicseditor.activity.Start2Activity;
import com.wellalia.photo.frame.babypicseditor.activity.TextActivity;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.AutofitTextRel;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.BitmapDataObject;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.DatabaseHandler;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.TemplateInfo;
import com.wellalia.photo.frame.babypicseditor.sticker.StickerView;
import com.wellalia.photo.frame.babypicseditor.sticker.canvas.CanvasTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;

/**
 * Native graphics mode lets Bitmap, Canvas and JPEG/PNG coding produce real pixels, which every
 * colour assertion depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatePictureActivityTest {
    /**
     * A photo colour that differs from the placeholders and effects. In hex its channels are 0x28,
     * 0x6E, 0xC8.
     */
    static final int PHOTO = Color.rgb(40, 110, 200);

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the template at a grid position opened from the Templates tab, after the home screen has
    // unzipped the sticker packs; position 16 is template 14: one hexagon slot, one sticker, one text
    static CreatePictureActivity templateEditor(int position, int slots) throws Exception {
        return templateEditor(position, slots, null);
    }

    /**
     * The saved row is inserted before the cell is clicked, so it is already in the database when
     * the editor is built. The method returns only once shape_rel holds the expected number of
     * slot views, so callers can index slots without racing the editor's own loading.
     */
    static CreatePictureActivity templateEditor(int position, int slots, TemplateInfo saved) throws Exception {
        Robolectric.buildActivity(Start2Activity.class).setup();
        FragmentTemplate fragment = FragmentTemplateTest.templatesTab();
        if (saved != null) {
            DatabaseHandler.getDbHandler(fragment.getActivity()).insertTemplateRow(saved);
        }
        FragmentTemplateTest.cell(fragment, position).performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        CreatePictureActivity editor = Robolectric.buildActivity(CreatePictureActivity.class, open).setup().get();
        TestSupport.waitUntil(() -> editor.shape_rel.getChildCount() == slots);
        return editor;
    }

    /**
     * Writes a solid-colour JPEG at quality 100 and closes the stream. The caller hands over
     * ownership, and closing flushes data written through a content-resolver stream.
     */
    static void writeJpeg(OutputStream out, int width, int height, int color) throws IOException {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    // a JPEG of the slot's shape, served under a media store Uri as the gallery returns it
    static Uri galleryPhoto(int color) throws IOException {
        // The Uri is built from the temp file name's hash, so each photo gets its own
        // media-store-style Uri.
        File jpeg = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        writeJpeg(new FileOutputStream(jpeg), 728, 500, color);
        Uri uri = Uri.parse("content://media/external/images/media/" + jpeg.getName().hashCode());
        // The supplier opens a new FileInputStream on every request, so each read of the Uri
        // starts from the first byte.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(jpeg);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing file is rethrown
                // unchecked.
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    // a tap on the empty slot opens the gallery; its result comes back as the system delivers it
    static ImageView pickIntoSlot(CreatePictureActivity editor, int index, int color) throws IOException {
        // Each slot in shape_rel is a ViewGroup whose first child is the ImageView. That ImageView
        // is clicked while empty and later shows the photo.
        ImageView slot = (ImageView) ((ViewGroup) editor.shape_rel.getChildAt(index)).getChildAt(0);
        slot.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(9072, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult calls the editor's result callback the way the system would after the
        // gallery returns. The idle that follows lets the decoded photo reach the slot.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto(color)));
        idle();
        return slot;
    }

    static ImageView slot(CreatePictureActivity editor, int index) {
        return (ImageView) ((ViewGroup) editor.shape_rel.getChildAt(index)).getChildAt(0);
    }

    // a picture written as a user template stores it: a serialized BitmapDataObject holding a PNG
    static String savedPicture(String name, int size, int color) throws IOException {
        // Builds a square bitmap in one colour and keeps its PNG bytes in
        // BitmapDataObject.imageByteArray. It writes that object with Java serialization and
        // returns the path for a TemplateInfo.
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapDataObject data = new BitmapDataObject();
        data.imageByteArray = png.toByteArray();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        }
        return file.getPath();
    }

    static void waitForLoader() {
        // Takes whichever dialog was shown last at call time, then polls until it is hidden. It
        // must be called after the effect click has shown its loader, or it would wait on an older
        // dialog.
        Dialog loader = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !loader.isShowing());
    }

    static void assertColour(int expected, int actual) {
        // Compares the blue, green, red and alpha bytes (shifts 0, 8, 16, 24) separately, each
        // within 6, to absorb JPEG and blending rounding. For PHOTO, an actual 0xFF2A6CC8 against
        // 0xFF286EC8 passes with differences 0, 2, 2, 0.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xFF, actual >>> shift & 0xFF, 6);
        }
    }

    static Bitmap shown(ImageView view) {
        // Assumes a BitmapDrawable. Tests also compare the returned Bitmap by identity to detect
        // when an effect has replaced it.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap draw(View view) {
        // Renders the view at its laid-out size. It needs a view that has been measured, since
        // Bitmap.createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Screen coordinates of the view's middle, the space that touch builds its events in.
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    // one touch event on the window, fingers at screen points x0, y0, x1, y1...
    static void touch(Activity activity, long time, int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger. Pointer ids are 0 to n-1, and any
        // odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both set to time, with pressure and size 1 and a
        // touchscreen source. The action passed must fit the pointer count; for example, a
        // POINTER_DOWN for index 1 needs two pairs.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    static void tap(Activity activity, long time, float[] at) {
        // A down and an up at the same point 50 ms apart.
        touch(activity, time, MotionEvent.ACTION_DOWN, at);
        touch(activity, time + 50, MotionEvent.ACTION_UP, at);
    }

    static Intent nextStarted(Activity activity, Class<?> cls) {
        Intent[] found = new Intent[1];
        // Each poll removes one started intent from the queue. Intents for other classes are
        // skipped and dropped until one targets cls, and polling covers intents that are started
        // only after delayed work.
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void slotPhotoShowsMaskedMovesZoomsAndEffectsChangeIt() throws Exception {
        CreatePictureActivity editor = templateEditor(16, 1);
        ImageView photo = pickIntoSlot(editor, 0, PHOTO);
        // The shown bitmap keeps the full 728-pixel width of the picked JPEG.
        assertEquals(728, shown(photo).getWidth());
        View slot = (View) photo.getParent();
        Bitmap slotLayer = draw(slot);
        assertColour(PHOTO, slotLayer.getPixel(slot.getWidth() / 2, slot.getHeight() / 2));
        // The slot's centre shows the photo while the corner pixel (3, 3) is fully transparent, so
        // the slot's shape masks out what lies outside it.
        assertEquals(0, Color.alpha(slotLayer.getPixel(3, 3)));
        TestSupport.screenshot(editor, "editor_slot_photo");

        long t = SystemClock.uptimeMillis();
        float[] at = centre(slot);
        float x = at[0], y = at[1];
        touch(editor, t, MotionEvent.ACTION_DOWN, x, y);
        // A one-finger drag of (+30, +20) must move the photo by the same translation.
        touch(editor, t + 20, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(editor, t + 40, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(30f, photo.getTranslationX(), 1f);
        assertEquals(20f, photo.getTranslationY(), 1f);
        // A new gesture starts 460 ms after the drag ended, with the first finger 40 px left of
        // centre.
        touch(editor, t + 500, MotionEvent.ACTION_DOWN, x - 40, y);
        touch(editor, t + 520, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 40, y, x + 40, y);
        // The fingers go from 80 px apart (x-40 to x+40) to 160 px apart (x-80 to x+80). The
        // distance doubles, so the scale is expected to reach 2.
        touch(editor, t + 540, MotionEvent.ACTION_MOVE, x - 80, y, x + 80, y);
        touch(editor, t + 560, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 80, y, x + 80, y);
        touch(editor, t + 580, MotionEvent.ACTION_UP, x - 80, y);
        assertEquals(2f, photo.getScaleX(), 0.05f);

        editor.findViewById(R.id.rel_filter).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.lnr_filterlay.getVisibility());
        // Position (364, 250) is the middle of the 728x500 photo.
        int original = shown(photo).getPixel(364, 250);
        // overlays, textures, then the first filter set, each with its first effect
        for (int group = 0; group < 3; group++) {
            Bitmap before = shown(photo);
            chooseEffect(editor, group, 1);
            // Effects replace the drawable's Bitmap after the click, so the loop waits for a
            // different Bitmap object before sampling.
            TestSupport.waitUntil(() -> shown(photo) != before);
            int changed = shown(photo).getPixel(364, 250);
            // The photo's centre pixel must move by more than 12 in summed red, green and blue
            // differences from the unedited pixel.
            assertTrue(Math.abs(Color.red(changed) - Color.red(original)) + Math.abs(Color.green(changed) - Color.green(original))
                    + Math.abs(Color.blue(changed) - Color.blue(original)) > 12);
        }
    }

    static void chooseEffect(CreatePictureActivity editor, int group, int effect) {
        // Selecting a group refills the sub-effect list, so the looper is drained before the
        // effect at the given index is clicked. Callers do their own waiting after the effect
        // click.
        editor.recyclerViewEffect.getChildAt(group).findViewById(R.id.img_select).performClick();
        idle();
        editor.recyclerView_subeffect.getChildAt(effect).findViewById(R.id.filter_image).performClick();
    }

    @Test
    public void stickerColouredFadedTextAddedTemplateTextEditedAndSaved() throws Exception {
        CreatePictureActivity editor = templateEditor(16, 1);
        pickIntoSlot(editor, 0, PHOTO);
        long t = SystemClock.uptimeMillis();

        // The template's own text is the first child of txt_text_rel.
        AutofitTextRel templateText = (AutofitTextRel) editor.txt_text_rel.getChildAt(0);
        float[] at = centre(templateText);
        tap(editor, t, at);
        // Two taps 150 ms apart on that text are what make the editor start TextActivity for a
        // result.
        tap(editor, t + 150, at);
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), edit.intent.getComponent().getClassName());
        TextActivity textEditor = Robolectric.buildActivity(TextActivity.class, edit.intent).setup().get();
        ((EditText) textEditor.findViewById(R.id.auto_fit_edit_text)).setText("Baby Mia");
        textEditor.findViewById(R.id.btn_ok).performClick();
        // The TextActivity's result is handed back by hand, standing in for the system.
        shadowOf(editor).receiveResult(edit.intent, shadowOf(textEditor).getResultCode(), shadowOf(textEditor).getResultIntent());
        idle();
        // The edit replaces the existing text in place instead of adding a new one.
        assertEquals(1, editor.txt_text_rel.getChildCount());
        assertEquals("Baby Mia", ((AutofitTextRel) editor.txt_text_rel.getChildAt(0)).getTextInfo().getTEXT());

        editor.findViewById(R.id.rel_sticker).performClick();
        idle();
        GridView grid = editor.findViewById(R.id.grid_sticker);
        // The sticker grid holds 4 items once the home screen has prepared the packs.
        assertEquals(4, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        // The added sticker becomes the first child of the shared text-and-sticker container.
        StickerView sticker = (StickerView) CreatePictureActivity.textAndStickerViewContainer.getChildAt(0);
        tap(editor, t + 1000, centre(sticker));
        idle();
        assertEquals(View.VISIBLE, CreatePictureActivity.bottom.getVisibility());
        View picker = editor.findViewById(R.id.picker);
        int[] p = new int[2];
        picker.getLocationOnScreen(p);
        // Taps 2 px inside the right edge of the colour picker, halfway down.
        tap(editor, t + 2000, new float[]{p[0] + picker.getWidth() - 2, p[1] + picker.getHeight() / 2f});
        CreatePictureActivity.verticalSeekBar.setProgress(40);
        int tinted = draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        // Progress 40 on the vertical bar gives alpha 102, which is 40% of 255. Expected channels
        // come from the colour picked at the picker's right end.
        assertColour(Color.argb(102, 0xcc, 0x00, 0x33), tinted);

        editor.findViewById(R.id.rel_text).performClick();
        idle();
        // The text fragment's first child holds the EditText at index 0 and the add button at
        // index 1.
        ViewGroup entry = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.collage_text_view_fragment_container)).getChildAt(0);
        ((EditText) entry.getChildAt(0)).setText("Hello");
        entry.getChildAt(1).performClick();
        idle();
        // The new text follows the sticker, so it sits at index 1 of the same container.
        assertTrue(CreatePictureActivity.textAndStickerViewContainer.getChildAt(1) instanceof CanvasTextView);
        TestSupport.screenshot(editor, "editor_sticker_text");

        editor.findViewById(R.id.rel_done).performClick();
        // Advances the main looper clock by a second, so save work posted with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = nextStarted(editor, ActivityShareFromSave.class);
        File saved = new File(share.getStringExtra("path"));
        assertEquals(new File(Utills.getSaveDirectory(editor)), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image has exactly main_rel's width and height.
        assertEquals(editor.main_rel.getWidth(), image.getWidth());
        assertEquals(editor.main_rel.getHeight(), image.getHeight());
    }

    @Test
    public void galleryOrCameraPhotoOpensEditorWithItAsTheWholeFrame() throws Exception {
        MainActivity main = (MainActivity) FragmentTemplateTest.templatesTab().getActivity();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        View page = main.fragmentFrames.getView();

        page.findViewById(R.id.frame_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto(PHOTO)));
        CreatePictureActivity editor = Robolectric.buildActivity(CreatePictureActivity.class,
                nextStarted(main, CreatePictureActivity.class)).setup().get();
        idle();
        assertColour(PHOTO, shown(CreatePictureActivity.frame).getPixel(10, 10));
        // A picked photo fills the whole frame, and the editor builds no slots.
        assertEquals(0, editor.shape_rel.getChildCount());
        editor.findViewById(R.id.rel_filter).performClick();
        idle();
        // For the first two groups, effect 1 is applied and its loader awaited, then effect 0 is
        // chosen. Afterwards the frame must show the original photo colour again.
        for (int group = 0; group < 2; group++) {
            chooseEffect(editor, group, 1);
            waitForLoader();
            chooseEffect(editor, group, 0);
            idle();
        }
        assertColour(PHOTO, shown(CreatePictureActivity.frame).getPixel(10, 10));

        // external storage as on a device: the public Pictures folder inside it
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // A FileProvider is registered so the camera output Uri can be created and then opened for
        // writing below.
        Robolectric.buildContentProvider(FileProvider.class).create();
        page.findViewById(R.id.frame_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the JPEG into the EXTRA_OUTPUT Uri itself, as a camera app would. The
        // result that follows carries no data intent.
        writeJpeg(main.getContentResolver().openOutputStream(output), 300, 400, Color.GREEN);
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Robolectric.buildActivity(CreatePictureActivity.class, nextStarted(main, CreatePictureActivity.class)).setup();
        idle();
        Bitmap framed = shown(CreatePictureActivity.frame);
        // The 300x400 capture keeps its 3:4 aspect ratio in the frame.
        assertEquals(3f / 4, (float) framed.getWidth() / framed.getHeight(), 0.01f);
        assertColour(Color.GREEN, framed.getPixel(10, 10));
    }

    // the first overlay, then "none", once the filled slot shows the overlay
    static void overlayThenNone(CreatePictureActivity editor, ImageView filled) {
        // Opens the filter panel, then waits for the overlay to replace the filled slot's bitmap
        // before choosing effect 0.
        editor.findViewById(R.id.rel_filter).performClick();
        idle();
        Bitmap before = shown(filled);
        chooseEffect(editor, 0, 1);
        TestSupport.waitUntil(() -> shown(filled) != before);
        chooseEffect(editor, 0, 0);
        idle();
    }

    @Test
    public void noOverlayPutsBackEachSlotsOwnPhotoAndATemplateSwitchKeepsThem() throws Exception {
        // template 15: two slots side by side; the right one is filled first
        CreatePictureActivity editor = templateEditor(17, 2);
        // The empty slot's placeholder is kept by identity, to show that "none" leaves an unfilled
        // slot untouched.
        Drawable placeholder = slot(editor, 0).getDrawable();
        ImageView right = pickIntoSlot(editor, 1, Color.YELLOW);
        overlayThenNone(editor, right);
        assertSame(placeholder, slot(editor, 0).getDrawable());
        assertColour(Color.YELLOW, shown(right).getPixel(10, 10));

        editor.findViewById(R.id.rel_template).performClick();
        idle();
        ((ViewGroup) editor.findViewById(R.id.default_frame_container)).getChildAt(14).performClick();
        idle();
        assertColour(Color.YELLOW, shown(slot(editor, 1)).getPixel(10, 10));
        // After the switch the left slot is still empty and still opens the gallery when clicked,
        // while the right slot keeps its yellow photo.
        assertTrue(slot(editor, 0).hasOnClickListeners());

        ImageView left = pickIntoSlot(editor, 0, PHOTO);
        overlayThenNone(editor, slot(editor, 1));
        // With both slots filled, "none" gives each slot back its own photo and not the other
        // slot's.
        assertColour(PHOTO, shown(left).getPixel(10, 10));
        assertColour(Color.YELLOW, shown(slot(editor, 1)).getPixel(10, 10));
    }

    @Test
    public void aSavedUserTemplateIsOfferedInTheStripAndOpens() throws Exception {
        // A 90 px thumbnail and a 1080 px frame, each one colour, stored under the "USER" type.
        TemplateInfo saved = new TemplateInfo(savedPicture("thumb", 90, Color.MAGENTA), savedPicture("frame", 1080, Color.CYAN), "USER");
        CreatePictureActivity editor = templateEditor(16, 1, saved);
        ViewGroup strip = editor.findViewById(R.id.user_frame_container);
        assertEquals(1, strip.getChildCount());
        // Pixel (45, 45) is the middle of the 90 px thumbnail.
        assertColour(Color.MAGENTA, shown((ImageView) strip.getChildAt(0)).getPixel(45, 45));
        strip.getChildAt(0).performClick();
        idle();
        assertColour(Color.CYAN, shown(CreatePictureActivity.frame).getPixel(10, 10));
        // Opening the saved template shows its stored picture as the whole frame, with no slots.
        assertEquals(0, editor.shape_rel.getChildCount());
    }

    @Test
    public void theEditButtonOfAnyTextEditsThatText() throws Exception {
        // template 8: three texts
        CreatePictureActivity editor = templateEditor(8, 1);
        AutofitTextRel first = (AutofitTextRel) editor.txt_text_rel.getChildAt(0);
        // Child 3 of an AutofitTextRel is the edit button clicked here.
        first.getChildAt(3).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        // The started intent carries that text's current wording.
        assertEquals("Badys name", edit.intent.getStringExtra("text"));
        TextActivity textEditor = Robolectric.buildActivity(TextActivity.class, edit.intent).setup().get();
        ((EditText) textEditor.findViewById(R.id.auto_fit_edit_text)).setText("Baby Mia");
        textEditor.findViewById(R.id.btn_ok).performClick();
        shadowOf(editor).receiveResult(edit.intent, shadowOf(textEditor).getResultCode(), shadowOf(textEditor).getResultIntent());
        idle();
        assertEquals("Baby Mia", first.getTextInfo().getTEXT());
        // Editing the first text leaves the third text unchanged.
        assertEquals("Born Sunday,4-2020", ((AutofitTextRel) editor.txt_text_rel.getChildAt(2)).getTextInfo().getTEXT());
    }

    @Test
    public void backThenYesSavesThePictureAndShowsIt() throws Exception {
        CreatePictureActivity editor = templateEditor(16, 1);
        pickIntoSlot(editor, 0, PHOTO);
        editor.findViewById(R.id.img_back).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the positive button of the back dialog starts the save.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File saved = new File(nextStarted(editor, ActivityShareFromSave.class).getStringExtra("path"));
        assertEquals(new File(Utills.getSaveDirectory(editor)), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // Expects the filled slot to cover the saved picture's centre, so the centre pixel shows
        // the photo colour.
        assertColour(PHOTO, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }
}
