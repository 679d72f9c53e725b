/*
 * Opens the more-apps screen from the home screen's more button and checks its layout under native
 * graphics on a 360x640dp xhdpi screen. The ad settings' apps are split into two grids: six in the
 * first and the rest in the second. The back button finishes the screen.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.wellalia.photo.frame.babypicseditor.AppStartTest;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreAppActivityTest {

    @Test
    public void listsAdSettingsAppsSixThenTheRest() throws Exception {
        Start2Activity home = Start2ActivityTest.home();
        home.findViewById(R.id.rel_more).performClick();
        MoreAppActivity more = AppStartTest.follow(home, MoreAppActivity.class);
        // The deadline is 500 ms of wall-clock time, not looper time. The wait below only ends
        // once real time has passed it, which gives the logos time before the screenshot.
        long logosLoaded = System.currentTimeMillis() + 500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > logosLoaded);
        TestSupport.screenshot(more, "more_apps");
        GridView first = more.findViewById(R.id.gridview);
        GridView rest = more.findViewById(R.id.gridview2);
        assertEquals(6, first.getChildCount());
        assertEquals("Red App", ((TextView) first.getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout).getVisibility());
        // Of the seven apps that the start screen lists, the first grid takes six, so the second
        // holds only the seventh, Cyan App.
        assertEquals(1, rest.getChildCount());
        assertEquals("Cyan App", ((TextView) rest.getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());
        more.findViewById(R.id.imageBack).performClick();
        assertTrue(more.isFinishing());
    }
}
