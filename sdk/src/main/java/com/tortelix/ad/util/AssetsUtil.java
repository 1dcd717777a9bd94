/*
 * Lazily created process-wide singleton that turns asset file names into Drawables through
 * ResFactory. It uses the application context captured by the first getInstance call, and later
 * calls ignore the context they pass.
 */
package com.tortelix.ad.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tortelix.ad.util.assets.ResFactory;

/**
 * Images the SDK ships in its assets/ folder (tortelix_btn_back.png ...).
 */
public class AssetsUtil {
    private static AssetsUtil instance;
    private Context mContext;

    /**
     * The application context is kept so that the singleton does not hold on to an activity.
     */
    private AssetsUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AssetsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AssetsUtil(context);
        }
        return instance;
    }

    public Drawable getDrawable(String fileName) {
        return ResFactory.getDrawable(fileName, mContext);
    }
}
