/*
 * Manages splash ads as a singleton over AdViewManager. requestAd stores the app's container and
 * the Activity to open afterwards in public fields, then starts a one-ad request through the
 * inherited overload. The overridden callbacks map their key with slotKey and forward received,
 * displayed, clicked and closed events to the AdViewSplashListener for that key.
 */
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tortelix.jhsdk.interfaces.AdViewSplashListener;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 开屏广告管理：广告放进应用给的容器 viewGroup
 */
public class AdViewSplashManager extends AdViewManager {
    private static AdViewSplashManager instance;
    /**
     * 开屏容器
     */
    public ViewGroup viewGroup;
    /**
     * 开屏结束后跳转的 Activity，可为 null
     */
    public Class targetActivity;

    private AdViewSplashManager(Context context) {
        super(context);
    }

    /**
     * The instance, and with it viewGroup and targetActivity, is shared by every caller; only the
     * first Context builds it.
     */
    public static synchronized AdViewSplashManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSplashManager(context);
        }
        return instance;
    }

    @Override
    protected String getAdType() {
        return "spread";
    }

    public void requestAd(Activity activity, String key, Class<?> targetActivity, ViewGroup viewGroup, AdViewSplashListener listener) {
        // Both fields are overwritten on each request before the base request starts, so a second
        // request replaces the container and target of the first.
        this.targetActivity = targetActivity;
        this.viewGroup = viewGroup;
        // Splash requests always ask for one ad.
        requestAd(activity, key, 1, listener);
    }

    private AdViewSplashListener listener(String key) {
        return (AdViewSplashListener) listeners.get(key);
    }

    @Override
    protected void notifyAdFailed(String key) {
        AdViewSplashListener listener = listener(key);
        if (listener != null) listener.onAdFailed(key);
    }

    @Override
    public void onAdRecieved(String key, AdModel adModel) {
        // The base class handles receipt before the listener hears of it.
        super.onAdRecieved(key, adModel);
        key = slotKey(key, adModel);
        AdViewSplashListener listener = listener(key);
        if (listener != null) listener.onAdRecieved(key);
    }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewSplashListener listener = listener(key);
        if (listener != null) listener.onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key, AdModel adModel) {
        super.onAdClick(key, adModel);
        key = slotKey(key, adModel);
        AdViewSplashListener listener = listener(key);
        if (listener != null) listener.onAdClick(key);
    }

    @Override
    public void onAdClosed(String key, AdModel adModel) {
        // Closing only forwards to the listener. Nothing here clears viewGroup or targetActivity,
        // which keep their values until the next requestAd.
        key = slotKey(key, adModel);
        AdViewSplashListener listener = listener(key);
        if (listener != null) listener.onAdClose(key);
    }
}
