/*
 * Drives MainActivity's Templates tab under Robolectric at a fixed 360x640dp screen: it checks
 * that first-run seeding fills the grid, that tapping a template starts CreatePictureActivity with
 * that template's index, and that a locked template first asks for a rewarded ad. templatesTab
 * must run first in each test, because it resets the database singleton, grants storage and waits
 * for seeding and the startup dialog to end. cell then scrolls one adapter position into view. The
 * reward flag in AppManage is set through a static call, so tearDown clears it after every test.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.AutofitTextRel;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.DatabaseHandler;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.ResizableImageview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentTemplateTest {

    @After
    public void tearDown() {
        // Clears the granted reward so a later test starts with locked templates again, whatever
        // this test set.
        AppManage.setRewardGranted(false);
    }

    static void idle() {
        // Runs every task already queued on the main looper, so clicks and posted UI updates have
        // landed before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the Templates tab on a first run (storage allowed), once the seeding thread has finished;
    // the shared database handler is dropped so it opens this test's database
    static FragmentTemplate templatesTab() throws Exception {
        // Nulls the static handler by reflection, so the next getDbHandler builds one on this
        // test's application and database rather than keeping an earlier test's instance.
        Field handler = DatabaseHandler.class.getDeclaredField("dbHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        // With storage granted, MainActivity can take its first-run path and seed the templates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dereferences getLatestDialog, so it relies on a dialog having been shown during startup;
        // the tab is ready only once seeding is stored and that dialog is gone.
        TestSupport.waitUntil(() -> main.isDataStored && !ShadowDialog.getLatestDialog().isShowing());
        // Delivers the UI updates posted when seeding finished, so the grid is bound before it is
        // read.
        idle();
        return main.fragmentTemplate;
    }

    // the grid cell at an adapter position, scrolled into view
    static View cell(FragmentTemplate fragment, int position) {
        RecyclerView grid = fragment.getView().findViewById(R.id.gridview);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, hence
        // the scroll and the idle before it.
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstRunSeedsGridAndTapOpensEditorWithThatTemplate() throws Exception {
        FragmentTemplate fragment = templatesTab();
        // Eighteen templates are seeded, but the adapter has 22 items, so some grid positions are
        // not templates and a grid position can differ from a template index.
        assertEquals(18, fragment.templateList.size());
        assertEquals(22, fragment.framesAdapter.getItemCount());
        // inst_rel stays hidden once templates exist.
        assertEquals(View.GONE, fragment.inst_rel.getVisibility());
        ViewGroup tabs = fragment.getActivity().findViewById(R.id.tabHost);
        assertEquals(fragment.getString(R.string.template), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(fragment.getString(R.string.frame), ((TextView) tabs.getChildAt(1)).getText().toString());
        TestSupport.screenshot(fragment.getActivity(), "templates_grid");

        // Grid position 0 is a template, and the editor is asked for template index 0 through the
        // "index" extra.
        cell(fragment, 0).performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CreatePictureActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("index", -1));
        // The editor is built from the captured intent, so it sees the same extras that a real
        // launch would pass.
        CreatePictureActivity editor = Robolectric.buildActivity(CreatePictureActivity.class, open).setup().get();
        // Components load asynchronously, so the test polls until the first shape view is added.
        TestSupport.waitUntil(() -> editor.shape_rel.getChildCount() > 0);
        assertEquals(1, editor.shape_rel.getChildCount());
        assertEquals(3, editor.txt_stkr_rel.getChildCount());
        // Child 2 of the sticker layer carries the seeded resource id h_002.
        assertEquals("h_002", ((ResizableImageview) editor.txt_stkr_rel.getChildAt(2)).getComponentInfo().getRES_ID());
        assertEquals(1, editor.txt_text_rel.getChildCount());
        assertEquals("Baby's Name", ((AutofitTextRel) editor.txt_text_rel.getChildAt(0)).getTextInfo().getTEXT());
        TestSupport.screenshot(editor, "template_editor");
    }

    @Test
    public void lockedTemplateShowsPremiumDialogAndRewardedAdUnlocksItForToday() throws Exception {
        FragmentTemplate fragment = templatesTab();
        // template index 6 sits at grid position 7, after the ad cell at 4
        View locked = cell(fragment, 7);
        // The lock overlay is visible on this cell before any reward is given.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.rel_lock).getVisibility());
        locked.performClick();
        idle();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        // While locked, a tap shows the premium dialog and starts no activity.
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        // The grant must be in place before Watch is tapped, since the click path reads it.
        AppManage.setRewardGranted(true);
        premium.findViewById(R.id.btn_watch).performClick();
        idle();
        assertFalse(premium.isShowing());
        // After the reward, the dialog closes and the editor opens with template index 6, not grid
        // position 7.
        assertEquals(6, shadowOf(fragment.getActivity()).getNextStartedActivity().getIntExtra("index", -1));
        // checkDate(6) now returns false, which matches the lock being hidden when the cell is
        // bound again.
        assertFalse(fragment.checkDate(6));
        // Scrolling to the cell again returns a view bound after the unlock, so it reflects the
        // new state.
        View unlocked = cell(fragment, 7);
        assertEquals(View.GONE, unlocked.findViewById(R.id.rel_lock).getVisibility());
        // A second tap goes straight to the editor without another dialog.
        unlocked.performClick();
        assertEquals(6, shadowOf(fragment.getActivity()).getNextStartedActivity().getIntExtra("index", -1));
    }
}
