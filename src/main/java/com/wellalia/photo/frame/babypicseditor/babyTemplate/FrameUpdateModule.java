/*
 * Plain holder pairing a file name with an integer version through getters and setters; both
 * fields start as null.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

public class FrameUpdateModule {
    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public Integer getVersion() {
        return Version;
    }

    public void setVersion(Integer version) {
        Version = version;
    }

    String FileName;
    Integer Version;
}
