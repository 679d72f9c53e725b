/*
 * Launches the splash screen through AppStartTest with storage refused or allowed and checks what
 * follows. Refusing finishes the splash without starting anything. Update or redirect ad settings
 * show a dialog whose button opens the given address by ACTION_VIEW while the splash stays open.
 * The ad settings resource is switched for each case and put back after every test.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pesonal.adsdk.AppManage;
import com.wellalia.photo.frame.babypicseditor.AppStartTest;
import com.wellalia.photo.frame.babypicseditor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        // AppManage's settings resource is set through a static call, so a case that switches it
        // would otherwise carry over into later tests in the same JVM.
        AppManage.setSettingsResource("com/pesonal/adsdk/ads_settings.json");
    }

    @Test
    public void refusedStorageClosesTheSplash() throws Exception {
        SplashActivity splash = AppStartTest.launch(false);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updateOrRedirectSettingsShowTheirDialogWhoseButtonOpensTheAddress() throws Exception {
        // Each case holds the settings file suffix, the dialog title expected for it and the
        // address its button must open.
        String[][] cases = {{"update", "Update our new app now and enjoy", "market://details?id=com.example.newapp"},
                {"redirect", "Install our new app now and enjoy", "https://newapp.example/install"}};
        for (String[] c : cases) {
            AppManage.setSettingsResource("ads_settings_" + c[0] + ".json");
            SplashActivity splash = AppStartTest.launch(true);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(c[1], ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
            dialog.findViewById(R.id.update).performClick();
            Intent open = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(c[2], open.getDataString());
            // The button starts nothing but the view intent, and the splash itself is left open
            // behind the dialog.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        }
    }
}
