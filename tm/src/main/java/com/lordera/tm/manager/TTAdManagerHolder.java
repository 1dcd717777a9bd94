package com.lordera.tm.manager;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;

/**
 * The Pangle SDK for the app's own draw-feed ads, set up once through the ad SDK's holder, so the
 * app and the ad SDK share one setup.
 */
public class TTAdManagerHolder {
    /**
     * Placeholder, like the draw-feed code id "YOUR_CODE_ID" in AdManager
     */
    private static final String APP_ID = "YOUR_APP_ID";

    public static TTAdManager get() {
        return com.tortelix.jhsdk.TTAdManagerHolder.getInstance(BaseApp.getApp(), APP_ID, BaseApp.getApp().getString(R.string.app_name));
    }
}
