/*
 * Single full-screen video manager: requestAd loads an ad for a slot, the app waits for
 * onAdRecieved, then showFullScreenVideo asks the adapter stored for that slot to play it. Adapter
 * events go to the slot's listener, with the base's reward-video cached and complete events and
 * onSkippedVideo mapped onto the full-screen callbacks.
 */
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.interfaces.AdViewFullScreenVideoListener;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 全屏视频广告管理
 */
public class AdViewFullScreenVideoManager extends AdViewManager {
    private static AdViewFullScreenVideoManager instance;

    private AdViewFullScreenVideoManager(Context context) {
        super(context);
    }

    public static synchronized AdViewFullScreenVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewFullScreenVideoManager(context);
        }
        return instance;
    }

    @Override
    protected String getAdType() {
        return "fullscreenvideo";
    }

    /**
     * 请求全屏视频，onAdRecieved 后调用 showFullScreenVideo
     */
    public void requestAd(Activity activity, String key, AdViewFullScreenVideoListener listener) {
        // One ad per request.
        requestAd(activity, key, 1, listener);
    }

    public void showFullScreenVideo(Activity activity, String key) {
        // The adapter last started for the slot; with none the app gets onAdFailed.
        AdViewAdapter adapter = adapters.get(key);
        if (adapter == null) {
            notifyAdFailed(key);
            return;
        }
        // The base showAdFullScreenVideo does nothing, so playback depends on the adapter
        // overriding it.
        adapter.showAdFullScreenVideo(activity);
    }

    private AdViewFullScreenVideoListener listener(String key) {
        return (AdViewFullScreenVideoListener) listeners.get(key);
    }

    @Override
    protected void notifyAdFailed(String key) {
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onAdFailed(key);
    }

    @Override
    public void onAdRecieved(String key, AdModel adModel) {
        // Super marks the slot received first, so later failures go to the app rather than to the
        // next network.
        super.onAdRecieved(key, adModel);
        key = slotKey(key, adModel);
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onAdRecieved(key);
    }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key, AdModel adModel) {
        super.onAdClick(key, adModel);
        key = slotKey(key, adModel);
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onAdClick(key);
    }

    @Override
    public void onAdClosed(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onAdClose(key);
    }

    @Override
    public void onAdRewardVideoCached(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onFullScreenVideoCached(key);
    }

    @Override
    public void onAdRewardVideoComplete(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onVideoComplete(key);
    }

    @Override
    public void onSkippedVideo(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewFullScreenVideoListener listener = listener(key);
        if (listener != null) listener.onSkippedVideo(key);
    }
}
