package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Replacement for blankj utilcode's Utils, not the real library: holds the application the other
 * utils work with. Before init it finds the running application through ActivityThread.
 */
public final class Utils {
    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        if (sApp == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sApp = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("Utils.init(app) was not called", e);
            }
        }
        return sApp;
    }
}
