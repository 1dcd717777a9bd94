/*
 * Adapts the imported full-screen video ad SDK to the AdViewAdapter lifecycle. load registers the
 * class under "snssdk_fullscreenvideo" only when the SDK's ad class resolves. initAdapter captures
 * the key suffix and Activity, handle requests an ad and wires its callbacks, and
 * showAdFullScreenVideo plays the loaded ad once. The loaded ad field links the load callback to
 * the show call, so showing only succeeds after onAdRecieved has been reported. Each SDK event is
 * forwarded to a superclass callback with the same key and model.
 */
package com.tortelix.jhsdk.fullscreenvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 头条SDK
 */
public class AdTodayFullScreenVideoAdapter extends AdViewAdapter {

    /**
     * Created lazily on the first handle call and reused by later requests.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set by the load callback and cleared after one show; null means nothing is ready to play.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Key suffix from the model, passed with every superclass callback to identify this placement.
     */
    private String key;
    /**
     * Context resolved by the manager for the key; used both to obtain the SDK manager and to
     * create the ad loader.
     */
    private Activity activity;

    /**
     * Registers only when the SDK class loads reflectively; if it is absent the
     * ClassNotFoundException is swallowed and this type simply stays unregistered.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> adapterRef = Class.forName("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd");
            if (adapterRef != null) {
                // AdType plus the suffix gives the key "snssdk_fullscreenvideo".
                registry.registerClass(AdType() + "_fullscreenvideo", AdTodayFullScreenVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        this.key = adModel.getKeySuffix();
        // The cast requires the manager to hold an Activity for this key; any other Context type
        // throws ClassCastException here.
        activity = (Activity) manager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // initAdapter must run first, since this lazy creation reads activity and adModel.
        if (mTTAdNative == null) {
            TTAdManager ttAdManager = TTAdManagerHolder.getInstance(activity, adModel.getUnion_app_id(), adModel.getUnion_app_name());
            mTTAdNative = ttAdManager.createAdNative(activity);
        }
        //创建广告请求参数AdSlot
        AdSlot slot = new AdSlot.Builder().setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(adModel.getW(), adModel.getH()) //期望模板广告view的size
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Unlike the other callbacks, the first argument here carries the key together
                // with the SDK error code and message.
                AdTodayFullScreenVideoAdapter.super.onAdFailed("key:" + key + " code:" + code + " msg:" + message, adModel);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mTTFullScreenVideoAd = ad;
                // Each playback event maps to one superclass callback: show to displayed, bar
                // click to click, close to closed, completion to reward complete and skip to
                // skipped.
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdTodayFullScreenVideoAdapter.super.onAdDisplyed(key, adModel);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdTodayFullScreenVideoAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onAdClose() {
                        AdTodayFullScreenVideoAdapter.super.onAdClosed(key, adModel);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdTodayFullScreenVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdTodayFullScreenVideoAdapter.super.onSkippedVideo(key, adModel);
                    }
                });

                /*
                 * 广告加载成功，可以调用showAdFullScreenVideo()进行广告展示
                 * */
                AdTodayFullScreenVideoAdapter.super.onAdRecieved(key, adModel);
            }

            // Cache completion is ignored; readiness is reported on load instead.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void showAdFullScreenVideo(Activity activity) {
        super.showAdFullScreenVideo(activity);
        // Any exception from the SDK show call is reported as a show failure instead of
        // propagating.
        try {
            if (mTTFullScreenVideoAd != null) {
                // The reference is cleared right after showing, so a second call without a new
                // handle reports onAdShowFailed.
                mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
                //已加载的广告只展示一次
                mTTFullScreenVideoAd = null;

                /*
                 * 广告播放成功
                 * */
                AdTodayFullScreenVideoAdapter.super.onAdRewardVideoStart(key, adModel);
            } else {
                /*
                 * 广告播放失败
                 * */
                AdTodayFullScreenVideoAdapter.super.onAdShowFailed(key, adModel);
            }
        } catch (Exception e) {
            /*
             * 广告播放失败
             * */
            AdTodayFullScreenVideoAdapter.super.onAdShowFailed(key, adModel);
        }
    }

    /**
     * Supplies the prefix that load joins with "_fullscreenvideo".
     */
    private static String AdType() {
        return "snssdk";
    }

}
