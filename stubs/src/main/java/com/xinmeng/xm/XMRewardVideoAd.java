/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm;

import android.app.Activity;

import com.xinmeng.xm.video.RewardVideoSession;

import stubs.ads.AdStandIn;

/** Showing plays the video through: shown, complete, closed (close type 0: after the end). */
public class XMRewardVideoAd {

    XMRewardVideoAd() {
    }

    public void showRewardVideoAd(Activity activity, final RewardVideoSession.Callback callback) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShow();
                callback.onVideoComplete();
                callback.onAdClose(0);
            }
        });
    }
}
