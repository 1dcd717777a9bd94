/*
 * Initializes XMAdManager once, with the first caller's app id, the image loader and the video
 * view supplier, then returns XMAdManager.getInstance() on every call.
 */
package com.tortelix.jhsdk;

import android.app.Activity;

import com.tortelix.jhsdk.image.ClientImageLoader;
import com.tortelix.jhsdk.providers.ClientXMVideoViewSupplier;
import com.xinmeng.xm.XMAdManager;

/**
 * 新盟（东方头条）SDK 初始化，只初始化一次，图片加载用 Glide，视频用 ClientXMVideoView
 */
public class XmAdManagerHolder {
    private static boolean initialized;

    public static synchronized XMAdManager getInstance(Activity activity, String appId, String appName) {
        if (!initialized) {
            XMAdManager.init(activity.getApplicationContext(), appId, new ClientImageLoader(), new ClientXMVideoViewSupplier());
            initialized = true;
        }
        return XMAdManager.getInstance();
    }
}
