/*
 * Adapts XM reward video ads to the AdViewAdapter callbacks. load registers the class when the
 * library is present. initAdapter fixes the key and Activity, handle requests one ad and reports
 * load, failure and caching, and showAdRewardVideo plays the stored ad once and forwards its
 * playback events. initAdapter must run before handle, and handle must deliver an ad before
 * showAdRewardVideo can show anything.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;

import com.xinmeng.xm.XMAdSlot;
import com.xinmeng.xm.XMNative;
import com.xinmeng.xm.XMRewardVideoAd;
import com.xinmeng.xm.video.RewardVideoSession;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.XmAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

public class AdXmRewardVideoAdapter extends AdViewAdapter {
    private static final String TAG = AdXmRewardVideoAdapter.class.getSimpleName();

    /**
     * Registers under the key dongfangtoutiaosdk_rewardvideo. Class.forName either returns a class
     * or throws, so registration depends only on whether the XM reward video class can be loaded;
     * a ClassNotFoundException skips it silently.
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            if (Class.forName("com.xinmeng.xm.XMRewardVideoAd") != null) {
                adViewAdRegistry.registerClass(AdType()+"_rewardvideo",AdXmRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    private Activity activity;
    private String key;
    /**
     * Holds the last loaded ad until it is shown; showAdRewardVideo clears it, so each loaded ad
     * plays at most once.
     */
    private XMRewardVideoAd mXMRewardVideoAd;

    private XMNative mXMNative;

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // The context must be an Activity, or the cast throws ClassCastException; it is later
        // passed to XmAdManagerHolder.
        activity = (Activity) adViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // The native loader is created on the first handle call and reused on later ones.
        if (mXMNative == null) {
            mXMNative = XmAdManagerHolder.getInstance(activity,adModel.getUnion_app_id(),adModel.getUnion_app_name()).createXMNative();
        }

        XMAdSlot mXMAdSlot = new XMAdSlot.Builder().setAppId(adModel.getUnion_app_id())
                .setTagId(adModel.getCurrentKey())
                .setAdCount(1)
                .build();
        mXMNative.loadRewardVideoAd(mXMAdSlot, new XMNative.XMRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(TAG, "onError()"+"  code="+code +"  msg="+ message);
                try {
                    // The qualified super reaches the AdViewAdapter methods from inside the
                    // anonymous listener; exceptions thrown while reporting are swallowed.
                    AdXmRewardVideoAdapter.super.onAdFailed(key, adModel);
                } catch (Exception e) {
                }

            }

            @Override
            public void onRewardVideoAdLoad(XMRewardVideoAd xmRewardVideoAd) {
                LogUtils.d(TAG, "onRewardVideoAdLoad()");
                // The ad is stored before the receipt is reported, so a show started from that
                // report finds it.
                mXMRewardVideoAd = xmRewardVideoAd;
                AdXmRewardVideoAdapter.super.onAdRecieved(key, adModel);

            }

            @Override
            public void onRewardVideoCached() {
                try {
                    AdXmRewardVideoAdapter.super.onAdRewardVideoCached(key, adModel);
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        super.showAdRewardVideo(activity);
        try {
            if (mXMRewardVideoAd != null) {
                mXMRewardVideoAd.showRewardVideoAd(activity, new RewardVideoSession.Callback() {
                    @Override
                    public void onAdShow() {
                        try {
                            AdXmRewardVideoAdapter.super.onAdDisplyed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose(int closeType) {
                        try {
                            AdXmRewardVideoAdapter.super.onAdClosed(key, adModel);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        try {
                            AdXmRewardVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onVideoError() {
                        try {
                            // A playback error is reported as a failure through onAdFailed, not
                            // through onAdShowFailed.
                            AdXmRewardVideoAdapter.super.onAdFailed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClick() {
                        try {
                            AdXmRewardVideoAdapter.super.onAdClick(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    // Skipping reports nothing to the base class; closing is reported by
                    // onAdClose.
                    @Override
                    public void onSkip() {
                    }
                });
                // Clearing the field right after the show call means a second showAdRewardVideo
                // before another successful handle reports onAdShowFailed; onAdRewardVideoStart is
                // reported once the show call returns.
                mXMRewardVideoAd = null;
                super.onAdRewardVideoStart(key, adModel);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        } catch (Exception e) {
            // Any exception from the show call or the start report becomes onAdShowFailed, the
            // same report as a missing ad.
            super.onAdShowFailed(key, adModel);
        }
    }

    private static String AdType() {
        return "dongfangtoutiaosdk";
    }
}
