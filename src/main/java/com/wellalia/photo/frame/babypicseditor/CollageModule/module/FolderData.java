/*
 * A name paired with a list of ImageData. The list starts empty rather than null, so the result of
 * getImageData can be added to directly.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule.module;

import java.util.ArrayList;

public class FolderData {
    String folderName;
    ArrayList<ImageData> imageData = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<ImageData> getImageData() {
        return imageData;
    }

    public void setImageData(ArrayList<ImageData> imageData) {
        this.imageData = imageData;
    }
}
