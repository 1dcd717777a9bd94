/* Stand-in for the Mintegral ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.mintegral.msdk.out;

import java.util.List;

public final class NativeListener {

    private NativeListener() {
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }
}
