/*
 * Stores the app's small settings and file paths as key-value pairs. Instance methods read and
 * write one private preferences file, mostly through a single editor made in the constructor, and
 * commit after every write so each change is on disk before the setter returns. The static list
 * methods use the app's default preferences instead: they store each list as a JSON string through
 * Gson and save it with apply(). Getters fall back to 0, false or null when a key has never been
 * written.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellalia.photo.frame.babypicseditor.model.AppsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Preference {
    private static final String Createdimagefile = "Createdimagefile";
    private static final String PREF_NAME = "manhairstyle.sticker";
    private static final String SelectedSuit = "SelectedSuit";
    private static final String SetCropbitmap = "SetCropbitmap";
    private static final String SetLateClick = "SetLateClick";
    private static final String SetSelcetdimage = "SetSelcetdimage";
    private static final String Setcomplebitmap = "Setcomplebitmap";
    private static final String Setlasoobitmap = "Setlasoobitmap";
    private static final String date11 = "date11";
    private static final String date12 = "date12";
    private static final String date6 = "date6";
    private static final String key_more_app = "moreapp";
    private static final String key_frame = "moreframe";
    private static final String key_frame_sel = "key_frame_sel";
    private static final String key_frame_sel_thumb = "key_frame_sel_tuhmb";
    private String PRE_Rate = "rate";
    int PRIVATE_MODE = 0;
    /**
     * One editor is shared by the instance setters. Each setter commits at once, so no edit is
     * left pending for a later call to flush.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    
    public Preference(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.editor = this.pref.edit();
    }
    
    /**
     * Each date is stored as a long, and the matching getter returns 0 until a value has been
     * saved.
     */
    public void saveDate6(long date) {
        this.editor.putLong(date6, date);
        this.editor.commit();
    }
    
    public Long getDate6() {
        return Long.valueOf(this.pref.getLong(date6, 0));
    }
    
    public void saveDate11(long date) {
        this.editor.putLong(date11, date);
        this.editor.commit();
    }
    
    public Long getDate11() {
        return Long.valueOf(this.pref.getLong(date11, 0));
    }
    
    public void saveDate12(long date) {
        this.editor.putLong(date12, date);
        this.editor.commit();
    }
    
    public Long getDate12() {
        return Long.valueOf(this.pref.getLong(date12, 0));
    }
    
    /**
     * The generic boolean, integer and string setters share this file's key space with the fixed
     * keys above, so a caller key equal to one of those names overwrites that entry. A null
     * Boolean or Integer throws NullPointerException when it is unboxed.
     */
    public void setBoolean(String key, Boolean value) {
        this.editor.putBoolean(key, value.booleanValue());
        this.editor.commit();
    }
    
    public Boolean getBoolean(String key) {
        return Boolean.valueOf(this.pref.getBoolean(key, false));
    }
    
    public void setSharedImage(String imagePath) {
        this.editor.putString(Createdimagefile, imagePath);
        this.editor.commit();
    }
    
    public boolean getPRE_Rate() {
        return this.pref.getBoolean(this.PRE_Rate, false);
    }
    
    public void setPRE_Rate(boolean pre_Rate) {
        // Uses a new editor of its own rather than the shared one; the write still goes to the
        // same private file.
        this.pref.edit().putBoolean(this.PRE_Rate, pre_Rate).commit();
    }
    
    public String getSharedImage() {
        return this.pref.getString(Createdimagefile, null);
    }
    
    public void setInteger(String key, Integer value) {
        this.editor.putInt(key, value.intValue());
        this.editor.commit();
    }
    
    public Integer getInteger(String key) {
        return Integer.valueOf(this.pref.getInt(key, 0));
    }
    
    public void setString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }
    
    public String getString(String key) {
        return this.pref.getString(key, null);
    }
    
    /**
     * Wipes every key in the private file, including keys written by the generic setters, but
     * leaves the JSON lists in the default preferences untouched.
     */
    public void clearPrefrence() {
        this.editor.clear();
        this.editor.commit();
    }
    
    /**
     * apply() makes the new JSON visible to readers at once and writes it to disk in the
     * background, so a read made right after this call already sees the list.
     */
    public static void saveArrayList(ArrayList<AppsModel> list, Activity activity) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        prefsEditor.putString(key_more_app, new Gson().toJson(list));
        prefsEditor.apply();
    }
    
    /**
     * Gson returns null for a null string. Until a list has been saved, this returns null rather
     * than an empty list, so callers must check for null.
     */
    public static ArrayList<AppsModel> getArrayList(Activity activity) {
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds AppsModel
        // objects rather than generic maps.
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(activity).getString(key_more_app, null), new TypeToken<ArrayList<AppsModel>>() {
        }.getType());
    }
    
    public static void saveFramUpdateList(ArrayList<FrameUpdateModule> list, Activity activity) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        prefsEditor.putString(key_frame, new Gson().toJson(list));
        prefsEditor.apply();
    }
    
    public static ArrayList<FrameUpdateModule> getFrameUpdateList(Activity activity) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(activity).getString(key_frame, null), new TypeToken<ArrayList<FrameUpdateModule>>() {
        }.getType());
    }
    
    /**
     * The selected-frame list and its thumbnail variant below use separate keys, so the two lists
     * are saved and read independently and are not required to match in length.
     */
    public static void saveFramArry(List<String> list, Activity activity) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        prefsEditor.putString(key_frame_sel, new Gson().toJson(list));
        prefsEditor.apply();
    }
    
    /**
     * Returns null until saveFramArry has been called.
     */
    public static List<String> gaveFramArry(Activity activity) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(activity).getString(key_frame_sel, null), new TypeToken<List<String>>() {
        }.getType());
    }
    
    public static void saveFramArryThumb(List<String> list, Activity activity) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        prefsEditor.putString(key_frame_sel_thumb, new Gson().toJson(list));
        prefsEditor.apply();
    }
    
    public static List<String> gaveFramArryThumb(Activity activity) {
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(activity).getString(key_frame_sel_thumb, null), new TypeToken<List<String>>() {
        }.getType());
    }
    
    /**
     * Each path setter below writes one string under its own fixed key and replaces any earlier
     * value; the matching getter returns null until the key has been set.
     */
    public void setSuitPath(String filePath) {
        this.editor.putString(SelectedSuit, filePath);
        this.editor.commit();
    }
    
    public String getSuitPath() {
        return this.pref.getString(SelectedSuit, null);
    }
    
    public void setCompleteBitmap(String filePath) {
        this.editor.putString(Setcomplebitmap, filePath);
        this.editor.commit();
    }
    
    public String getCompleteBitmap() {
        return this.pref.getString(Setcomplebitmap, null);
    }
    
    public void setLasooBitmap(String filePath) {
        this.editor.putString(Setlasoobitmap, filePath);
        this.editor.commit();
    }
    
    public String getLasooBitmap() {
        return this.pref.getString(Setlasoobitmap, null);
    }
    
    public void setCropBitmap(String filePath) {
        this.editor.putString(SetCropbitmap, filePath);
        this.editor.commit();
    }
    
    public String getCropBitmap() {
        return this.pref.getString(SetCropbitmap, null);
    }
    
    public void setSelectedImageUri(String uri) {
        this.editor.putString(SetSelcetdimage, uri);
        this.editor.commit();
    }
    
    public String getSelectedImageUri() {
        return this.pref.getString(SetSelcetdimage, null);
    }
    
    public void setLate(boolean late) {
        this.editor.putBoolean(SetLateClick, late);
        this.editor.commit();
    }
    
    public Boolean getLate() {
        return Boolean.valueOf(this.pref.getBoolean(SetLateClick, false));
    }
}
