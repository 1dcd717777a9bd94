/*
 * Loads an XM splash ad and places its view into the splash manager's container. After initAdapter
 * fixes the key and Activity, handle builds a one-ad request and loads it. The listener reports
 * errors, timeouts and empty results as failures, reports receipt, then swaps the container's
 * children for the ad view and forwards click, show, skip and time-over events. Every report goes
 * to the base class with the same key and adModel.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xinmeng.xm.XMAdManager;
import com.xinmeng.xm.XMAdSlot;
import com.xinmeng.xm.XMNative;
import com.xinmeng.xm.XMSplashAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.XmAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

public class AdXmSplashAdapter  extends AdViewAdapter {
    private static final String TAG = AdXmSplashAdapter.class.getSimpleName();
    private static String AdType() {
        return "dongfangtoutiaosdk";
    }

    private Activity activity;
    private String key;

    private XMNative mXMNative;

    /**
     * Registers under dongfangtoutiaosdk_spread only when the XM splash class can be loaded;
     * otherwise the stack trace is printed and nothing is registered.
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            if (Class.forName("com.xinmeng.xm.XMSplashAd") !=null) {
                adViewAdRegistry.registerClass(AdType()+"_spread",AdXmSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // The context must be an Activity or the cast throws; a null context makes handle fail at
        // once.
        activity = (Activity) adViewManager.getAdRationContext(key);
    }
    @Override
    public void handle() {
        // Without an Activity no request is made and the failure is reported immediately.
        if (activity == null) {
            super.onAdFailed(key, adModel);
            return;
        }

        if (mXMNative == null) {
            mXMNative = XmAdManagerHolder.getInstance(activity,adModel.getUnion_app_id(),adModel.getUnion_app_name()).createXMNative();
        }
        final XMAdSlot adSlot = new XMAdSlot.Builder()
                .setAppId(adModel.getUnion_app_id())
                .setTagId(adModel.getCurrentKey())
                .setAdCount(1)
                .build();
        // The load goes through a loader taken from XMAdManager.getInstance(), not through
        // mXMNative.
        XMAdManager.getInstance().createXMNative().loadSplashAd(adSlot, new XMNative.XMSplashAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                LogUtils.e(TAG, "onError()"+"  errorCode="+errorCode +"   message="+message);
                AdXmSplashAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onTimeout() {
                LogUtils.d(TAG, "onTimeout()");
                AdXmSplashAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onSplashAdLoad(XMSplashAd xmSplashAd) {
                // A null ad counts as a failure, so onAdRecieved is reported only for a real ad.
                if (xmSplashAd == null){
                    AdXmSplashAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                LogUtils.d(TAG, "onSplashAdLoad()");
                AdXmSplashAdapter.super.onAdRecieved(key, adModel);
                // The manager reference must hold an AdViewSplashManager; its viewGroup is the
                // container the splash view goes into.
                AdViewSplashManager adViewManager = ((AdViewSplashManager) adViewManagerReference.get());
                ViewGroup viewGroup =adViewManager.viewGroup;
                View view =xmSplashAd.getSplashView();
                // With no container the ad is still counted as received, but its view is not
                // attached and no interaction listener is set.
                if (viewGroup!=null) {
                    // Earlier children are removed so the splash view is the container's only
                    // child.
                    viewGroup.removeAllViews();
                    viewGroup.addView(view);
                    xmSplashAd.setSplashInteractionListener(new XMSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view) {
                            AdXmSplashAdapter.super.onAdClick(key, adModel);
                        }
                        @Override
                        public void onAdShow(View view) {
                            AdXmSplashAdapter.super.onAdDisplyed(key, adModel);
                        }
                        @Override
                        public void onAdSkip() {
                            // 跳过视为关闭
                            AdXmSplashAdapter.super.onAdClosed(key, adModel);
                        }
                        @Override
                        public void onAdTimeOver() {
                            AdXmSplashAdapter.super.onAdClosed(key, adModel);
                        }
                    });
                }
            }
        });
    }

}
