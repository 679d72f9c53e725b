/*
 * Reaches the home screen as a user would and checks where each of its buttons leads. The home
 * helper is public and static so that other screen tests can start from the same place. The click
 * helper runs the main looper before reading the next started intent, which also catches starts
 * that a click posts rather than runs at once. The exit path is followed down to the process
 * ending, which is turned into an exception so the test JVM survives.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.wellalia.photo.frame.babypicseditor.AppStartTest;
import com.wellalia.photo.frame.babypicseditor.CollageModule.Constant;
import com.wellalia.photo.frame.babypicseditor.CollageModule.ImageCollageActivity;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.TestSupport;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start2ActivityTest {

    /** The home screen as a user reaches it: launcher, storage allowed, Start. */
    public static Start2Activity home() throws Exception {
        Start1Activity start1 = AppStartTest.follow(AppStartTest.launch(true), Start1Activity.class);
        start1.findViewById(R.id.txt_start).performClick();
        return AppStartTest.follow(start1, Start2Activity.class);
    }

    /**
     * Returns null when the click started nothing, since the started-activity queue is then empty.
     */
    private static Intent click(Start2Activity home, int id) {
        home.findViewById(id).performClick();
        // Runs everything queued on the main looper, so a start posted by the click is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void featureButtonsOpenTheirScreens() throws Exception {
        Start2Activity home = home();
        TestSupport.screenshot(home, "home");
        home.findViewById(R.id.lnr_template).performClick();
        AppStartTest.follow(home, MainActivity.class);
        home.findViewById(R.id.rel_mycreation).performClick();
        AppStartTest.follow(home, CreatActivity.class);
        // Each pair holds a button id and the collage image limit that button must leave set. Only
        // the scrapbook button turns isScrapBook on.
        int[][] pickers = {{R.id.lnr_collage, Constant.MAX_COLLAGE}, {R.id.rel_scrapbook, Constant.MAX_SCRAPBOOK}};
        for (int[] p : pickers) {
            home.findViewById(p[0]).performClick();
            AppStartTest.follow(home, GalleryActivity.class);
            // GalleryActivity's fields are static and rewritten on each click, so they are checked
            // right after their own click, before the next one.
            assertEquals(p[1] == Constant.MAX_SCRAPBOOK, GalleryActivity.isScrapBook);
            assertEquals(p[1], Constant.COLLAGE_IMAGE_LIMIT_MAX);
            assertEquals(ImageCollageActivity.class, GalleryActivity.intentClass);
        }
    }

    @Test
    public void rateSharePrivacyAndMoreAppsDoWhatTheirCodeSays() throws Exception {
        Start2Activity home = home();
        Intent rate = click(home, R.id.rel_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());
        Intent share = click(home, R.id.rel_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and the shared text ends with
        // this app's package name.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));
        Intent privacy = click(home, R.id.rel_privacypolicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(home.getString(R.string.privacy_policy_url), privacy.getDataString());
        assertEquals(MoreAppActivity.class.getName(), click(home, R.id.rel_more).getComponent().getClassName());
    }

    @Test
    public void backOpensExitPanelWhoseExitClosesTheApp() throws Exception {
        Start2Activity home = home();
        // Back does not finish the home screen; it makes the exit panel visible.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_exit).getVisibility());
        TestSupport.screenshot(home, "exit_panel");
        home.findViewById(R.id.cv_ad_call_to_action2).performClick();
        ExitActivity exit = AppStartTest.follow(home, ExitActivity.class);
        TestSupport.screenshot(exit, "exit");
        // The exit screen ends the process with System.exit after a delay. A security manager that
        // throws from checkExit turns this into a SecurityException the test can catch instead of
        // the JVM stopping.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so code run during the wait and the later
            // restore are not blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Advances the looper clock by 2.5 s so the exit screen's delayed work runs. If
            // nothing calls exit, the fail below reports it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            fail("the exit screen did not end the process");
        } catch (SecurityException expected) {
            // The status must be 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The earlier manager is put back even when an assertion above fails, so later tests
            // run without the throwing one.
            System.setSecurityManager(before);
        }
        assertTrue(exit.isFinishing());
    }
}
