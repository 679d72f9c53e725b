/*
 * One selectable image: its path, id, orientation, a selected flag and a count. countadd and
 * countremove step count by one with no bounds, so more removes than adds make it negative.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule.module;

public class ImageData {
    String imagePath;
    boolean selected;
    int count;
    long id;
    int orientation;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void countadd() {
        count++;
    }

    public void countremove() {
        count--;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrienttaion() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
