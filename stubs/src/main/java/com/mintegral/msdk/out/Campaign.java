/* Stand-in for the Mintegral ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.mintegral.msdk.out;

import stubs.ads.AdStandIn;

/** A placeholder ad. */
public class Campaign {

    private final String appName;

    Campaign(String unitId) {
        this.appName = AdStandIn.label("Mintegral", unitId);
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appName;
    }

    public String getIconUrl() {
        return AdStandIn.IMAGE_URL;
    }

    public String getImageUrl() {
        return AdStandIn.IMAGE_URL;
    }
}
