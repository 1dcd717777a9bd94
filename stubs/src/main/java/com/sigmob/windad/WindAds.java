/* Stand-in for the Sigmob ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static WindAds sharedAds;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindAds();
        }
        return sharedAds;
    }

    /** The stand-in needs no set-up. */
    public void startWithOptions(Context context, WindAdOptions options) {
    }
}
