/*
 * Connects an external reward-video SDK to the AdViewAdapter callbacks. load registers the class
 * under "kuaishou_rewardvideo", but only when the SDK's KsRewardVideoAd class is on the classpath.
 * initAdapter starts the SDK with the model's union app id and name. handle requests ads for the
 * scene id parsed from the current key, and keeps the first one in mRewardVideoAd.
 * showAdRewardVideo plays that stored ad, so it must run after the load callback has stored it.
 * Every SDK event is passed to a superclass callback with the same key and model.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

import java.util.List;

public class KsAdRewardVideoAdapter extends AdViewAdapter {

    private String key;
    private Context mContext;
    /**
     * Holds the ad from the last successful load. It is set to null once shown, so calling
     * showAdRewardVideo again without a new load reports a show failure.
     */
    private KsRewardVideoAd mRewardVideoAd;

    public static void load(AdViewAdRegistry registry) {
        try {
            // If the SDK is absent, forName throws ClassNotFoundException. The catch ignores it
            // silently, so registration is skipped.
            Class<?> KsListener = Class.forName("com.kwad.sdk.export.i.KsRewardVideoAd");
            if (KsListener != null) {
                registry.registerClass(AdType() + "_rewardvideo", KsAdRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        // The context is looked up by the key suffix, so key must be assigned before this line.
        this.mContext = adViewManager.getAdRationContext(key);
        // The SDK is initialised on every initAdapter call, with notifications shown and debug
        // off.
        KsAdSDK.init(mContext, new SdkConfig.Builder()
                .appId(adModel.getUnion_app_id())
                .appName(adModel.getUnion_app_name())
                .showNotification(true)
                .debug(false)
                .build());
    }

    @Override
    public void handle() {
        // A null or empty current key fails before any request is made, because the key is about
        // to be parsed as a number.
        if (TextUtils.isEmpty(adModel.getCurrentKey())) {
            super.onAdFailed(key, adModel);
            return;
        }
        // The key must be a decimal number: "12345" becomes scene id 12345L. A non-numeric key
        // makes Long.parseLong throw NumberFormatException out of handle.
        AdScene scene = new AdScene(Long.parseLong(adModel.getCurrentKey()));
        KsAdSDK.getAdManager().loadRewardVideoAd(scene, new IAdRequestManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                KsAdRewardVideoAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // Only the first ad is kept. A null or empty list reports a failure.
                if (adList != null && adList.size() > 0) {
                    mRewardVideoAd = adList.get(0);
                    // The interaction listener is attached before success is reported, so events
                    // from a later show reach the matching superclass callbacks.
                    mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            KsAdRewardVideoAdapter.super.onAdClick(key, adModel);
                        }

                        @Override
                        public void onPageDismiss() {
                            KsAdRewardVideoAdapter.super.onAdClosed(key, adModel);
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            KsAdRewardVideoAdapter.super.onAdShowFailed(key, adModel);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            KsAdRewardVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // Play start counts both as the display and as the start of the reward
                            // video, in that order.
                            KsAdRewardVideoAdapter.super.onAdDisplyed(key, adModel);
                            KsAdRewardVideoAdapter.super.onAdRewardVideoStart(key, adModel);
                        }

                        @Override
                        public void onRewardVerify() {
                            // Reward verification is reported separately from play end, so reward
                            // and completion arrive as distinct callbacks.
                            KsAdRewardVideoAdapter.super.onAdRewardVideoReward(key, adModel);
                        }
                    });
                    // Reporting received and then cached tells the manager the ad is ready for
                    // showAdRewardVideo.
                    KsAdRewardVideoAdapter.super.onAdRecieved(key, adModel);
                    KsAdRewardVideoAdapter.super.onAdRewardVideoCached(key, adModel);
                } else {
                    KsAdRewardVideoAdapter.super.onAdFailed(key, adModel);
                }
            }
        });
    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        super.showAdRewardVideo(activity);
        // Any exception the SDK throws while showing is reported as a show failure, the same way
        // as a missing ad.
        try {
            if (mRewardVideoAd != null) {
                mRewardVideoAd.showRewardVideoAd(activity, null);
                // The field is cleared straight after showing, so each loaded ad is played at most
                // once.
                mRewardVideoAd = null;
            } else {
                super.onAdShowFailed(key, adModel);
            }
        } catch (Exception e) {
            super.onAdShowFailed(key, adModel);
        }
    }

    /**
     * 获取请求类型
     */
    private static String AdType() {
        // This value is joined with "_rewardvideo" to form the registry key.
        return "kuaishou";
    }
}
