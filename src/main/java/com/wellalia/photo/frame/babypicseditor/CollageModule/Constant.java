/*
 * Static limits and scale values shared across the collage module. COLLAGE_IMAGE_LIMIT_MAX starts
 * at MAX_COLLAGE but is not final. MorePatternAdapter sets maincollageactivity after it installs a
 * pattern.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule;

public class Constant {
    public static final int MAX_COLLAGE = 15;
    public static final int MAX_SCRAPBOOK = 30;
    public static final int COLLAGE_IMAGE_LIMIT_MIN = 1;
    public static int COLLAGE_IMAGE_LIMIT_MAX = MAX_COLLAGE;
    public static float mulX = 1.0f, mulY = 1.0f, screenDensity = 1.0f;
    public static int blurRadius = 10;
    public static boolean maincollageactivity = false;
}
