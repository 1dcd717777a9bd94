/*
 * Returns ids from View.generateViewId, which avoids values used by resource ids.
 */
package com.tortelix.jhsdk.utils;

import android.view.View;

public class ViewUtils {

    /**
     * 生成一个不与资源id冲突的view id
     */
    public static int getViewId() {
        return View.generateViewId();
    }
}
