/*
 * Loads a splash ad through the shared TTAdManagerHolder and places it in the splash manager's
 * view group. handle builds an AdSlot from the current key and the model's width and height.
 * loadSplashAd then calls back with an error, a timeout or the loaded ad. Errors, timeouts and a
 * null ad are all reported as failures. A loaded ad is reported as received before it is attached,
 * and its interaction listener maps click, show, skip and time-over to the superclass callbacks.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

/**
 * 头条开屏
 */
public class AdTodaySplashAdapter extends AdViewAdapter {
    private String key;
    /**
     * Recreated on each handle call from the holder's manager for the current Activity.
     */
    private TTAdNative mTTAdNative;
    private Activity activity;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> ttSplashAdClass = Class.forName("com.bytedance.sdk.openadsdk.TTSplashAd");
            if (ttSplashAdClass != null) {
                registry.registerClass(AdType() + "_spread", AdTodaySplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        this.activity = (Activity) adViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // Without an Activity no request is made, and failure is reported at once.
        if (activity == null) {
            super.onAdFailed(key, adModel);
            return;
        }
        mTTAdNative = TTAdManagerHolder.getInstance(activity, adModel.getUnion_app_id(), adModel.getUnion_app_name()).createAdNative(activity);
        // The requested image size comes straight from the model's w and h, and deep links are
        // allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adModel.getW(), adModel.getH())
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                // The code and message are only logged; the superclass gets a plain failure.
                LogUtils.i(AdTodaySplashAdapter.class.getName(), "=====onError" + "=i==" + i + "====s==" + s);
                onAdFailed(key, adModel);
            }

            @Override
            public void onTimeout() {
                LogUtils.i(AdTodaySplashAdapter.class.getName(), "=====onTimeout");
                onAdFailed(key, adModel);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    onAdFailed(key, adModel);
                    return;
                }
                // Received is reported before the view-group check. With a null group, the ad
                // counts as received but is never attached, and no listener is set.
                onAdRecieved(key, adModel);
                ViewGroup viewGroup = ((AdViewSplashManager) adViewManagerReference.get()).viewGroup;
                View view = ad.getSplashView();
                if (viewGroup != null) {
                    // Existing children are removed, so the splash view is the group's only child.
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                    //设置开屏监听
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            onAdClick(key, adModel);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            onAdDisplyed(key, adModel);
                        }

                        // Skipping and running out of time both end the splash, and both are
                        // reported as closed.
                        @Override
                        public void onAdSkip() {
                            onAdClosed(key, adModel);
                        }

                        @Override
                        public void onAdTimeOver() {
                            onAdClosed(key, adModel);
                        }
                    });
                }
            }
        }, 2000);//最大超时
    }

    /**
     * 获取请求类型
     */
    private static String AdType() {
        // Joined with "_spread" to form the registry key "snssdk_spread".
        return "snssdk";
    }
}
