package com.lordera.tm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Resolves cache directory paths, preferring external storage when it is usable and falling back
 * to the app's internal cache.
 */
public final class StorageUtils {

    private static final String INDIVIDUAL_DIR_NAME = "uil-images";
    private static final String TAG = "StorageUtils";

    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    private StorageUtils() {
    }

    /**
     * Returns application cache directory. Cache directory will be on SD card
     * ("/Android/data/[app_package_name]/cache") if card is mounted and app has appropriate permission. Else -
     * Android
     * defines cache directory on device's file system.
     *
     * @param context Application context
     * @return Cache {@link File directory}
     */
    public static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    /**
     * Returns application cache directory. Cache directory will be on SD card
     * ("/Android/data/[app_package_name]/cache") (if card is mounted and app has appropriate permission) or
     * on device's file system depending incoming parameters.
     *
     * @param context        Application context
     * @param preferExternal Whether prefer external location for cache
     * @return Cache {@link File directory}
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState = "";
        try {
            // If this throws NullPointerException, the state stays empty and counts as not
            // mounted, so the internal cache is used.
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        // External storage is used only when the caller prefers it, the card is mounted, and the
        // write permission is granted.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(getExternalCacheDir(context));
        }
        if (null == appCacheDir) {
            appCacheDir = context.getCacheDir();
        }
        // getCacheDir() can return null. The fallback builds the usual internal path from the
        // package name, e.g. "/data/data/com.example.app/cache/".
        if (null == appCacheDir) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.d(TAG, "Can't define system cache directory! " + cacheDirPath + " will be used.");
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * Returns individual application cache directory ("uil-images" inside the cache directory). It is
     * created if missing; if that fails the cache directory itself is returned.
     *
     * @param context Application context
     * @return Cache {@link File directory}
     */
    public static File getIndividualCacheDirectory(Context context) {
        File cacheDir = getCacheDirectory(context);
        File individualCacheDir = new File(cacheDir, INDIVIDUAL_DIR_NAME);
        if (!individualCacheDir.exists()) {
            // mkdir() creates only the last level, so cacheDir must already exist. On failure the
            // plain cache directory is returned.
            if (!individualCacheDir.mkdir()) {
                individualCacheDir = cacheDir;
            }
        }
        return individualCacheDir;
    }

    /**
     * Returns specified application cache directory. Cache directory will be created on SD card by defined path if
     * card is mounted and app has appropriate permission. Else - Android defines cache directory on device's file
     * system.
     *
     * @param context      Application context
     * @param cacheDirPath Cache directory path (e.g.: "AppCacheDir", "AppDir/cache/images")
     * @return Cache {@link File directory}
     */
    public static File getOwnCacheDirectory(Context context, String cacheDirPath) {
        File appCacheDir = null;
        // cacheDirPath is relative to the external storage root, not to the app's own directory
        // there.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirPath);
        }
        // mkdirs() also creates missing parent levels. If there is no external directory or
        // creation fails, the internal cache is used.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // The external path is chosen when storage is mounted or built in. No permission check
        // happens here, unlike getCacheDirectory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir(context);
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    private static String getExternalCacheDir(Context context) {
        StringBuilder dataPath = new StringBuilder();
        try {
            File cacheDir = context.getExternalCacheDir();
            // When the system gives no existing external cache directory, the path is built by
            // hand and not created. Because File.separator is appended after "/cache/", it ends in
            // "/cache//".
            if (cacheDir == null || !cacheDir.exists()) {
                dataPath.append(Environment.getExternalStorageDirectory().getPath());
                dataPath.append("/Android/data/");
                dataPath.append(context.getPackageName());
                dataPath.append("/cache/");
                dataPath.append(File.separator);
                dataPath.toString();
            } else {
                return cacheDir.getPath();
            }

        } catch (Exception e) {
            dataPath.append(Environment.getExternalStorageDirectory().getPath());
            dataPath.append("/Android/data/");
            dataPath.append(context.getPackageName());
            dataPath.append("/cache/");
            dataPath.append(File.separator);
            dataPath.toString();
        }
        return dataPath.toString();
    }

    /**
     * Replaces path/name with data, creating missing directories. Errors print a stack trace and
     * null is returned, since the file may then be empty or partial.
     */
    public static File saveFile(byte[] data, String path, String name) {
        File file = null;
        BufferedOutputStream bo = null;
        FileOutputStream fo = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(path, name);
            if (file.exists()) {
                file.delete();
            }

            fo = new FileOutputStream(file);
            bo = new BufferedOutputStream(fo);

            bo.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // bo is closed first so its buffered bytes are flushed into fo before fo closes.
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }

            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return file;
    }
}
