/*
 * Reads the display size and density from the context's resources, converts dp to pixels, and fits
 * a video size into a screen size without changing its aspect ratio.
 */
package com.tortelix.jhsdk.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Fits a video of videoW x videoH into the screen, keeping its aspect ratio. Returns {width,
     * height}; both are 0 when a size is not positive.
     */
    public static int[] handleADSize(int videoW, int videoH, int screenW, int screenH) {
        int[] sizes = new int[2];
        if (videoW <= 0 || videoH <= 0 || screenW <= 0 || screenH <= 0) {
            return sizes;
        }
        // A video wider than the screen fills the width: 1920x1080 on a 1080x2340 screen compares
        // 1.78 with 0.46, so the width is 1080 and the height is 1080 * 1080 / 1920 = 607.
        if ((float) videoW / videoH > (float) screenW / screenH) {
            sizes[0] = screenW;
            // The long cast keeps the product from overflowing int before the division.
            sizes[1] = (int) ((long) screenW * videoH / videoW);
        } else {
            sizes[0] = (int) ((long) screenH * videoW / videoH);
            sizes[1] = screenH;
        }
        return sizes;
    }
}
