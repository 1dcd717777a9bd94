/*
 * Holds the model chosen for one request and a weak link to its manager; initAdapter must run
 * before handle, because subclasses read adModel and reach the manager through that link. Each
 * on... method drops its event when there is no manager to receive it.
 */
package com.tortelix.jhsdk.adapters;

import android.app.Activity;

import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 适配器基类：一个联盟一种广告类型一个适配器。
 * The manager creates it, calls initAdapter and handle; the adapter reports the network's events
 * through the on... methods below, which pass them to its manager.
 */
public abstract class AdViewAdapter {
    protected AdModel adModel;
    /**
     * Weak, so an adapter kept alive by a network SDK callback does not keep the manager alive.
     */
    protected WeakReference<AdViewManager> adViewManagerReference;

    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        // Subclasses that override this call super first, so these fields are set before they read
        // adModel.
        this.adViewManagerReference = new WeakReference<>(adViewManager);
        this.adModel = adModel;
    }

    /**
     * 请求广告
     */
    public abstract void handle();

    public void clean() {
    }

    /**
     * These default to doing nothing, so a show call on an adapter that does not override them has
     * no effect.
     */
    public void showAdRewardVideo(Activity activity) {
    }

    public void showAdFullScreenVideo(Activity activity) {
    }

    private AdViewManager manager() {
        // Null before initAdapter and after the manager is collected.
        return adViewManagerReference == null ? null : adViewManagerReference.get();
    }

    /**
     * Adapters may pass a message in place of the slot key; the manager recovers the slot from
     * adModel.
     */
    protected void onAdRecieved(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdRecieved(key, adModel);
    }

    protected void onAdDisplyed(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdDisplyed(key, adModel);
    }

    protected void onAdClick(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdClick(key, adModel);
    }

    protected void onAdClosed(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdClosed(key, adModel);
    }

    protected void onAdFailed(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdFailed(key, adModel);
    }

    protected void onAdShowFailed(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdShowFailed(key, adModel);
    }

    protected void onAdRewardVideoStart(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdRewardVideoStart(key, adModel);
    }

    protected void onAdRewardVideoCached(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdRewardVideoCached(key, adModel);
    }

    protected void onAdRewardVideoComplete(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdRewardVideoComplete(key, adModel);
    }

    protected void onAdRewardVideoReward(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdRewardVideoReward(key, adModel);
    }

    protected void onSkippedVideo(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) manager.onSkippedVideo(key, adModel);
    }

    /**
     * The list is passed untyped; the manager treats a null list as a failure.
     */
    protected void onAdReturned(String key, AdModel adModel, List list) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdReturned(key, adModel, list);
    }

    protected void onAdStatusChanged(String key, AdModel adModel, int status) {
        AdViewManager manager = manager();
        if (manager != null) manager.onAdStatusChanged(key, adModel, status);
    }
}
