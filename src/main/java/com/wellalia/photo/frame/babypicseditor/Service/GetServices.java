/*
 * Builds the content-server endpoint strings and offers two helpers: a connectivity check and a
 * share sheet for the app's store page.
 */
package com.wellalia.photo.frame.babypicseditor.Service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wellalia.photo.frame.babypicseditor.R;

/**
 * Addresses of the content server. The base is a setting (system property "content.server"),
 * by default the server on this machine.
 */
public class GetServices {
    public static String BASE_URL = System.getProperty("content.server", "http://127.0.0.1:8080/");
    /**
     * These are computed once, when the class loads, by joining BASE_URL and a path. BASE_URL must
     * therefore end with a slash, and later changes to it do not reach these fields.
     */
    public static String GET_Sticker = BASE_URL + "sticker";
    public static String GET_Background = BASE_URL + "background";
    public static String GET_Frame = BASE_URL + "frame";

    /**
     * Returns false when the connectivity service is unavailable or no network is active.
     */
    public static boolean GetNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void ShareMyApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is a store link built from this package name, with the app name as the subject.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
