/*
 * Holds a background pattern, either an online file path or a bundled resource id. The constructor
 * used sets isFromOnline to match.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule;

public class PatternItem {

    public String path;
    public int resId;
    public boolean isFromOnline = false;
    public PatternItem(String path) {
        this.path = path;
        isFromOnline = true;
    }
    public PatternItem(int resId) {
        this.resId = resId;
        isFromOnline = false;
    }


}
