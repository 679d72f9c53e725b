// Stand-in for the com.pesonal.adsdk ad SDK's more-apps entry, which no registry serves.
package com.pesonal.adsdk;

public class MoreApp_Data {
    private final String app_name, app_logo, app_packageName;

    public MoreApp_Data(String app_name, String app_logo, String app_packageName) {
        this.app_name = app_name;
        this.app_logo = app_logo;
        this.app_packageName = app_packageName;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getApp_packageName() {
        return app_packageName;
    }
}
