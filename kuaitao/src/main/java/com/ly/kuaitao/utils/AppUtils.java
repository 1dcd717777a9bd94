package com.ly.kuaitao.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version name ("" when the package manager does not know it).
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
