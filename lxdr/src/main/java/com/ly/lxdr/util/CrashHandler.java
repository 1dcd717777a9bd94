/*
 * Installs a default uncaught-exception handler that logs a crash with the app name, channel and
 * thread name, then passes it on to whichever handler was installed before. init does nothing when
 * a CrashHandler is already the default, so repeated calls don't chain copies.
 */
package com.ly.lxdr.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the app name and channel, then hands it to the handler that was
 * in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String appName;
    private final String channel;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(String appName, String channel, Thread.UncaughtExceptionHandler previous) {
        this.appName = appName;
        this.channel = channel;
        this.previous = previous;
    }

    public static void init(Context context, String appName, String channel) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appName, channel, current));
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", appName + " (" + channel + ") crashed in " + t.getName(), e);
        // With no earlier handler the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
