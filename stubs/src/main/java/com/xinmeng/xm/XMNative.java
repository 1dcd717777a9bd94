/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.AdStandIn;

/** Loads placeholder ads for a slot with a tag id; without one every load ends in onError. */
public class XMNative {

    private final Context context;

    XMNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(final XMAdSlot slot, final XMFeedAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.tagId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                List<XMFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new XMFeedAd(slot.tagId));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final XMAdSlot slot, final XMRewardVideoAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.tagId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                listener.onRewardVideoAdLoad(new XMRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /** Answers at once, so onTimeout is never reached; the view needs XMAdManager.init's context. */
    public void loadSplashAd(final XMAdSlot slot, final XMSplashAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.tagId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                if (context == null) {
                    listener.onError(AdStandIn.NO_AD_CODE, "XMAdManager.init has not run");
                    return;
                }
                listener.onSplashAdLoad(new XMSplashAd(context, slot.tagId));
            }
        });
    }

    public interface XMFeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<XMFeedAd> ads);
    }

    public interface XMRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(XMRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface XMSplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(XMSplashAd ad);
    }
}
