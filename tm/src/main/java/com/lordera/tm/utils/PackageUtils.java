/*
 * Both getters share one lookup of the app's own package info and turn its absence into their
 * defaults.
 */
package com.lordera.tm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version of this app from the package manager; "" and 0 when it cannot be read.
 */
public class PackageUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null versionName also gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra details. Any exception is logged and becomes null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
