/*
 * Serves native self-rendered ad requests as a process-wide singleton over AdViewManager.
 * requestAd hands the AdViewNativeListener to the inherited requestAd overload as a plain Object.
 * The overridden callbacks for returns, displays and clicks each map their key through slotKey,
 * then forward to the listener stored under that key. notifyAdFailed looks up the listener with
 * the raw key. getAdType gives the base class "native".
 */
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.interfaces.AdViewNativeListener;
import com.tortelix.jhsdk.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生自渲染广告管理：返回 NativeAdModel 列表
 */
public class AdViewNativeManager extends AdViewManager {
    private static AdViewNativeManager instance;

    private AdViewNativeManager(Context context) {
        super(context);
    }

    /**
     * The first Context passed builds the instance, and later calls ignore their context argument.
     * synchronized keeps two threads from each creating one.
     */
    public static synchronized AdViewNativeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeManager(context);
        }
        return instance;
    }

    @Override
    protected String getAdType() {
        return "native";
    }

    /**
     * 请求 num 条原生广告
     */
    public void requestAd(Activity activity, String key, int num, AdViewNativeListener listener) {
        // The (Object) cast selects the base-class overload; without it the call would resolve to
        // this method and recurse.
        requestAd(activity, key, num, (Object) listener);
    }

    private AdViewNativeListener listener(String key) {
        // Casts whatever listeners holds for the key, so a listener of another type stored under
        // this key would throw ClassCastException.
        return (AdViewNativeListener) listeners.get(key);
    }

    @Override
    protected void notifyAdFailed(String key) {
        AdViewNativeListener listener = listener(key);
        if (listener != null) listener.onAdFailed(key);
    }

    @Override
    public void onAdReturned(String key, AdModel adModel, List list) {
        // super runs before the null check, so the base class sees every return, but a null list
        // never reaches the listener.
        super.onAdReturned(key, adModel, list);
        if (list == null) {
            return;
        }
        key = slotKey(key, adModel);
        AdViewNativeListener listener = listener(key);
        // The listener gets a new ArrayList copy, so changes it makes don't touch the list passed
        // in.
        if (listener != null) listener.onNativeAdReturned(key, new ArrayList(list));
    }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) {
        // Unlike onAdClick, this override doesn't call the superclass before forwarding.
        key = slotKey(key, adModel);
        AdViewNativeListener listener = listener(key);
        if (listener != null) listener.onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key, AdModel adModel) {
        super.onAdClick(key, adModel);
        key = slotKey(key, adModel);
        AdViewNativeListener listener = listener(key);
        if (listener != null) listener.onAdClick(key);
    }
}
