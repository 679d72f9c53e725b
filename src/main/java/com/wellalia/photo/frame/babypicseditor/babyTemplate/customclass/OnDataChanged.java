/*
 * Callback interface with a no-argument update method and a variant that takes a boolean flag.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public interface OnDataChanged {
    void updateAdapter();

    void updateInstLay(boolean update);
}
