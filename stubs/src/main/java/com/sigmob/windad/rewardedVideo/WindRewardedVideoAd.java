/* Stand-in for the Sigmob ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import stubs.ads.AdStandIn;

/**
 * loadAd: loaded and preloaded, or the load error without a placement id; the placement is then
 * ready until shown. show plays the video through: start, end, closed.
 */
public class WindRewardedVideoAd {

    private static WindRewardedVideoAd sharedInstance;

    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static WindRewardedVideoAd sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new WindRewardedVideoAd();
        }
        return sharedInstance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindVideoAdRequest request) {
        final String placementId = request.getPlacementId();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(placementId)) {
                    listener.onVideoAdLoadError(new WindAdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE), placementId);
                    return;
                }
                ready.add(placementId);
                listener.onVideoAdLoadSuccess(placementId);
                listener.onVideoAdPreLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * The activity is unused here, while the real SDK opens its video player from it; this stub
     * reports start, end and close at once, with no playback.
     */
    public void show(Activity activity, WindVideoAdRequest request) {
        final String placementId = request.getPlacementId();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!ready.remove(placementId)) {
                    listener.onVideoAdPlayError(new WindAdError(AdStandIn.NO_AD_CODE, "no ad loaded"), placementId);
                    return;
                }
                listener.onVideoAdPlayStart(placementId);
                listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(), placementId);
            }
        });
    }
}
