/*
 * Plain data holder for an album, with public mutable fields and no behaviour; the two lists start
 * empty for each new instance.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule.module;

import com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil.GalleryImageItem;

import java.util.ArrayList;
import java.util.List;

public class Album {
    public List<Long> imageid_list = new ArrayList<>();
    public List<Integer> orientation_list = new ArrayList<>();
    public long coverID;
    public long imagethumb_id;
    public String name;
    public String id;
    public int ID;
    /**
     * Unlike the two lists above, this field is not initialised, so it stays null until a caller
     * assigns it.
     */
    public List<GalleryImageItem> imageItems;
}
