package com.blankj.utilcode.util;

import java.io.File;

/**
 * Replacement for blankj utilcode's PathUtils, not the real library: paths of the app's storage.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The app's cache directory on external storage, or "" when there is none.
     */
    public static String getExternalAppCachePath() {
        File dir = Utils.getApp().getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
