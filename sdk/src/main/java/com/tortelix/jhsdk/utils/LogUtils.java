/*
 * Thin wrappers over android.util.Log: String.valueOf turns a null message into the text "null",
 * and print and the one-argument i both log at info level under the shared tag.
 */
package com.tortelix.jhsdk.utils;

import android.util.Log;

/**
 * SDK log output under one tag.
 */
public class LogUtils {
    private static final String TAG = "jhsdk";

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
