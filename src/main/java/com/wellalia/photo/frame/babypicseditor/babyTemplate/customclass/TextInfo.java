/*
 * Holds one text box of a template, matching a TEXT_INFO row: the text, font, colours and alphas,
 * shadow, background and placement. AutofitTextRel applies it to a view and writes changes back
 * into it. DatabaseHandler saves and loads it through the package-private fields and a constructor
 * whose parameters follow the query's column order.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public class TextInfo {
    int TEMPLATE_ID;
    String TEXT;
    /**
     * Asset path passed to Typeface.createFromAsset.
     */
    String FONT_NAME;
    int TEXT_COLOR;
    /**
     * Neither constructor sets this field, and DatabaseHandler neither stores nor reads it.
     */
    int TEXT_SIZE;
    /**
     * On a 0–100 scale; AutofitTextRel divides it by 100.
     */
    int TEXT_ALPHA;
    int SHADOW_COLOR;
    /**
     * Used by AutofitTextRel as the shadow blur radius.
     */
    int SHADOW_PROG;
    /**
     * Name of a drawable resource, or "0" for no background image.
     */
    String BG_DRAWABLE;
    int BG_COLOR;
    /**
     * On a 0–255 scale; AutofitTextRel divides it by 255.
     */
    int BG_ALPHA;
    /**
     * POS_X and POS_Y are the view's x and y in parent pixels; WIDTH and HEIGHT are layout pixels.
     */
    float POS_X;
    float POS_Y;
    int WIDTH;
    int HEIGHT;
    float ROTATION;
    String TYPE;
    /**
     * Stored in the ORDER_ column; read-only here, with no setter.
     */
    int ORDER;

    /**
     * Leaves strings null and numbers 0. AutofitTextRel starts from an instance like this until
     * setTextInfo replaces it.
     */
    public TextInfo() {
    }

    public TextInfo(int templateId, String text, String fontName, int textColor, int textAlpha, int shadowColor,
                    int shadowProg, String bgDrawable, int bgColor, int bgAlpha, float posX, float posY, int width,
                    int height, float rotation, String type, int order) {
        this.TEMPLATE_ID = templateId;
        this.TEXT = text;
        this.FONT_NAME = fontName;
        this.TEXT_COLOR = textColor;
        this.TEXT_ALPHA = textAlpha;
        this.SHADOW_COLOR = shadowColor;
        this.SHADOW_PROG = shadowProg;
        this.BG_DRAWABLE = bgDrawable;
        this.BG_COLOR = bgColor;
        this.BG_ALPHA = bgAlpha;
        this.POS_X = posX;
        this.POS_Y = posY;
        this.WIDTH = width;
        this.HEIGHT = height;
        this.ROTATION = rotation;
        this.TYPE = type;
        this.ORDER = order;
    }

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public int getTEXT_SIZE() {
        return TEXT_SIZE;
    }

    public void setTEXT_SIZE(int TEXT_SIZE) {
        this.TEXT_SIZE = TEXT_SIZE;
    }

    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public int getSHADOW_PROG() {
        return SHADOW_PROG;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public String getBG_DRAWABLE() {
        return BG_DRAWABLE;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public int getBG_COLOR() {
        return BG_COLOR;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public int getBG_ALPHA() {
        return BG_ALPHA;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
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

    public int getORDER() {
        return ORDER;
    }
}
