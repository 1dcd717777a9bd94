/*
 * Single banner manager for the process: it keeps one AdViewLayout per slot key and relays adapter
 * events to each slot's AdViewBannerListener under the slot key from the ad model. Adapters put
 * their rendered view into the layout from getAdViewLayout, and the app adds that same layout to
 * its screen.
 */
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.interfaces.AdViewBannerListener;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 横幅广告管理：每个广告位一个 AdViewLayout 容器
 */
public class AdViewBannerManager extends AdViewManager {
    private static AdViewBannerManager instance;
    private final Map<String, AdViewLayout> layouts = new HashMap<>();

    private AdViewBannerManager(Context context) {
        super(context);
    }

    public static synchronized AdViewBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewBannerManager(context);
        }
        return instance;
    }

    @Override
    protected String getAdType() {
        return "banner";
    }

    /**
     * 广告位的横幅容器，应用把它加入自己的布局
     */
    public AdViewLayout getAdViewLayout(Activity activity, String key) {
        AdViewLayout layout = layouts.get(key);
        // A cached layout is reused only for the same Activity; another Activity gets a new
        // layout, which replaces the old one for that key.
        if (layout == null || layout.getContext() != activity) {
            layout = new AdViewLayout(activity);
            layouts.put(key, layout);
        }
        return layout;
    }

    public void requestAd(Activity activity, String key, AdViewBannerListener listener) {
        // Banners ask for one ad per request.
        requestAd(activity, key, 1, listener);
    }

    private AdViewBannerListener listener(String key) {
        return (AdViewBannerListener) listeners.get(key);
    }

    @Override
    protected void notifyAdFailed(String key) {
        AdViewBannerListener listener = listener(key);
        if (listener != null) listener.onAdFailed(key);
    }

    @Override
    public void onAdRecieved(String key, AdModel adModel) {
        // Super runs first so the slot is marked received before the app hears of it; a later
        // failure then reaches the app instead of trying another network.
        super.onAdRecieved(key, adModel);
        key = slotKey(key, adModel);
        AdViewBannerListener listener = listener(key);
        if (listener != null) listener.onAdReady(key);
    }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewBannerListener listener = listener(key);
        if (listener != null) listener.onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key, AdModel adModel) {
        // Super records the click count for the network's app id.
        super.onAdClick(key, adModel);
        key = slotKey(key, adModel);
        AdViewBannerListener listener = listener(key);
        if (listener != null) listener.onAdClick(key);
    }

    @Override
    public void onAdClosed(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewBannerListener listener = listener(key);
        if (listener != null) listener.onAdClose(key);
    }
}
