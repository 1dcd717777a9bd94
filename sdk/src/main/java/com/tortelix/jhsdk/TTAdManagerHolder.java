/*
 * Initializes TTAdSdk once per process and then returns the same manager; later calls ignore their
 * app id and name, so every slot shares the first request's ids.
 */
package com.tortelix.jhsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 头条 SDK 初始化，只初始化一次（用第一次请求的联盟应用 id 和名称）
 */
public class TTAdManagerHolder {
    private static TTAdManager ttAdManager;

    public static synchronized TTAdManager getInstance(Context context, String appId, String appName) {
        if (ttAdManager == null) {
            ttAdManager = TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .build());
        }
        return ttAdManager;
    }
}
