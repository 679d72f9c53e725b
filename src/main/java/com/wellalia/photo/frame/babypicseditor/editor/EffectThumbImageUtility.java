/*
 * Static tables of drawable ids for the effect panels, indexed by the panel position a user picks.
 * filterMultiplyImagecollage decodes textureResThumb[index] and stretches it over the whole image,
 * so that array supplies the texture itself, not only a preview.
 */
package com.wellalia.photo.frame.babypicseditor.editor;

import com.wellalia.photo.frame.babypicseditor.R;

/**
 * Drawables of the effect panels. Index 0 of every array is "none"; overlayDrawableList holds the
 * overlay bitmap for the thumbnail at the same index of overlayResThumb.
 */
public class EffectThumbImageUtility {

    /**
     * Must keep the same length and order as overlayDrawableList, since one index picks from both.
     */
    public static int[] overlayResThumb = {R.drawable.effect_none, R.drawable.overlay_thumb_1, R.drawable.overlay_thumb_2,
            R.drawable.overlay_thumb_3, R.drawable.overlay_thumb_4, R.drawable.overlay_thumb_5};

    public static int[] overlayDrawableList = {R.drawable.effect_none, R.drawable.overlay_1, R.drawable.overlay_2,
            R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5};

    public static int[] textureResThumb = {R.drawable.effect_none, R.drawable.texture_1, R.drawable.texture_2,
            R.drawable.texture_3, R.drawable.texture_4, R.drawable.texture_5};

    /**
     * The three filter arrays have six entries each. Entry 0 is the shared "none" drawable, and
     * entries 1 to 5 are that set's previews.
     */
    public static int[] filter1ResThumb = {R.drawable.effect_none, R.drawable.filter_thumb_1_1, R.drawable.filter_thumb_1_2,
            R.drawable.filter_thumb_1_3, R.drawable.filter_thumb_1_4, R.drawable.filter_thumb_1_5};

    public static int[] filter2ResThumb = {R.drawable.effect_none, R.drawable.filter_thumb_2_1, R.drawable.filter_thumb_2_2,
            R.drawable.filter_thumb_2_3, R.drawable.filter_thumb_2_4, R.drawable.filter_thumb_2_5};

    public static int[] filter3ResThumb = {R.drawable.effect_none, R.drawable.filter_thumb_3_1, R.drawable.filter_thumb_3_2,
            R.drawable.filter_thumb_3_3, R.drawable.filter_thumb_3_4, R.drawable.filter_thumb_3_5};
}
