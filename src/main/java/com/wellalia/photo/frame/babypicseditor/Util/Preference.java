/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each setter writes and
 * commits synchronously through the single editor created in the constructor, and the getters fall
 * back to false, 0 or null when a key is missing.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    SharedPreferences.Editor editor;
    SharedPreferences pref;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PRE_Rate = "PRE_Rate";

    private static final String PREF_NAME = "manhairstyle.sticker";

    public Preference(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        this.editor = pref.edit();
    }

    public void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public void setInteger(String key, Integer value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public Integer getInteger(String key) {
        return pref.getInt(key, 0);
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return pref.getString(key, null);
    }

    /**
     * Removes every key in this preferences file, PRE_Rate included.
     */
    public void clearPrefrence() {
        editor.clear();
        editor.commit();
    }

    public boolean getPRE_Rate() {
        return pref.getBoolean(PRE_Rate, false);
    }

    /**
     * Uses a fresh editor rather than the shared one, with the same synchronous commit.
     */
    public void setPRE_Rate(boolean val) {
        pref.edit().putBoolean(PRE_Rate, val).commit();
    }
}
