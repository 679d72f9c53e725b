/*
 * A text item's data: its message, plus the placement matrix from BaseData.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

public class TextData extends BaseData {
    // Background colour meaning "none"; it matches no colour of the picker.
    public static int bgColorSentinel = 0;
    public String message;

    public TextData(String message) {
        this.message = message;
    }
}
