/*
 * Process-wide state set in onCreate: the instance returned by getInstance, SharedPreferences
 * private to the app and named by its package, and downloadSticker, the Download folder under
 * internal files where MorePatternAdapter keeps zips. All three statics stay null until onCreate
 * has run.
 */
package com.wellalia.photo.frame.babypicseditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

public class MyApplication extends Application {
    public static boolean isSplash = false;
    public static SharedPreferences sharedPreferences;
    public static File downloadSticker;
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        downloadSticker = new File(getFilesDir(), "Download");
    }

    /**
     * Opens the privacy_policy_url string in a viewer; when no app can take it, the exception is
     * only printed.
     */
    public static void privacy(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
