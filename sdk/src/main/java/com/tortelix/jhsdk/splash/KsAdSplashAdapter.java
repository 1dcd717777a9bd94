/*
 * Loads a Kuaishou splash ad and shows it as a fragment inside the splash manager's container.
 * initAdapter fixes the key and Activity and initialises KsAdSDK with the model's app id and name.
 * handle builds a scene from the current key, requests the ad from the SDK's load manager, and on
 * success attaches the ad fragment. It forwards the fragment's click, show, end, skip and error
 * events to the base class under the same key and adModel.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

public class KsAdSplashAdapter extends AdViewAdapter {

    private static String AdType() {
        return "kuaishou";
    }

    private Activity activity;
    private String key;

    /**
     * Registers under kuaishou_spread only when KsSplashScreenAd can be loaded; a
     * ClassNotFoundException prints its stack trace and skips registration.
     */
    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            if (Class.forName("com.kwad.sdk.api.KsSplashScreenAd") !=null) {
                adViewAdRegistry.registerClass(AdType()+"_spread", KsAdSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(key);
        // KsAdSDK.init runs on every initAdapter call, with the Activity as context, before handle
        // can request an ad.
        KsAdSDK.init(activity, new SdkConfig.Builder()
                .appId(adModel.getUnion_app_id())
                .appName(adModel.getUnion_app_name())
                .showNotification(true) // false则不显示下载通知
                .debug(false) // true可以输出SDK的debug日志，方便调试
                .build());

    }

    @Override
    public void handle() {
        if (activity == null) {
            super.onAdFailed(key, adModel);
            return;
        }
        // The current key is used as a numeric position id: Long.parseLong throws
        // NumberFormatException for any key that is not a decimal number within long range.
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCurrentKey())).build()
                ;
        // Without a load manager no request is made and a failure is reported.
        if (KsAdSDK.getLoadManager()==null) {
            super.onAdFailed(key, adModel);
            return;
        }

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // A null ad is reported as a failure and nothing is attached.
                if (ksSplashScreenAd == null){
                    KsAdSplashAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                KsAdSplashAdapter.super.onAdRecieved(key, adModel);
                // The manager reference must hold an AdViewSplashManager, whose viewGroup supplies
                // the container id.
                AdViewSplashManager adViewManager = ((AdViewSplashManager) adViewManagerReference.get());
                ViewGroup viewGroup =adViewManager.viewGroup;
                KsSplashScreenAd.SplashScreenAdInteractionListener ksSplashScreenAdInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        KsAdSplashAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        KsAdSplashAdapter.super.onAdFailed(key, adModel);
                    }

                    @Override
                    public void onAdShowEnd() {
                        KsAdSplashAdapter.super.onAdClosed(key, adModel);
                    }

                    @Override
                    public void onAdShowStart() {
                        KsAdSplashAdapter.super.onAdDisplyed(key, adModel);

                    }

                    // Skipping and the natural end both report onAdClosed.
                    @Override
                    public void onSkippedAd() {//跳过
                        KsAdSplashAdapter.super.onAdClosed(key, adModel);
                    }
                };

                Fragment fragment = ksSplashScreenAd.getFragment(ksSplashScreenAdInteractionListener);
                // The fragment replaces whatever occupies the container's id, which needs a
                // FragmentActivity and a container; otherwise it is never attached.
                // commitAllowingStateLoss lets the transaction commit even after the Activity has
                // saved its state.
                if (activity instanceof FragmentActivity && viewGroup != null) {
                    ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction()
                            .replace(viewGroup.getId(), fragment)
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(int i, String s) {
                KsAdSplashAdapter.super.onAdFailed(key, adModel);
            }
        });
    }

}
