/*
 * Checks that TextLibHelper puts a text entry form into a container it looks up by id, and that
 * confirming the form adds the typed text to a canvas as a CanvasTextView. It then checks that
 * back reports true only while an entry is open, closing it without adding text.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.wellalia.photo.frame.babypicseditor.sticker.canvas.CanvasTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextLibHelperTest {

    @Test
    public void typedTextBecomesCanvasTextAndBackClosesTheEntry() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LinearLayout root = new LinearLayout(activity);
        FrameLayout canvas = new FrameLayout(activity);
        FrameLayout entry = new FrameLayout(activity);
        // The helper receives only this id, so the entry frame needs a unique one before it is
        // attached to the activity's layout.
        entry.setId(View.generateViewId());
        root.addView(canvas);
        root.addView(entry);
        activity.setContentView(root);
        TextLibHelper helper = new TextLibHelper();

        helper.addCanvasText2(activity, canvas, entry.getId());
        // The test relies on the form's child order: the text field is at index 0 and the confirm
        // control is at index 1.
        ViewGroup form = (ViewGroup) entry.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Hello baby");
        form.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello baby", ((TextData) ((CanvasTextView) canvas.getChildAt(0)).data).message);
        assertEquals(View.GONE, entry.getVisibility());
        // With the entry already hidden, back has nothing to close and reports false.
        assertFalse(helper.removeOnBackPressed(activity));

        helper.addCanvasText2(activity, canvas, entry.getId());
        assertEquals(View.VISIBLE, entry.getVisibility());
        // Back closes the reopened entry and reports true. The canvas still holds only the first
        // text view, so nothing was added.
        assertTrue(helper.removeOnBackPressed(activity));
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(1, canvas.getChildCount());
    }
}
