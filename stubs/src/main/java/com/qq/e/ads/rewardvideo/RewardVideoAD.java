/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import stubs.ads.AdStandIn;

/** loadAD: loaded and cached, or the error without a pos id; showAD plays the video through: shown, complete, reward, closed. */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(posId)) {
                    listener.onError(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onError(new AdError(AdStandIn.NO_AD_CODE, "no ad loaded"));
                    return;
                }
                loaded = false;
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }
}
