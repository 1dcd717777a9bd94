/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.api;

/** A request: the position id (the slot; 0 or less is none) and how many ads. */
public class KsScene {

    final long posId;
    int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {

        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
