/*
 * Loads and shows a splash ad from an external SDK, with the adapter itself as SplashADListener.
 * handle builds a SplashAD from the model's union app id and current key, then calls
 * fetchAndShowIn on the splash manager's view group, so request and display happen in one step.
 * The SDK reports present as received and exposure as displayed. Click, dismiss and no-ad map to
 * click, closed and failed. Each callback is wrapped in try/catch, so an exception it throws is
 * printed instead of propagating.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 广点通开屏
 */

public class AdGdtSplashAdapter extends AdViewAdapter implements SplashADListener {
    private String key;
    private Activity activity;
    /**
     * Assigned in handle and kept for the adapter's lifetime.
     */
    private SplashAD splashAD;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> ksListener = Class.forName("com.qq.e.ads.splash.SplashAD");
            if (ksListener != null) {
                registry.registerClass(AdType() + "_spread", AdGdtSplashAdapter.class);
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
        splashAD = new SplashAD(activity, adModel.getUnion_app_id(), adModel.getCurrentKey(), this, 0);
        // The manager must be an AdViewSplashManager; its viewGroup receives the ad.
        splashAD.fetchAndShowIn(((AdViewSplashManager) adViewManagerReference.get()).viewGroup);
    }


    @Override
    public void onADDismissed() {
        try {
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADPresent() {
        try {
            // Present is reported only as received. Display waits for onADExposure.
            super.onAdRecieved(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADClicked() {
        try {
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown ticks are ignored.
     */
    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADExposure() {
        try {
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取请求类型
     */
    private static String AdType() {
        return "gdt";
    }
}
