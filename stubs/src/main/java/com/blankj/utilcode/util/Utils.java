package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Part of the replacement for AndroidUtilCode (blankj): the running Application, which the static
 * utils work against, taken from the framework's current ActivityThread.
 */
final class Utils {
    private Utils() {
    }

    /**
     * Asked each time, not kept: a test runner starts a new Application for each test.
     */
    static Application getApp() {
        Application app;
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            app = (Application) application;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running Application", e);
        }
        if (app == null) {
            throw new IllegalStateException("no running Application");
        }
        return app;
    }
}
