/*
 * Holds one selection as a folder index, a file index and a path; the constructor sets all three
 * and each setter replaces one later.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule.module;

public class SelectionData {
     /**
      * Package-private, so classes in this package can read and write these fields directly
      * without going through the accessors.
      */
     int folderIndex,fileIndex;
     String filepath;

    public SelectionData(int folderIndex, int fileIndex, String filepath) {
        this.folderIndex = folderIndex;
        this.fileIndex = fileIndex;
        this.filepath = filepath;
    }

    public int getFolderIndex() {
        return folderIndex;
    }

    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
