/*
 * Wraps the app's default SharedPreferences with typed getters and setters for string and boolean
 * flags, and stores a list of AppsModel as JSON. getInstance creates one shared instance from the
 * first context passed and returns that same instance afterwards. Each setter writes with commit.
 * The static list methods open the default preferences themselves, so they need no instance but
 * use the same file.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellalia.photo.frame.babypicseditor.model.AppsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Preferences {


    private static final String  SetLateClick="SetLateClick";
    private SharedPreferences pref;
    /**
     * Cached singleton; once it is set, later getInstance calls ignore their context argument.
     */
    public static Preferences store = null;
    private static final String firebase="firebase";


    private String PRE_id = "id";
    private String PRE_app_id = "app_id";
    private String PRE_status = "status";
    private String PRE_url = "url";
    private String PRE_version_code = "version_code";
    private String PRE_newappupdate="PRE_newappupdate";
    private String PRE_message1="message1";
    private String shap_editor="shap_editor";
    private String PRE_message2="message2";
    private String PRE_message3="message3";
    private String api_truee ="api_truee";


    /**
     * String getters return "" for a key that was never written, and boolean getters return false.
     */
    public String getapi_truee()
    {
        return pref.getString(api_truee, "");
    }

    public void setapi_truee(String id)
    {
        // commit writes synchronously and returns whether it succeeded; that result is dropped by
        // every setter here.
        pref.edit().putString(api_truee, id).commit();
    }


    public String getType_Shap_or_editor()
    {
        return pref.getString(shap_editor, "");
    }

    public void setType_Shap_or_editor(String type)
    {
        pref.edit().putString(shap_editor, type).commit();
    }




    public void setFirsttimeBoolean(Boolean firstTime)
    {
        pref.edit().putBoolean(firebase,firstTime).commit();
    }

    public Boolean getfirsttimeBoolean()
    {
        return pref.getBoolean(firebase,false);
    }





    public boolean getPRE_newappupdate()
    {
        return pref.getBoolean(PRE_newappupdate, false);
    }

    public void setPRE_newappupdate(boolean newappupdate)
    {
        pref.edit().putBoolean(PRE_newappupdate, newappupdate).commit();
    }





    public String getPRE_id()
    {
        return pref.getString(PRE_id, "");
    }

    public void setPRE_id(String id)
    {
        pref.edit().putString(PRE_id, id).commit();
    }

    public String getPRE_app_id()
    {
        return pref.getString(PRE_app_id, "");
    }

    public void setPRE_app_id(String app_id)
    {
        pref.edit().putString(PRE_app_id, app_id).commit();
    }
    public String getPRE_url()
    {
        return pref.getString(PRE_url, "");
    }

    public void setPRE_url(String url)
    {
        pref.edit().putString(PRE_url, url).commit();
    }







    public void setLate(boolean late)
    {
        pref.edit().putBoolean(SetLateClick,late).commit();
    }

    public Boolean getLate()
    {
        return pref.getBoolean(SetLateClick,false);
    }

    public String getPRE_status()
    {
        return pref.getString(PRE_status, "");
    }

    public void setPRE_status(String status)
    {
        pref.edit().putString(PRE_status, status).commit();
    }
    public String getPRE_version_code()
    {
        return pref.getString(PRE_version_code, "");
    }

    public void setPRE_version_code(String version_code)
    {
        pref.edit().putString(PRE_version_code, version_code).commit();
    }
    /**
     * Initialize Preferences
     */
    public Preferences(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first call fixes which context the preferences are opened from.
     */
    public static Preferences getInstance(Context context) {
        if (store == null)
            store = new Preferences(context);
        return store;
    }

    /**
     * Stores the list as JSON under the key "done" using apply, which writes in the background,
     * unlike the commit-based setters.
     */
    public static void saveArrayList(ArrayList<AppsModel> list, Activity context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("done", json);
        editor.apply();
    }


    public static ArrayList<AppsModel> getArrayList(Activity context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // If "done" was never saved, json is null and Gson returns null, so callers get null
        // rather than an empty list.
        String json = prefs.getString("done", null);
        // The anonymous TypeToken subclass keeps the generic ArrayList<AppsModel> type, so Gson
        // builds AppsModel elements.
        Type type = new TypeToken<ArrayList<AppsModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }



}
