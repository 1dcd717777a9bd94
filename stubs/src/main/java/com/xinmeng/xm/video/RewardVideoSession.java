/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm.video;

/** A reward video playing; its Callback hears how it goes. */
public final class RewardVideoSession {

    private RewardVideoSession() {
    }

    public interface Callback {
        void onAdShow();

        void onAdClose(int closeType);

        void onVideoComplete();

        void onVideoError();

        void onAdClick();

        void onSkip();
    }
}
