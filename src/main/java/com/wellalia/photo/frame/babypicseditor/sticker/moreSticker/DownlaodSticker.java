/*
 * Holds one downloadable sticker as a mutable record of title, thumbnail, asset, size and a usage
 * flag, readable both as public fields and through accessors.
 */
package com.wellalia.photo.frame.babypicseditor.sticker.moreSticker;

public class DownlaodSticker {
    public String title;
    public String thumbnail;
    public String asset;
    /**
     * Boxed, so it may be null, and getZipSize then returns null.
     */
    public Integer assets_size;
    /**
     * The constructor leaves this false; only setIs_use or a direct field write changes it.
     */
    public boolean is_use;

    public DownlaodSticker(String title, String thumbnail, String asset, Integer assets_size) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.asset = asset;
        this.assets_size = assets_size;
    }

    /**
     * Accessor names differ from their fields: name reads title, icon thumbnail, zip asset, zip
     * size assets_size.
     */
    public String getName() {
        return this.title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public String getIcon() {
        return this.thumbnail;
    }

    public void setIcon(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getZip() {
        return this.asset;
    }

    public void setZip(String asset) {
        this.asset = asset;
    }

    public Integer getZipSize() {
        return this.assets_size;
    }

    public void setZipSize(Integer assets_size) {
        this.assets_size = assets_size;
    }

    public boolean getisIs_use() {
        return is_use;
    }

    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

}
