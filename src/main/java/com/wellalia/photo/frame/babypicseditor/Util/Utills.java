/*
 * Small static helpers: a pop-in scale animation, a connectivity check that delegates to
 * GetServices, a launcher for MoreAppActivity, and the shared save folder path.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Service.GetServices;
import com.wellalia.photo.frame.babypicseditor.activity.MoreAppActivity;

import java.io.File;

public class Utills {
    public static Class intentclass;
    /**
     * Separate from CollageModule Constant.maincollageactivity; setting one leaves the other
     * unchanged.
     */
    public static boolean maincollageactivity = false;

    public static void animationPopUp(View view) {
        // Grows from 80% to full size around the view's centre over 200 ms, overshooting slightly
        // before settling.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }

    public static boolean isOnline(Context context) {
        return GetServices.GetNetworkStatus(context);
    }

    public static void MoreApp(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAppActivity.class));
    }

    /**
     * The one folder every editor saves into and My Creation lists: Pictures/<directory>.
     */
    public static String getSaveDirectory(Context context) {
        // Only builds the path, inside the public Pictures folder and named by the directory
        // string resource; callers create the folder before writing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.directory));
        return dir.getAbsolutePath();
    }
}
