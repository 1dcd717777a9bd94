/*
 * Keeps a static cache of preloaded native and template ads, and records for each slot key which
 * loader filled it. The two load methods record the kind, request ads and append whatever comes
 * back to the cache. takeAd removes the oldest cached ad and at once requests one more of the
 * recorded kind, so the cache refills as it is used. A slot never loaded has no recorded kind, so
 * takeAd returns null for it and loads nothing. loadFullScreenVideo does not use the cache and
 * plays a video as soon as it arrives.
 */
package com.ly.lxdr.util;

import android.app.Activity;

import com.lordera.tm.utils.LogUtil;
import com.ly.lxdr.callback.AdCallBack;
import com.tortelix.jhsdk.interfaces.AdViewFullScreenVideoListener;
import com.tortelix.jhsdk.interfaces.AdViewNativeListener;
import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;
import com.tortelix.jhsdk.manager.AdViewFullScreenVideoManager;
import com.tortelix.jhsdk.manager.AdViewNativeManager;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.model.natives.NativeAdModel;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the big-image ads (native or template) into a cache per slot key, from which
 * AppActivity.showBigImage takes them, and plays full-screen videos.
 */
public class AdUtils {

    private static final String TAG = "AdUtils";
    /**
     * 广告位 key → 预加载的广告
     */
    private static final Map<String, List<NativeTempAdModel>> adCache = new HashMap<>();
    /**
     * 广告位 key → 是否原生自渲染（否则模板）
     */
    private static final Map<String, Boolean> nativeKeys = new HashMap<>();

    /**
     * 预加载原生自渲染广告
     */
    public static void loadNativeAdModel(Activity activity, String adKey, int count, final AdCallBack callBack) {
        // Recorded before the request, so takeAd refills this key with native ads even if this
        // request fails.
        nativeKeys.put(adKey, true);
        AdViewNativeManager.getInstance(activity).requestAd(activity, adKey, count, new AdViewNativeListener() {
            @Override
            public void onAdFailed(String key) {
                LogUtil.i(TAG, "loadNativeAdModel onAdFailed(" + key + ")");
            }

            @Override
            public void onAdClick(String key) {
                LogUtil.i(TAG, "loadNativeAdModel onAdClick(" + key + ")");
            }

            @Override
            public void onAdDisplay(String key) {
                LogUtil.i(TAG, "loadNativeAdModel onAdDisplay(" + key + ")");
            }

            @Override
            public void onNativeAdReturned(String key, ArrayList list) {
                LogUtil.i(TAG, "loadNativeAdModel onNativeAdReturned(" + key + "):" + list.size());
                cache(key, list);
                // Only the first returned ad reaches the callback, and only if it is a
                // NativeAdModel. It has also just gone into the cache.
                if (callBack != null && !list.isEmpty() && list.get(0) instanceof NativeAdModel) {
                    callBack.callBack((NativeAdModel) list.get(0));
                }
            }
        });
    }

    /**
     * 预加载模板广告
     */
    public static void loadImaTempAd(Activity activity, String adKey, int count) {
        // Marks the key as template, replacing a native mark from an earlier load.
        nativeKeys.put(adKey, false);
        AdViewNativeTemplateManager.getInstance(activity).requestAd(activity, adKey, count, new AdViewNativeTempListener() {
            @Override
            public void onAdFailed(String key) {
                LogUtil.i(TAG, "loadImaTempAd onAdFailed(" + key + ")");
            }

            @Override
            public void onAdClick(String key) {
                LogUtil.i(TAG, "loadImaTempAd onAdClick(" + key + ")");
            }

            @Override
            public void onAdDisplay(String key) {
                LogUtil.i(TAG, "loadImaTempAd onAdDisplay(" + key + ")");
            }

            @Override
            public void onNativeTempList(String key, ArrayList list) {
                LogUtil.i(TAG, "loadImaTempAd onNativeTempList(" + key + "):" + list.size());
                cache(key, list);
            }
        });
    }

    /**
     * Shares the class lock with takeAd, so an append and a removal never interleave.
     */
    private static synchronized void cache(String key, List list) {
        List<NativeTempAdModel> ads = adCache.get(key);
        if (ads == null) {
            ads = new ArrayList<>();
            adCache.put(key, ads);
        }
        // Appends in arrival order; takeAd removes from index 0, so the oldest ad goes out first.
        for (Object ad : list) {
            ads.add((NativeTempAdModel) ad);
        }
    }

    /**
     * 取出一条预加载的广告（没有则为 null），并按原方式再加载一条补充缓存
     */
    public static NativeTempAdModel takeAd(Activity activity, String adKey) {
        NativeTempAdModel ad = null;
        // Only the removal is locked; the refill request below runs outside the lock.
        synchronized (AdUtils.class) {
            List<NativeTempAdModel> ads = adCache.get(adKey);
            if (ads != null && !ads.isEmpty()) {
                ad = ads.remove(0);
            }
        }
        // Example: a key loaded by loadNativeAdModel maps to true and refills with one native ad,
        // false refills with one template ad, and null, for a key never loaded, refills nothing.
        Boolean isNative = nativeKeys.get(adKey);
        if (isNative != null && isNative) {
            // The null callback means a refill reports nothing beyond filling the cache.
            loadNativeAdModel(activity, adKey, 1, null);
        } else if (isNative != null) {
            loadImaTempAd(activity, adKey, 1);
        }
        return ad;
    }

    /**
     * 加载全屏视频，收到后即播放
     */
    public static void loadFullScreenVideo(final Activity activity, String adKey, final FullScreenVideoListener listener, boolean flag) {
        // Each SDK event is relayed one to one to the caller's listener.
        AdViewFullScreenVideoManager.getInstance(activity).requestAd(activity, adKey, new AdViewFullScreenVideoListener() {
            @Override
            public void onAdClick(String key) {
                listener.onAdVideoBarClick(key);
            }

            @Override
            public void onAdDisplay(String key) {
                listener.onAdShow(key);
            }

            @Override
            public void onAdClose(String key) {
                listener.videoClose();
            }

            @Override
            public void onAdRecieved(String key) {
                listener.videoReceive();
                // Playback starts as soon as the video is received, right after the listener hears
                // of it, so callers have no separate show step.
                AdViewFullScreenVideoManager.getInstance(activity).showFullScreenVideo(activity, key);
            }

            @Override
            public void onAdFailed(String key) {
                listener.videoError();
            }

            @Override
            public void onFullScreenVideoCached(String key) {
                listener.onFullScreenVideoCached(key);
            }

            @Override
            public void onVideoComplete(String key) {
                listener.onVideoComplete(key);
            }

            @Override
            public void onSkippedVideo(String key) {
                listener.onSkippedVideo(key);
            }
        });
    }
}
