/*
 * Mutable pair of a file name and a version number, set and read only through accessors.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule.module;

public class FrameUpdateModule {

    String FileName;
    /**
     * Boxed Integer, so it is null until setVersion is called.
     */
    Integer Version;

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
}
