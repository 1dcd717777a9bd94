package com.blankj.utilcode.util;

/**
 * Replacement for AndroidUtilCode's (blankj) StringUtils, written from this project's calls.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
