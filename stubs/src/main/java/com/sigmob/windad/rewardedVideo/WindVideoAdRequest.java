/* Stand-in for the Sigmob ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/** A request for a placement; the user id and options change nothing for the placeholders. */
public class WindVideoAdRequest {

    private final String placementId;

    public WindVideoAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
