/* Stand-in for the Pangle (ByteDance) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.AdStandIn;

/** Loads placeholder ads for a slot with a code id; without one every load ends in onError. */
public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.codeId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                // Always hands over max(1, adCount) placeholders at once, so an adCount of 0 gives
                // 1 and 3 gives 3; the real SDK fills from its server and can return fewer than
                // asked.
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTFeedAd(context, slot.codeId));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.codeId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTDrawFeedAd(context, slot.codeId));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.codeId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /** Draw (full-screen, in-feed) express ads: the same placeholders at the slot's size. */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    /** Express banners: the same placeholders at the slot's size. */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.codeId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                // Loaded and cached are reported back to back in one task, as there is no video to
                // fetch; the real SDK reports the cache only once the video file is stored.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.codeId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                // As with the full-screen video, loaded and cached arrive together.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    /** Answers at once, well inside the timeout, so onTimeout is never reached. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(slot.codeId)) {
                    listener.onError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId));
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
