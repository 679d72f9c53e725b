/*
 * Callback that passes a single integer to the implementer's filter handler.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public interface SetImageListener {
    void onImageFilter(int i);
}
