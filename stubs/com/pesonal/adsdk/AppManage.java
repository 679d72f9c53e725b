// Stand-in for the com.pesonal.adsdk ad SDK, which no registry serves: shows no ads, calls no network.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AppManage {
    public static String ADMOB_APPOPEN = "", ADMOB_APPOPEN2 = "", APP_ONE_SIGNAL_ID = "";
    public static String nativeAdBg = "#FFFFFF", nativeAdButton = "#000000", nativeAdButtonText = "#FFFFFF", nativeAdText = "#000000";
    public static int app_howShowAd, app_mainClickCntSwAd, app_innerClickCntSwAd, appBackClickCount, appExitScreen;
    private static String settings = "com/pesonal/adsdk/ads_settings.json";
    private static boolean rewardGranted;
    private static ArrayList<MoreApp_Data> moreApps = new ArrayList<>();
    private static AppManage instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static AppManage getInstance(Context context) {
        if (instance == null) instance = new AppManage();
        return instance;
    }

    public static void setSettingsResource(String name) {
        settings = name;
    }

    public static void setRewardGranted(boolean granted) {
        rewardGranted = granted;
    }

    static JSONObject loadSettings() {
        try (InputStream in = AppManage.class.getClassLoader().getResourceAsStream(settings)) {
            JSONObject o = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            ADMOB_APPOPEN = o.getString("ADMOB_APPOPEN");
            ADMOB_APPOPEN2 = o.getString("ADMOB_APPOPEN2");
            APP_ONE_SIGNAL_ID = o.getString("APP_ONE_SIGNAL_ID");
            nativeAdBg = o.getString("nativeAdBg");
            nativeAdButton = o.getString("nativeAdButton");
            nativeAdButtonText = o.getString("nativeAdButtonText");
            nativeAdText = o.getString("nativeAdText");
            app_howShowAd = o.getInt("app_howShowAd");
            app_mainClickCntSwAd = o.getInt("app_mainClickCntSwAd");
            app_innerClickCntSwAd = o.getInt("app_innerClickCntSwAd");
            appBackClickCount = o.getInt("appBackClickCount");
            appExitScreen = o.getInt("appExitScreen");
            JSONArray apps = o.getJSONArray("more_apps");
            moreApps = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                moreApps.add(new MoreApp_Data(app.getString("app_name"), app.getString("app_logo"), app.getString("app_packageName")));
            }
            return o;
        } catch (Exception e) {
            throw new IllegalStateException("Ad settings " + settings + " unreadable", e);
        }
    }

    public ArrayList<MoreApp_Data> get_SPLASHMoreAppData() {
        return moreApps;
    }

    /**
     * Calls back at once, showing no interstitial and keeping no click count, unlike the SDK,
     * which can show an ad before calling back.
     */
    public void showInterstitialAd(Activity activity, MyCallback callback, String tag, int clickCount) {
        callback.callbackCall();
    }

    public void showInterstitialAd(Activity activity, MyCallback callback, int clickCount) {
        callback.callbackCall();
    }

    /**
     * Calls back only after setRewardGranted(true) has been set, and shows no rewarded ad; while
     * the flag is false the callback never runs.
     */
    public void showRewardedAd(Activity activity, MyCallback callback, String tag) {
        if (rewardGranted) callback.callbackCall();
    }

    /**
     * Empties and hides the container instead of filling it with a native ad as the SDK does.
     */
    public void showNative(ViewGroup container) {
        hide(container);
    }

    public void showNativeBanner(ViewGroup container) {
        hide(container);
    }

    public void showNativeInSideList(ViewGroup container) {
        hide(container);
    }

    public NativeAd getNativeAd() {
        return null;
    }

    private static void hide(ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
