/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import stubs.ads.AdStandIn;

/** load: the video is downloaded, or onAdFailed without a slot; show plays it through: shown, completion, closed. */
public class RewardVideoAd {

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(adPlaceId)) {
                    listener.onAdFailed(AdStandIn.NO_AD_CODE + " " + AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                loaded = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onAdFailed(AdStandIn.NO_AD_CODE + " no ad loaded");
                    return;
                }
                loaded = false;
                // Shown, finished and closed are reported at once with a full play scale of 1, and
                // onAdClick is never called. In the real SDK these callbacks follow the video as
                // it plays.
                listener.onAdShow();
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdFailed(String reason);
    }
}
