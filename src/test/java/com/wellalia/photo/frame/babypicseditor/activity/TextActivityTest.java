/*
 * Robolectric tests drive TextActivity the way a user would. Each test opens it through open with
 * a fixed set of extras, switches panels by clicking tab views, and changes font, colour, shadow,
 * opacity and background through grids, colour strips and seek bars. The tests then check both the
 * live EditText and the extras that the OK button hands back. Clicks that change panels are
 * followed by idle, so work the activity posts to the main looper is applied before any assertion
 * reads view state.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes drawables and text render with real pixel data, which the screenshots
 * need. The fixed 360x640dp xhdpi qualifiers keep layout sizes the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextActivityTest {
    /**
     * Used both as a starting bgColor and as the colour expected from swatch index 4 of the
     * background strip.
     */
    static final int RED = Color.parseColor("#c54657");

    /** Opens the editor with the extras CreatePictureActivity.onEditTap sends for template 1's text. */
    static TextActivity open(int tAlpha, int bgColor) {
        Bundle extras = new Bundle();
        extras.putInt("X", 93);
        extras.putString("text", "Baby's Name");
        extras.putString("fontName", "OpenSans-Regular.ttf");
        extras.putInt("tColor", Color.BLACK);
        extras.putInt("tAlpha", tAlpha);
        extras.putInt("shadowColor", Color.BLACK);
        extras.putInt("shadowProg", 0);
        extras.putString("bgDrawable", "0");
        extras.putInt("bgColor", bgColor);
        extras.putInt("bgAlpha", 255);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class).putExtras(extras);
        // setup takes the activity through create, start, resume and visible. The idle that
        // follows then runs anything those callbacks posted.
        TextActivity activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task already queued on the paused main looper, so posted UI updates happen before
     * the caller inspects views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Panels swap when a tab is clicked, so the looper is drained before the caller looks up views
     * inside the new panel.
     */
    static void tab(TextActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        idle();
    }

    /** Taps the n-th swatch of a colour strip. */
    static void swatch(TextActivity activity, int strip, int n) {
        // The strip's first child is the row that holds the swatches. The click goes to the n-th
        // swatch's grid_image child, not to the swatch container itself. No idle follows, and
        // callers assert the colour straight away.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(strip)).getChildAt(0);
        row.getChildAt(n).findViewById(R.id.grid_image).performClick();
    }

    /**
     * Fails at once if the activity did not set RESULT_OK, for example when it refused the text.
     * Otherwise it returns the result extras for field checks.
     */
    static Bundle ok(TextActivity activity) {
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getExtras();
    }

    @Test
    public void fontColourShadowOpacityAndBackgroundChangeTheText() throws Exception {
        TextActivity activity = open(100, 0);
        EditText text = activity.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Baby's Name", text.getText().toString());
        text.setText("Baby Mia");

        tab(activity, R.id.lay_txtfont);
        GridView fonts = activity.findViewById(R.id.grid);
        Object before = text.getTypeface();
        // Grid position 2 changes the typeface. The result later reports it as "fonts/fon3.ttf", a
        // path prefixed differently from the bare file name that was passed in.
        fonts.performItemClick(fonts.getChildAt(2), 2, 0);
        assertNotEquals(before, text.getTypeface());

        tab(activity, R.id.text_lib_opacity);
        ((SeekBar) activity.findViewById(R.id.seekbar_text_color_opacity)).setProgress(60);
        // The opacity bar maps progress to alpha as progress / 100, so 60 gives 0.6.
        assertEquals(0.6f, text.getAlpha(), 0.01f);

        tab(activity, R.id.lay_txtcolor);
        swatch(activity, R.id.color_listview1, 5);
        assertEquals(Color.parseColor("#d1694a"), text.getCurrentTextColor());
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(30);
        // seekBar1 writes the same alpha. The last write wins, which is why the result's tAlpha is
        // 30 and not 60.
        assertEquals(0.3f, text.getAlpha(), 0.01f);

        tab(activity, R.id.lay_txtshadow);
        swatch(activity, R.id.color_listview2, 1);
        assertEquals(Color.parseColor("#4149b6"), text.getShadowColor());
        // Picking a shadow colour alone already gives radius 5. seekBar2 then sets the radius one
        // to one, so progress 12 gives 12f.
        assertEquals(5f, text.getShadowRadius(), 0f);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(12);
        assertEquals(12f, text.getShadowRadius(), 0f);

        tab(activity, R.id.lay_txtbg);
        swatch(activity, R.id.color_listview3, 4);
        ImageView background = activity.findViewById(R.id.lay_back_txt);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(RED, ((ColorDrawable) background.getBackground()).getColor());
        ((SeekBar) activity.findViewById(R.id.seekBar3)).setProgress(128);
        // Background alpha is progress / 255, so 128 gives about 0.502. The raw 128 is what comes
        // back as bgAlpha.
        assertEquals(128 / 255f, background.getAlpha(), 0.01f);
        idle();
        TestSupport.screenshot(activity, "text_editor_styled");

        Bundle result = ok(activity);
        assertEquals("Baby Mia", result.getString("text"));
        assertEquals("fonts/fon3.ttf", result.getString("fontName"));
        assertEquals(Color.parseColor("#d1694a"), result.getInt("tColor"));
        assertEquals(Color.parseColor("#4149b6"), result.getInt("shadowColor"));
        assertEquals(30, result.getInt("tAlpha"));
        assertEquals(12, result.getInt("shadowProg"));
        assertEquals(RED, result.getInt("bgColor"));
        assertEquals(128, result.getInt("bgAlpha"));
        // The X extra sent in comes back unchanged.
        assertEquals(93, result.getInt("X"));
    }

    @Test
    public void blankTextIsRefusedWithTheWarning() {
        TextActivity activity = open(100, 0);
        ((EditText) activity.findViewById(R.id.auto_fit_edit_text)).setText("  \n ");
        // The text holds only spaces and a newline, which counts as blank.
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // RESULT_CANCELED is the code an activity keeps until setResult is called, so this shows
        // no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aStyledTextOpensStyledAndShadowOffOrNoBackgroundComeBackCleared() {
        // Opening with tAlpha 40 and a background colour must restore both straight away, before
        // any panel is touched.
        TextActivity activity = open(40, RED);
        EditText text = activity.findViewById(R.id.auto_fit_edit_text);
        ImageView background = activity.findViewById(R.id.lay_back_txt);
        assertEquals(0.4f, text.getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(RED, ((ColorDrawable) background.getBackground()).getColor());

        text.setText("Baby\nMia");
        tab(activity, R.id.text_lib_shadow);
        activity.findViewById(R.id.btn_no).performClick();
        assertEquals(0f, text.getShadowRadius(), 0f);
        tab(activity, R.id.lay_txtbg);
        activity.findViewById(R.id.txt_bg_none).performClick();
        assertEquals(View.GONE, background.getVisibility());

        Bundle result = ok(activity);
        // The line break in "Baby\nMia" comes back as a single space.
        assertEquals("Baby Mia", result.getString("text"));
        assertEquals(40, result.getInt("tAlpha"));
        // Choosing "no" shadow zeroes both the radius and the returned shadowColor. Choosing
        // "none" background hides the view and returns bgColor 0 and bgDrawable "0".
        assertEquals(0, result.getInt("shadowColor"));
        assertEquals(0, result.getInt("bgColor"));
        assertEquals("0", result.getString("bgDrawable"));

        // The returned bundle is fed back in as the extras of a new editor, round-tripping the
        // cleared state.
        TextActivity reopened = Robolectric.buildActivity(TextActivity.class, new Intent(activity, TextActivity.class).putExtras(result)).setup().get();
        idle();
        ((SeekBar) reopened.findViewById(R.id.seekBar2)).setProgress(9);
        // Even after the shadow was turned off, the reopened editor's shadow bar still drives the
        // radius, 9 to 9f.
        assertEquals(9f, ((EditText) reopened.findViewById(R.id.auto_fit_edit_text)).getShadowRadius(), 0f);
    }

    @Test
    public void theColourGridKeepsOrFollowsTheShadow() throws Exception {
        // The static is_shadow flag decides whether the colour grid paints the text or its shadow.
        // It is set false first so earlier tests cannot leave it on.
        TextActivity.is_shadow = false;
        TextActivity activity = open(100, 0);
        EditText text = activity.findViewById(R.id.auto_fit_edit_text);
        tab(activity, R.id.text_lib_color);
        GridView grid = activity.findViewById(R.id.gridViewColor);
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        // Grid items are colour ints, so the expected colour is read from the adapter instead of
        // being written into the test.
        assertEquals((int) grid.getItemAtPosition(3), text.getCurrentTextColor());
        assertEquals(Color.BLACK, text.getShadowColor());
        assertEquals(5f, text.getShadowRadius(), 0f);

        tab(activity, R.id.text_lib_shadow);
        // The shadow panel's yes button switches the grid to colouring the shadow, as the position
        // 5 check shows.
        activity.findViewById(R.id.btn_yes).performClick();
        tab(activity, R.id.text_lib_color);
        grid.performItemClick(grid.getChildAt(5), 5, 0);
        assertEquals((int) grid.getItemAtPosition(5), text.getShadowColor());

        TestSupport.screenshot(activity, "text_editor_grid_colour");
        assertEquals((int) grid.getItemAtPosition(5), ok(activity).getInt("shadowColor"));
        // The static flag outlives the activity, so it is put back to false for later tests.
        TextActivity.is_shadow = false;
    }
}
