package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

/**
 * Replacement for AndroidUtilCode's (blankj) PathUtils, written from this project's calls.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The app's cache directory on external storage, or "" when that storage is not mounted. */
    public static String getExternalAppCachePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = Utils.getApp().getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
