package com.ly.kuaitao.util;

import android.widget.Toast;

import com.ly.kuaitao.TaoApplication;

/**
 * Short toasts on the application context, so callers need no context of their own.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(TaoApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(TaoApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
