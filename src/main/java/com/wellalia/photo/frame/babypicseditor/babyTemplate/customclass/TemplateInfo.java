/*
 * Holds one TEMPLATES row: thumbnail and frame URIs as strings, plus a type. TEMPLATE_ID stays 0
 * from the constructor until DatabaseHandler sets it on insert or read.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public class TemplateInfo {
    int TEMPLATE_ID;
    String THUMB_URI;
    String FRAME_URI;
    String TYPE;

    public TemplateInfo() {
    }

    public TemplateInfo(String thumbUri, String frameUri, String type) {
        this.THUMB_URI = thumbUri;
        this.FRAME_URI = frameUri;
        this.TYPE = type;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public String getFRAME_URI() {
        return FRAME_URI;
    }

    public String getTYPE() {
        return TYPE;
    }
}
