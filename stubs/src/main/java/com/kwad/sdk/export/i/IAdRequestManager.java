/* Stand-in for the Kuaishou ad SDK (old com.kwad.sdk API), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.ads.AdStandIn;

/** Loads placeholder ads for a scene with a position id; without one every load ends in onError. Made by KsAdSDK.init. */
public class IAdRequestManager {

    public IAdRequestManager() {
    }

    public void loadFeedAd(final AdScene scene, final FeedAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdScene scene, final RewardVideoAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (scene.posId <= 0) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
