package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Replacement for AndroidUtilCode's (blankj) ConvertUtils, written from this project's calls.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
