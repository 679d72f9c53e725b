/*
 * Holds one sticker grid entry: online entries carry a url and optional id, local ones a resource
 * id. The first three constructors set isOnline to match; the two-int one leaves it at the field
 * default, false.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

public class StickerGridItem {
    public String path;
    public int resId;
    public String url;
    public String id;
    public int selectedItemCount = 0;
    public boolean isOnline = false;

    public StickerGridItem(String url) {
        this.url = url;

        selectedItemCount = 0;
        isOnline = true;
    }

    public StickerGridItem(String url, String id) {
        this.url = url;
        this.id = id;
        selectedItemCount = 0;
        isOnline = true;
    }

    public StickerGridItem(int res) {
        this.resId = res;
        selectedItemCount = 0;
        isOnline = false;
    }

    public StickerGridItem(int res, int selectedItemCount) {
        this.resId = res;
        this.selectedItemCount = selectedItemCount;
    }

}
