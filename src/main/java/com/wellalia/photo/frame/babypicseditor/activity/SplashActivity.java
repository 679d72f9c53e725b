/*
 * Entry screen that asks for write access to external storage and, once it is granted, initializes
 * the ad SDK through ADSinit with the installed version code. On success it saves the SDK's
 * app-open ad ids, app_howShowAd value and notification app id to shared preferences. It then
 * gives OneSignal that id when it is not empty, stores the SDK's more-app list in the static
 * appArrayList for later screens, and opens Start1Activity. The SDK may instead ask for an update
 * or a redirect, which shows a dialog that cannot be dismissed, or for a reload, which runs the
 * initialization again. Denying the permission closes the screen.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.wellalia.photo.frame.babypicseditor.MyApplication;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.Preferences;
import com.wellalia.photo.frame.babypicseditor.model.Model_rate;
import com.onesignal.OneSignal;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;
import com.pesonal.adsdk.getDataListner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends ADS_SplashActivity {
    Preferences preferences;
    public static ArrayList<Model_rate> arrayList;
    /**
     * Starts as an empty list, so screens that read it before initialization succeeds see no apps
     * instead of null.
     */
    public static List<MoreApp_Data> appArrayList = new ArrayList<>();
    public static Boolean is_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = new Preferences(this);
        MyApplication.isSplash = true;
        marshmallowRuntimePermission();
    }

    public void marshmallowRuntimePermission() {
        // Request code 100 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The else belongs to the inner if: other request codes are ignored, while an empty
        // result, as from an interrupted request, or a denial finishes the activity.
        if (requestCode == 100) if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAds();
        } else finish();
    }

    private void setAds() {
        ADSinit(this, getCurrentVersionCode(), new getDataListner() {
            @Override
            public void onSuccess() {
                // Copies the values the SDK loaded into MyApplication.sharedPreferences under
                // fixed keys.
                SharedPreferences.Editor edt = MyApplication.sharedPreferences.edit();
                edt.putString("app_open_ad", AppManage.ADMOB_APPOPEN);
                edt.putString("app_open_ad2", AppManage.ADMOB_APPOPEN2);
                edt.putInt("app_how_show_ad", AppManage.app_howShowAd);
                edt.putString("app_one_signal_id", AppManage.APP_ONE_SIGNAL_ID);
                edt.apply();

                // apply updates the in-memory preferences at once, so this read already sees the
                // id just written; an empty id leaves OneSignal unset.
                if (!MyApplication.sharedPreferences.getString("app_one_signal_id", "").equals("")) {
                    OneSignal.setAppId(MyApplication.sharedPreferences.getString("app_one_signal_id", ""));
                }
                // Replaces the static list read by MoreAppActivity and Start1Activity before
                // Start1Activity is opened.
                appArrayList = AppManage.getInstance(SplashActivity.this).get_SPLASHMoreAppData();
                startMainActivity();
            }

            @Override
            public void onUpdate(String data) {
                Log.e("my_log", "onUpdate: " + data);
                showUpdateDialog(data);
            }

            @Override
            public void onRedirect(String data) {
                Log.e("my_log", "onRedirect: " + data);
                showRedirectDialog(data);
            }

            @Override
            public void onReload() {
                // Starts ADSinit again with a new listener, so each reload callback repeats the
                // whole initialization.
                setAds();
            }

            @Override
            public void onGetExtradata(JSONObject json) {
                Log.e("my_log", "ongetExtradata: " + json.toString());

            }
        });
    }

    public void startMainActivity() {
        startActivity(new Intent(this, Start1Activity.class));
    }

    public int getCurrentVersionCode() {
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            // Falls back to 0 when the package lookup fails, and that 0 is what ADSinit then
            // receives.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nnf) {
            nnf.printStackTrace();
        }
        return 0;
    }

    public void showUpdateDialog(final String url) {
        Dialog dialog = new Dialog(this);
        // Not cancelable: back and outside touches do not close the dialog, so the button is the
        // only action.
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(dialogView);

        TextView update = (TextView) dialogView.findViewById(R.id.update);
        TextView title = (TextView) dialogView.findViewById(R.id.txt_title);
        TextView txt_decription = (TextView) dialogView.findViewById(R.id.txt_decription);
        update.setText("Update Now");
        title.setText("Update our new app now and enjoy");
        // The description is cleared and hidden here, while the redirect dialog shows it.
        txt_decription.setText("");
        txt_decription.setVisibility(View.GONE);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can open the link, the exception is swallowed and the dialog stays
                // open.
                try {
                    Uri uri = Uri.parse(url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        // Width and a transparent background are applied to the window after show, so the dialog
        // fills the width and only the inflated view is drawn.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }

    /**
     * Same layout and steps as showUpdateDialog, but with install wording and a visible
     * description.
     */
    public void showRedirectDialog(final String url) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(dialogView);
        TextView update = (TextView) dialogView.findViewById(R.id.update);
        TextView title = (TextView) dialogView.findViewById(R.id.txt_title);
        TextView txt_decription = (TextView) dialogView.findViewById(R.id.txt_decription);
        update.setText("Install Now");
        title.setText("Install our new app now and enjoy");
        txt_decription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
