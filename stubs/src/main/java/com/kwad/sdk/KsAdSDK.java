/* Stand-in for the Kuaishou ad SDK (old com.kwad.sdk API), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.export.i.IAdRequestManager;

/** The request manager is there once init has run. */
public final class KsAdSDK {

    private static IAdRequestManager adManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (adManager == null) {
            adManager = new IAdRequestManager();
        }
    }

    public static IAdRequestManager getAdManager() {
        return adManager;
    }
}
