// Stand-in for the OneSignal push SDK, which no registry serves: keeps the app id, sends nothing.
package com.onesignal;

public class OneSignal {
    private static String appId;

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
