/*
 * Loads one express banner through TTAdSdk for the chosen code id, sized to the screen width, and
 * renders it. Load and render errors go to onAdFailed so the manager can try another network. A
 * successful render puts the ad view into the slot's AdViewLayout from AdViewBannerManager and
 * only then reports the ad received.
 */
package com.tortelix.jhsdk.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.ScreenUtils;
import com.tortelix.jhsdk.view.AdViewLayout;

import java.util.List;

/**
 * 提供横幅广告的功能：模板横幅渲染后放入广告位的 AdViewLayout
 */
public class AdTodayBannerAdapter extends AdViewAdapter {
    private String key;
    private Activity activity;

    static public void load(AdViewAdRegistry adRegistry) {
        try {
            // Class.forName throws when the class is absent, so the key is registered only when
            // the TTAdSdk classes are present; the exception is caught and printed.
            if (Class.forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd") != null) {
                adRegistry.registerClass(AdType() + "_banner", AdTodayBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        // The key suffix is the slot key nextAdapter stored in the model; the cast needs
        // requestAd's context to be an Activity.
        key = adModel.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // The banner spans the screen; its height keeps the configured w:h ratio.
        float width = ScreenUtils.getScreenWidth(activity) / ScreenUtils.getScreenDensity(activity);
        // Width is screen pixels over density, e.g. 1080 / 3 = 360; a 640x100 config then gives
        // 360 * 100 / 640 = 56.25, and a zero configured width gives height 0.
        float height = adModel.getW() == 0 ? 0 : width * adModel.getH() / adModel.getW();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(activity, adModel.getUnion_app_id(), adModel.getUnion_app_name()).createAdNative(activity);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The message goes in the key argument; the manager finds the slot through
                // adModel's key suffix.
                AdTodayBannerAdapter.super.onAdFailed("key:" + key + " code:" + i + " msg:" + s, adModel);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    AdTodayBannerAdapter.super.onAdFailed("key:" + key + " no ad", adModel);
                    return;
                }
                // Only the first ad is used; setAdCount(1) asks for one.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdTodayBannerAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdTodayBannerAdapter.super.onAdDisplyed(key, adModel);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int i) {
                        AdTodayBannerAdapter.super.onAdFailed("key:" + key + " code:" + i + " msg:" + msg, adModel);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The cast assumes the manager that created this adapter is the
                        // AdViewBannerManager.
                        AdViewLayout layout = ((AdViewBannerManager) adViewManagerReference.get()).getAdViewLayout(activity, key);
                        layout.removeAllViews();
                        // Each request gets a new adapter, so the slot's layout holds the shown ad
                        // and the one it replaces is destroyed here.
                        if (layout.getTag() instanceof TTNativeExpressAd && layout.getTag() != ad) {
                            ((TTNativeExpressAd) layout.getTag()).destroy();
                        }
                        layout.setTag(ad);
                        layout.addView(view);
                        // Reported only after the view is in the layout, so the app's onAdReady
                        // can show it.
                        AdTodayBannerAdapter.super.onAdRecieved(key, adModel);
                    }
                });
                // The outcome of render arrives through onRenderSuccess or onRenderFail above.
                ad.render();
            }
        });
    }

    /**
     * The network mark that prefixes registry keys; it must match the mark in the slot's config
     * for nextAdapter to find this adapter.
     */
    private static String AdType() {
        return "snssdk";
    }
}
