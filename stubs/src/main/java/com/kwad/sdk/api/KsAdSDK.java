/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.api;

import android.content.Context;

/** The load manager is there once init has run, as callers check. */
public final class KsAdSDK {

    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager(context.getApplicationContext());
        }
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
