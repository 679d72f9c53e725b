/*
 * Builds the loopj AsyncHttpClient used for network requests, with a 60-second timeout, URL
 * encoding, a fixed user-agent header and, when asked, a bearer token read through SaveData.
 */
package com.wellalia.photo.frame.babypicseditor.Service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.wellalia.photo.frame.babypicseditor.sticker.SaveData;
import com.loopj.android.http.AsyncHttpClient;

public class GetData {

    public static AsyncHttpClient client;

    /**
     * Each call replaces the static client with a new instance, registered on ports 80 and 443, so
     * a client returned earlier keeps its own headers.
     */
    public static AsyncHttpClient GetClient(Context context, boolean isToken) {
        client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(60 * 1000);
        client.setURLEncodingEnabled(true);
        isDebuggable(context);
        client.addHeader("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; .NET CLR 1.0.3705;)");
        if (isToken) {
            String token = SaveData.getLoginToken(context);
            client.addHeader("Authorization", String.format("Bearer %s", token));
        }
        return client;
    }

    /**
     * Reads FLAG_DEBUGGABLE from this package's ApplicationInfo and returns false when the package
     * lookup fails.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(ctx.getPackageName(), 0);
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return debuggable;
    }
}
