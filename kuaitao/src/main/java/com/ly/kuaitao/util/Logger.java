/*
 * Thin static wrappers that hand the tag and message straight to android.util.Log, with no
 * filtering or formatting of their own.
 */
package com.ly.kuaitao.util;

import android.util.Log;

/**
 * The app's log calls: debug under log/d/debug, info under i/info, and error.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        // Typed as String, msg resolves to String.valueOf(Object), so a null message is logged as
        // the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
