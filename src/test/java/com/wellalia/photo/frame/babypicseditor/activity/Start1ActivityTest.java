/*
 * Follows the launch with storage allowed into the first start screen. It checks that the screen's
 * RecyclerView lists all seven ad settings apps in order, from Red App to Cyan App. Tapping an app
 * opens its store page, and the start button leads on to the home screen.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.AppStartTest;
import com.wellalia.photo.frame.babypicseditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Start1ActivityTest {

    @Test
    public void gridShowsAdSettingsAppsAndStartOpensHome() throws Exception {
        Start1Activity start1 = AppStartTest.follow(AppStartTest.launch(true), Start1Activity.class);
        RecyclerView grid = start1.findViewById(R.id.DataBind);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // getChildCount counts only rows that are laid out, so the 640dp screen height in @Config
        // must leave room for all seven.
        assertEquals(7, grid.getChildCount());
        assertEquals("Red App", ((TextView) grid.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Cyan App", ((TextView) grid.getChildAt(6).findViewById(R.id.txtName)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent store = shadowOf(start1).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.red", store.getDataString());
        start1.findViewById(R.id.txt_start).performClick();
        AppStartTest.follow(start1, Start2Activity.class);
    }
}
