/* Stand-in for the Mintegral ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.mintegral.msdk.out;

import android.app.Activity;

import stubs.ads.AdStandIn;

/**
 * load: loaded and the video downloaded, or onVideoLoadFail without a unit id. show plays it
 * through: shown, complete, end card, closed as watched to the end with one of the reward named.
 */
public class MTGRewardVideoHandler {

    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(unitId)) {
                    listener.onVideoLoadFail(AdStandIn.NO_AD_CODE + " " + AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                ready = true;
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final String rewardId) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onShowFail(AdStandIn.NO_AD_CODE + " no ad loaded");
                    return;
                }
                ready = false;
                listener.onAdShow();
                listener.onVideoComplete(unitId);
                listener.onEndcardShow(unitId);
                listener.onAdClose(true, rewardId, 1f);
            }
        });
    }
}
