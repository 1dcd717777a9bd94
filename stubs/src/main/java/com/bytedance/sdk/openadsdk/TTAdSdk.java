/* Stand-in for the Pangle (ByteDance) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point: the stand-in needs no set-up, so init just hands out the manager. */
public final class TTAdSdk {

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        return new TTAdManager();
    }
}
