/*
 * Callback that passes the name of the chosen font to its implementer.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public interface OnFontSelection {
    void onFontChange(String fontName);
}
