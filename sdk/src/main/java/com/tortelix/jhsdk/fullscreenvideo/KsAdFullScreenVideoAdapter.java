/*
 * Wraps the imported full-screen video ad SDK behind AdViewAdapter. load registers it as
 * "kuaishou_fullscreenvideo" when the SDK's ad class resolves, and initAdapter initializes the SDK
 * with the model's app id and name. handle then loads an ad for the model's numeric position id,
 * and showAdFullScreenVideo plays it once. The field holding the loaded ad links the load callback
 * to the show call. SDK load and playback events are forwarded to superclass callbacks with the
 * key suffix and model.
 */
package com.tortelix.jhsdk.fullscreenvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.List;

public class KsAdFullScreenVideoAdapter extends AdViewAdapter {

    /**
     * Context from the manager for this key; used only to initialize the SDK.
     */
    private Context mContext;

    /**
     * First ad of the last successful load; cleared once it has been shown.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;
    /**
     * Key suffix from the model, passed with every superclass callback.
     */
    private String key;

    /**
     * A missing SDK class is swallowed, leaving this type unregistered.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> adapterRef = Class.forName("com.kwad.sdk.api.KsFullScreenVideoAd");
            if (adapterRef != null) {
                registry.registerClass(AdType() + "_fullscreenvideo", KsAdFullScreenVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        this.key = adModel.getKeySuffix();
        mContext = manager.getAdRationContext(key);
        // SDK initialization runs on every initAdapter call, with notifications shown and debug
        // output off.
        KsAdSDK.init(mContext, new SdkConfig.Builder()
                .appId(adModel.getUnion_app_id())
                .appName(adModel.getUnion_app_name())
                .showNotification(true)
                .debug(false)
                .build());
    }

    @Override
    public void handle() {
        // A null or empty position id fails the request at once without calling the SDK.
        if (TextUtils.isEmpty(adModel.getCurrentKey())) {
            super.onAdFailed(key, adModel);
            return;
        }
        // The current key must parse as a decimal long, such as "12345"; text like "abc" makes
        // Long.parseLong throw NumberFormatException out of handle.
        long mPosId = Long.parseLong(adModel.getCurrentKey());
        KsScene mKsScene = new KsScene.Builder(mPosId).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(mKsScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK code and message are only logged; the failure callback receives just the
                // key.
                LogUtils.i(KsAdFullScreenVideoAdapter.class.getName(), "===========code===="+i+"=======msg===="+s);
                KsAdFullScreenVideoAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // Only the first ad of a non-empty list is kept and wired up.
                if (list != null && list.size() > 0) {
                    mFullScreenVideoAd = list.get(0);
                    // Play start is ignored; play end, play error, skip, page dismiss and click
                    // each map to one superclass callback.
                    mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        /**
                         * 视频开始播放
                         */
                        @Override
                        public void onVideoPlayStart() {

                        }

                        /**
                         * 视频播放结束
                         */
                        @Override
                        public void onVideoPlayEnd() {
                            /*
                             * 广告播放完成
                             */
                            KsAdFullScreenVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                        }

                        /**
                         * 视频播放出错
                         * @param what 错误码
                         * @param extra 信息
                         */
                        @Override
                        public void onVideoPlayError(int what, int extra) {
                            /*
                             * 广告播放失败
                             * */
                            KsAdFullScreenVideoAdapter.super.onAdShowFailed(key, adModel);
                        }

                        /**
                         * 视频跳过播放
                         */
                        @Override
                        public void onSkippedVideo() {
                            /*
                             * 广告播放跳过
                             * */
                            KsAdFullScreenVideoAdapter.super.onSkippedVideo(key, adModel);
                        }


                        /**
                         * 广告退出视频页面
                         */
                        @Override
                        public void onPageDismiss() {
                            /*
                             * 广告界面关闭
                             * */
                            KsAdFullScreenVideoAdapter.super.onAdClosed(key, adModel);
                        }

                        @Override
                        public void onAdClicked() {
                            /*
                             * 广告点击
                             * */
                            KsAdFullScreenVideoAdapter.super.onAdClick(key, adModel);
                        }
                    });
                    /*
                     * 广告加载成功，可以调用showAdFullScreenVideo()进行广告展示
                     * */
                    KsAdFullScreenVideoAdapter.super.onAdRecieved(key, adModel);
                } else {
                    // A null or empty list counts as a failed load, so onAdRecieved is never
                    // reported without a stored ad.
                    KsAdFullScreenVideoAdapter.super.onAdFailed(key, adModel);
                }
            }
        });
    }

    @Override
    public void showAdFullScreenVideo(Activity activity) {
        super.showAdFullScreenVideo(activity);
        // Any exception thrown while showing becomes onAdShowFailed instead of propagating.
        try {
            if (mFullScreenVideoAd != null) {
                mFullScreenVideoAd.showFullScreenVideoAd(activity, null);
                // Cleared right after showing so the same ad is not played twice; a repeat call
                // without a new load reports onAdShowFailed.
                mFullScreenVideoAd = null;
                /*
                 * 广告播放成功
                 * */
                KsAdFullScreenVideoAdapter.super.onAdRewardVideoStart(key, adModel);

            } else {
                /*
                 * 广告播放失败
                 * */
                KsAdFullScreenVideoAdapter.super.onAdShowFailed(key, adModel);
            }
        } catch (Exception e) {
            /*
             * 广告播放失败
             * */
            KsAdFullScreenVideoAdapter.super.onAdShowFailed(key, adModel);
        }
    }

    /**
     * Supplies the prefix that load joins with "_fullscreenvideo".
     */
    private static String AdType() {
        return "kuaishou";
    }
}
