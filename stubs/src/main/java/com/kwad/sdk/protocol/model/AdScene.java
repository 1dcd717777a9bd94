/* Stand-in for the Kuaishou ad SDK (old com.kwad.sdk API), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.protocol.model;

/** A request: the position id (the slot; 0 or less is none) and how many ads. */
public class AdScene {

    public final long posId;
    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
