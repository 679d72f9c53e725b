/*
 * Adds nothing to MyAsyncTask; subclasses inherit its single-thread order.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

public abstract class GalleryAsyncTask<Params, Progress, Result> extends MyAsyncTask<Params, Progress, Result> {
}
