/*
 * Manages rewarded video ads as a singleton over AdViewManager with a two-step flow: requestAd
 * loads one ad, and the app calls showRewardVideo once onAdRecieved arrives. showRewardVideo finds
 * the adapter in the inherited adapters map by the caller's key and plays it, or reports failure
 * if none is there. The overridden callbacks map their key through slotKey and forward received,
 * cached, displayed, clicked, closed, completed and rewarded events to the
 * AdViewRewardVideoListener stored for it.
 */
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 激励视频广告管理
 */
public class AdViewRewardVideoManager extends AdViewManager {
    private static AdViewRewardVideoManager instance;

    private AdViewRewardVideoManager(Context context) {
        super(context);
    }

    /**
     * Only the Context given on the first call builds the instance.
     */
    public static synchronized AdViewRewardVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewRewardVideoManager(context);
        }
        return instance;
    }

    @Override
    protected String getAdType() {
        return "rewardvideo";
    }

    /**
     * 请求激励视频，onAdRecieved 后调用 showRewardVideo
     */
    public void requestAd(Activity activity, String key, AdViewRewardVideoListener listener) {
        // A rewarded request always asks for exactly one ad. This class declares no four-argument
        // requestAd, so the call goes to the inherited overload.
        requestAd(activity, key, 1, listener);
    }

    /**
     * 播放已加载的激励视频
     */
    public void showRewardVideo(Activity activity, String key) {
        // The lookup uses the raw key, not slotKey, so it finds an adapter only if one is stored
        // under the key the app passed.
        AdViewAdapter adapter = adapters.get(key);
        // With no adapter stored for the key, the app's listener gets onAdFailed instead of a
        // NullPointerException.
        if (adapter == null) {
            notifyAdFailed(key);
            return;
        }
        adapter.showAdRewardVideo(activity);
    }

    private AdViewRewardVideoListener listener(String key) {
        return (AdViewRewardVideoListener) listeners.get(key);
    }

    @Override
    protected void notifyAdFailed(String key) {
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdFailed(key);
    }

    @Override
    public void onAdRecieved(String key, AdModel adModel) {
        // Whatever the base class does on receipt has run before the app's listener is called, so
        // the app may call showRewardVideo from inside onAdRecieved.
        super.onAdRecieved(key, adModel);
        key = slotKey(key, adModel);
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdRecieved(key);
    }

    @Override
    public void onAdDisplyed(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key, AdModel adModel) {
        super.onAdClick(key, adModel);
        key = slotKey(key, adModel);
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdClick(key);
    }

    @Override
    public void onAdClosed(String key, AdModel adModel) {
        // Close, cache, complete and reward events only forward; none of them calls the
        // superclass.
        key = slotKey(key, adModel);
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdClose(key);
    }

    @Override
    public void onAdRewardVideoCached(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdRewardVideoCached(key);
    }

    @Override
    public void onAdRewardVideoComplete(String key, AdModel adModel) {
        key = slotKey(key, adModel);
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdRewardVideoComplete(key);
    }

    @Override
    public void onAdRewardVideoReward(String key, AdModel adModel) {
        // The reward event is forwarded as is; this class keeps no record of whether a reward was
        // already given for the key.
        key = slotKey(key, adModel);
        AdViewRewardVideoListener listener = listener(key);
        if (listener != null) listener.onAdRewardVideoReward(key);
    }
}
