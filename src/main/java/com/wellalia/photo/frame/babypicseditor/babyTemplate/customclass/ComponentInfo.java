/*
 * Holds one placed component of a template, matching a COMPONENT_INFO row: position, size, two
 * rotations, a resource id string, a type, draw order, and colour and opacity values.
 * DatabaseHandler reads the package-private fields directly when inserting. It fills COMP_ID only
 * after reading a row, so an instance built with the constructor carries COMP_ID 0 until it is
 * saved and loaded again.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public class ComponentInfo {
    /**
     * Database row id; it has no setter and the constructor does not set it.
     */
    int COMP_ID;
    int TEMPLATE_ID;
    float POS_X;
    float POS_Y;
    int WIDTH;
    int HEIGHT;
    float ROTATION;
    float Y_ROTATION;
    String RES_ID;
    String TYPE;
    /**
     * Stored in the ORDER_ column; the class gives it no setter.
     */
    int ORDER;
    int STC_COLOR;
    int STC_OPACITY;

    public ComponentInfo() {
    }

    /**
     * The parameters follow the column order of DatabaseHandler's query, which passes cursor
     * columns 0–11 in this sequence.
     */
    public ComponentInfo(int templateId, float posX, float posY, int width, int height, float rotation, float yRotation,
                         String resId, String type, int order, int stcColor, int stcOpacity) {
        this.TEMPLATE_ID = templateId;
        this.POS_X = posX;
        this.POS_Y = posY;
        this.WIDTH = width;
        this.HEIGHT = height;
        this.ROTATION = rotation;
        this.Y_ROTATION = yRotation;
        this.RES_ID = resId;
        this.TYPE = type;
        this.ORDER = order;
        this.STC_COLOR = stcColor;
        this.STC_OPACITY = stcOpacity;
    }

    public int getCOMP_ID() {
        return COMP_ID;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public float getY_ROTATION() {
        return Y_ROTATION;
    }

    public void setY_ROTATION(float Y_ROTATION) {
        this.Y_ROTATION = Y_ROTATION;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getORDER() {
        return ORDER;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }
}
