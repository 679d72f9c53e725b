/*
 * Mutable record of a downloadable frame, filled by its constructor and then read or changed
 * through getters and setters whose names differ from the fields they touch.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule.module;

public class DownlaodFrame {

    public String title,thumbnail,assets,is_use;
    public Integer assets_size,version;

    /**
     * is_use is not set here, so it stays null until setIs_use is called.
     */
    public DownlaodFrame(String title, String thumbnail, String assets, Integer assets_size,Integer version) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.assets = assets;
        this.assets_size = assets_size;
        this.version = version;
    }

    /**
     * getName and setName read and write title, just as the icon pair uses thumbnail and the zip
     * pair uses assets.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getIcon() {
        return thumbnail;
    }

    public void setIcon(String icon) {
        this.thumbnail = icon;
    }

    public String getZip() {
        return assets;
    }

    public void setZip(String zip) {
        this.assets = zip;
    }

    /**
     * Returns the boxed value, which is null if null was passed in; unboxing it into an int would
     * then throw NullPointerException.
     */
    public Integer getZipSize() {
        return assets_size;
    }

    public void setZipSize(Integer zipSize) {
        this.assets_size = zipSize;
    }

    public String getisIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
