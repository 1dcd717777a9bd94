package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Replacement for AndroidUtilCode's (blankj) LogUtils, written from this project's calls: info logs
 * of the given values joined by spaces, tagged with the calling class or the given tag.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void i(Object... contents) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.i(className.substring(className.lastIndexOf('.') + 1), join(contents));
    }

    public static void iTag(String tag, Object... contents) {
        Log.i(tag, join(contents));
    }

    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        return sb.toString();
    }
}
