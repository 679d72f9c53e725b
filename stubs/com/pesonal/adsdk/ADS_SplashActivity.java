// Stand-in for the com.pesonal.adsdk ad SDK's splash base, which no registry serves: answers from the bundled settings.
package com.pesonal.adsdk;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public class ADS_SplashActivity extends AppCompatActivity {

    public void ADSinit(Activity activity, int versionCode, getDataListner listner) {
        JSONObject settings = AppManage.loadSettings();
        if (!settings.optString("update_url").isEmpty()) listner.onUpdate(settings.optString("update_url"));
        else if (!settings.optString("redirect_url").isEmpty()) listner.onRedirect(settings.optString("redirect_url"));
        else listner.onSuccess();
    }
}
