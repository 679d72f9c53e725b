/*
 * Static helpers over the default shared preferences: one stores the shadow flag, the other reads
 * the login token.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.content.Context;
import android.preference.PreferenceManager;

public class SaveData {

    public static void setIsshadow(Context context, boolean isShadow) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isshadow", isShadow).apply();
    }

    public static String getLoginToken(Context context) {
        // Returns the default given here when no token is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("login_token", "");
    }
}
