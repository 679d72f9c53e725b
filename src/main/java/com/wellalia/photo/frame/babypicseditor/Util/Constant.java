/*
 * Holds app-wide static state and prepares on-disk folders for backgrounds, stickers and frames
 * under the app's private files directory. loadStaticBackground and loadStaticSticker unpack
 * bundled asset ZIPs through FileZipOperation into subfolders of the paths that getBackgroundPath
 * and getStickerPath return. They skip any subfolder that already exists, so each set is unpacked
 * once. loadBackgroundCategory then lists the Background folder into BackgroundCategoryArrayList
 * as thumbnail paths. Every method here casts its Context to Activity, so callers must pass an
 * Activity.
 */
package com.wellalia.photo.frame.babypicseditor.Util;

import android.app.Activity;
import android.content.Context;

import com.wellalia.photo.frame.babypicseditor.model.AppsModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Constant {

    /**
     * Last listing of the Background folder, rewritten by each loadBackgroundCategory call.
     */
    public static File[] listFile_foldername;

    public static ArrayList<AppsModel> appsModels = new ArrayList<>();

    /**
     * Both start at 0 until some caller assigns them.
     */
    public static double latitude = 0, longitude = 0;

    public static boolean maincollageactivity = false;

    /* ----- background ------ */
    public static List<String> BackgroundCategoryArrayList = new ArrayList<>();
    /**
     * The existence of the target folder is the only check, so a pattern that is already unpacked
     * is never unpacked again; an asset that fails to open is logged and the next one is still
     * tried.
     */
    public static void loadStaticBackground(Context activity) {
        if (!new File(getBackgroundPath((Activity) activity) + "/pattern1").exists()) {
            try {
                FileZipOperation.unzip(activity.getAssets().open("pattern1.zip"), Constant.getBackgroundPath((Activity) activity) + "/pattern1");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!new File(getBackgroundPath((Activity) activity) + "/pattern2").exists()) {
            try {
                FileZipOperation.unzip(activity.getAssets().open("pattern2.zip"), Constant.getBackgroundPath((Activity) activity) + "/pattern2");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!new File(getBackgroundPath((Activity) activity) + "/pattern3").exists()) {
            try {
                FileZipOperation.unzip(activity.getAssets().open("pattern3.zip"), Constant.getBackgroundPath((Activity) activity) + "/pattern3");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getBackgroundPath(Activity activity) {
        // mkdir creates only this one level, which is enough because getFilesDir already exists;
        // the returned path ends with a separator.
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Background");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public static void loadBackgroundCategory(Context context) {
        // Clearing first keeps repeated calls from adding duplicate entries.
        BackgroundCategoryArrayList.clear();
        // Each entry in Background, in whatever order listFiles returns, becomes
        // "<entry>/thumb.png" without any check that the file exists. For example, with only the
        // three patterns present, the list holds paths ending in pattern1/thumb.png,
        // pattern2/thumb.png and pattern3/thumb.png.
        listFile_foldername = new File(getBackgroundPath((Activity) context)).listFiles();
        for (File temp : Constant.listFile_foldername) {
            Constant.BackgroundCategoryArrayList.add(temp.getAbsolutePath() + "/thumb.png");
        }
    }
    /* ----- sticker ---------*/

    public static void loadStaticSticker(Context activity) {

        // Same once-only unpacking as for backgrounds, here for the four sticker sets Days, Dates,
        // Birthday and Wow under Sticker.
        if (!new File(getStickerPath((Activity) activity) + "/Days").exists()) {
            try {
                FileZipOperation.unzip(activity.getAssets().open("Days.zip"), Constant.getStickerPath((Activity) activity) + "/Days");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!new File(getStickerPath((Activity) activity) + "/Dates").exists()) {
            try {
                FileZipOperation.unzip(activity.getAssets().open("Dates.zip"), Constant.getStickerPath((Activity) activity) + "/Dates");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!new File(getStickerPath((Activity) activity) + "/Birthday").exists()) {
            try {
                FileZipOperation.unzip(activity.getAssets().open("Birthday.zip"), Constant.getStickerPath((Activity) activity) + "/Birthday");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!new File(getStickerPath((Activity) activity) + "/Wow").exists()) {
            try {
                FileZipOperation.unzip(activity.getAssets().open("Wow.zip"), Constant.getStickerPath((Activity) activity) + "/Wow");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getStickerPath(Activity activity) {
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Sticker");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /* ---------- frame ----------- */

    public static String getFramePath(Activity activity) {
        // Same create-if-absent rule as the other two paths, here for Frames; nothing is unpacked
        // into it here.
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Frames");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator;
    }

    public static JSONArray jsonArray;
}
