/* Stand-in for the Kuaishou ad SDK (old com.kwad.sdk API), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.export.i;

/** A feed ad of this API has no view of its own: nothing shows or clicks it, so its listener is never called. */
public class KsFeedAd {

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
