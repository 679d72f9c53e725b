/*
 * Callback contract receiving a position index and a sticker path string.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

public interface GetSnapListener {
    void onSnapFilter(int position, String stickerPath);
}
