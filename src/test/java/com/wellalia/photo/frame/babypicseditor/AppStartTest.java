/*
 * Drives the app's launch path under Robolectric. The launcher intent from the manifest starts the
 * splash activity and its storage request is answered. The test then checks the ad and
 * notification settings the splash stored from the content server, follows its next intent to
 * Start1Activity and saves a screenshot. launch and follow are public static helpers that other
 * tests can reuse. startAndLook needs the content server to be running already, which the test
 * method arranges before the call and undoes in finally.
 */
package com.wellalia.photo.frame.babypicseditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.onesignal.OneSignal;
import com.wellalia.photo.frame.babypicseditor.activity.SplashActivity;
import com.wellalia.photo.frame.babypicseditor.activity.Start1Activity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The README's start command: the launcher activity, storage allowed, a picture of the screen reached. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /** Starts the launcher activity as the system does and answers its storage request with the given result. */
    public static SplashActivity launch(boolean allow) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved from the launch intent instead of being named, so the cast fails
        // if the manifest's launcher is not SplashActivity. setup() runs create, start and resume,
        // and the permission request must already have been made by then for the next line to find
        // it.
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog, answered here
        // Delivering the callback alone does not change what permission checks return, so the
        // grant is also recorded in the shadow application before the result is delivered.
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Idling runs whatever the result handler posted, such as the next activity start that
        // follow then picks up.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Follows an activity's next started intent to the activity it names. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void startsAtStart1WithAdSettingsStored() throws Exception {
        // The app id is cleared first, so the later assertion proves that the splash set it from
        // the served settings.
        OneSignal.setAppId(null);
        ContentServer server = TestSupport.startContentServer();
        try {
            startAndLook();
        } finally {
            server.stop();
        }
    }

    private static void startAndLook() throws Exception {
        SplashActivity splash = launch(true);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("stand-in-app-open", MyApplication.sharedPreferences.getString("app_open_ad", ""));
        assertEquals("stand-in-app-open-2", MyApplication.sharedPreferences.getString("app_open_ad2", ""));
        assertEquals(0, MyApplication.sharedPreferences.getInt("app_how_show_ad", -1));
        assertEquals("stand-in-onesignal-id", OneSignal.getAppId());
        Start1Activity start1 = follow(splash, Start1Activity.class);
        // Waits half a second of wall time so that background logo loads on the start screen can
        // finish before the screenshot is taken.
        long logosLoaded = System.currentTimeMillis() + 500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > logosLoaded);
        TestSupport.screenshot(start1, "start");
    }
}
