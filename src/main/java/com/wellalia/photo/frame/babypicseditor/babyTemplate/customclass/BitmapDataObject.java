/*
 * Wraps raw image bytes in an object that Java serialization can write.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import java.io.Serializable;

public class BitmapDataObject implements Serializable {
    public byte[] imageByteArray;
}
