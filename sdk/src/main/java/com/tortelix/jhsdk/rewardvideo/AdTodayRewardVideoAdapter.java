/*
 * Adapts the TTAdNative reward-video flow to AdViewAdapter. load() registers the class under
 * "snssdk_rewardvideo" when TTAdNative is on the classpath, and initAdapter() stores the key and
 * the rationed Activity. handle() builds an AdSlot and requests an ad; the load listener stores
 * the returned TTRewardVideoAd, attaches an interaction listener and reports received, while
 * caching is reported separately. showAdRewardVideo() plays the stored ad once and clears it, so
 * each show needs a fresh handle(). Most callbacks wrap their base-class report in a try block
 * that swallows exceptions.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 奖励视频
 */
public class AdTodayRewardVideoAdapter extends AdViewAdapter {
    private Activity activity;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mTTRewardVideoAd;
    private String key;

    public static void load(AdViewAdRegistry registry) {
        try {
            // When the class is missing, no trace is printed here; the adapter is simply not
            // registered.
            Class<?> clazz = Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            if (clazz != null) {
                registry.registerClass(AdType() + "_rewardvideo", AdTodayRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    public void initAdapter(AdViewManager adviewManager, AdModel adModel) {
        super.initAdapter(adviewManager, adModel);
        key = adModel.getKeySuffix();
        activity = (Activity) adviewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // The TTAdNative is created once per adapter through TTAdManagerHolder with the app id and
        // name, then reused, while the slot is rebuilt on every call.
        if (mTTAdNative == null)
            mTTAdNative = TTAdManagerHolder.getInstance(activity, adModel.getUnion_app_id(), adModel.getUnion_app_name()).createAdNative(activity);
        // The slot carries the current key as code id plus fixed reward, user and media
        // parameters, so every request from this adapter asks for the same reward name and amount.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                //rewardName 奖励的名称
                .setRewardName("金币")
                //rewardAmount 奖励的数量
                .setRewardAmount(3)
                //用户id,必传参数
                .setUserID("user123")
                //转化跳转参数，媒体可以根据自己的需求来设定此参数
                .setMediaExtra("media_extra")
                // vertical orientation
                .setOrientation(1)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The error code and message are logged, then a plain failure is reported; any
                // exception from the report is dropped.
                try {
                    Log.i(AdTodayRewardVideoAdapter.class.getName(), "=========onError===i==" + i + "=======s====" + s);
                    AdTodayRewardVideoAdapter.super.onAdFailed(key, adModel);
                } catch (Exception e) {
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The interaction listener is attached to the ad before received is reported, so
                // the stored ad forwards its events as soon as it is played.
                mTTRewardVideoAd = ttRewardVideoAd;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        try {
                            AdTodayRewardVideoAdapter.super.onAdDisplyed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        try {
                            AdTodayRewardVideoAdapter.super.onAdClick(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        try {
                            AdTodayRewardVideoAdapter.super.onAdClosed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is reported here; the reward comes only from
                        // onRewardVerify().
                        try {
                            AdTodayRewardVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onVideoError() {
                        try {
                            // A playback error gets the same failure report that onError() uses
                            // for a failed load.
                            AdTodayRewardVideoAdapter.super.onAdFailed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    // The reward is forwarded only when the verification flag is set, whatever the
                    // amount and name say.
                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        if (b) {
                            AdTodayRewardVideoAdapter.super.onAdRewardVideoReward(key, adModel);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Received is reported as soon as the ad object arrives; caching is reported
                // separately by onRewardVideoCached().
                AdTodayRewardVideoAdapter.super.onAdRecieved(key, adModel);
            }

            @Override
            public void onRewardVideoCached() {
                try {
                    AdTodayRewardVideoAdapter.super.onAdRewardVideoCached(key, adModel);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void showAdRewardVideo(Activity context) {
        super.showAdRewardVideo(context);
        try {
            if (mTTRewardVideoAd != null) {
                mTTRewardVideoAd.showRewardVideoAd(context);
                // Clearing the reference means a second show without a new handle() reports
                // show-failed; start is reported as soon as showRewardVideoAd() returns.
                mTTRewardVideoAd = null;
                //打开成功
                AdTodayRewardVideoAdapter.super.onAdRewardVideoStart(key, adModel);
            } else {
                AdTodayRewardVideoAdapter.super.onAdShowFailed(key, adModel);
            }
        } catch (Exception ignored) {
            // An exception from showing is turned into show-failed rather than propagated.
            AdTodayRewardVideoAdapter.super.onAdShowFailed(key, adModel);
        }
    }


    private static String AdType() {
        // Prefix of the registry key, giving "snssdk_rewardvideo".
        return "snssdk";
    }
}
