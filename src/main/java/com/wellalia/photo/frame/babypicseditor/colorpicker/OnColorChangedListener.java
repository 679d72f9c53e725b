/*
 * Receives the colour LineColorPicker reports when a touch on it ends.
 */
package com.wellalia.photo.frame.babypicseditor.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
