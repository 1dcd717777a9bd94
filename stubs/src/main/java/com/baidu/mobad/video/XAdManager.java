/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobad.video;

import android.content.Context;

public class XAdManager {

    private static XAdManager instance;

    private XAdManager() {
    }

    public static XAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new XAdManager();
        }
        return instance;
    }

    /** The stand-in serves every app alike, so the app id is taken and not kept. */
    public void setAppSid(String appSid) {
    }
}
