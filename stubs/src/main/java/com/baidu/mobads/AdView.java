/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    private AdView() {
    }

    /** The stand-in serves every app alike, so the app id is taken and not kept. */
    public static void setAppSid(Context context, String appSid) {
    }
}
