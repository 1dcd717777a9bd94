/*
 * Serves native template ad requests as a singleton over AdViewManager, reporting through
 * AdViewNativeTempListener. requestAd passes the listener to the inherited requestAd overload as
 * an Object. The overridden callbacks each resolve the listener with the key from slotKey, then
 * forward returned lists, displays and clicks. Failures use the raw key. getAdType supplies
 * "tempnative" to the base class.
 */
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;
import com.tortelix.jhsdk.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生模板广告管理：返回 NativeTempAdModel 列表
 */
public class AdViewNativeTemplateManager extends AdViewManager {
    private static AdViewNativeTemplateManager instance;

    private AdViewNativeTemplateManager(Context context) {
        super(context);
    }

    /**
     * Built lazily on the first call, and only that call's Context is kept; later context
     * arguments are ignored.
     */
    public static synchronized AdViewNativeTemplateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeTemplateManager(context);
        }
        return instance;
    }

    @Override
    protected String getAdType() {
        return "tempnative";
    }

    /**
     * 请求 num 条模板广告
     */
    public void requestAd(Activity activity, String key, int num, AdViewNativeTempListener listener) {
        // Without the (Object) cast this call would bind to itself and never reach the base
        // request.
        requestAd(activity, key, num, (Object) listener);
    }

    private AdViewNativeTempListener listener(String key) {
        // Callbacks look up with the slotKey-mapped key, while notifyAdFailed passes the caller's
        // raw key.
        return (AdViewNativeTempListener) listeners.get(key);
    }

    @Override
    protected void notifyAdFailed(String key) {
        AdViewNativeTempListener listener = listener(key);
        if (listener != null) listener.onAdFailed(key);
    }

    @Override
    public void onAdReturned(String key, AdModel adModel, List list) {
        // Base-class handling comes first. A null list stops here with no listener call, while an
        // empty list is still forwarded.
        super.onAdReturned(key, adModel, list);
        if (list == null) {
            return;
        }
        key = slotKey(key, adModel);
        AdViewNativeTempListener listener = listener(key);
        // The copy gives the listener its own list instance.
        if (listener != null) listener.onNativeTempList(key, new ArrayList(list));
    }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) {
        // Display events skip the superclass call that onAdReturned and onAdClick make.
        key = slotKey(key, adModel);
        AdViewNativeTempListener listener = listener(key);
        if (listener != null) listener.onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key, AdModel adModel) {
        super.onAdClick(key, adModel);
        key = slotKey(key, adModel);
        AdViewNativeTempListener listener = listener(key);
        if (listener != null) listener.onAdClick(key);
    }
}
