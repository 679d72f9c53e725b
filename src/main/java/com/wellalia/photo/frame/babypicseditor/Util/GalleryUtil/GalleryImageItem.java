/*
 * Holds one gallery entry, either a folder or an image, with its item count, thumbnail id and
 * orientation. It builds its thumbnail on demand by handing the stored activity, id and
 * orientation to GalleryUtility.getThumbnailBitmap.
 */
package com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil;

import android.app.Activity;
import android.graphics.Bitmap;

public class GalleryImageItem {

    public Activity context;
    private String folderName;
    private boolean isDirectory;
    public int count, orientation;
    public long imagethumb_id;
    /**
     * Starts at zero and is not set by the constructor, so callers must update it as items are
     * picked.
     */
    public int selectedItemCount = 0;

    public GalleryImageItem(
            Activity context, String folderName, int count, boolean isDirectory, long imagethumb_id, int orientation) {
        this.folderName = folderName;
        this.isDirectory = isDirectory;
        this.count = count;
        this.context = context;
        this.imagethumb_id = imagethumb_id;
        this.orientation = orientation;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }
    /**
     * Nothing is cached here, so each call goes back to GalleryUtility for a bitmap.
     */
    public Bitmap getImage() {
        return GalleryUtility.getThumbnailBitmap(context, imagethumb_id, orientation);
    }


}
