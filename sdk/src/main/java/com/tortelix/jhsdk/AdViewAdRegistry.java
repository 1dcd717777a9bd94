/*
 * Maps "mark_adType" keys to adapter classes, which the managers instantiate with newInstance. The
 * single instance is built on the first getInstance call, which reflectively calls the static
 * load(AdViewAdRegistry) of each listed class so it can register its keys before any caller sees
 * the registry.
 */
package com.tortelix.jhsdk;

import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 适配器注册表：key 为 "联盟标识_广告类型"（如 snssdk_rewardvideo），值为适配器类。
 * Each adapter class named below registers itself through its static load(registry); a class
 * missing from the build, or whose network SDK is missing, registers nothing.
 */
public class AdViewAdRegistry {
    /**
     * Fully qualified class names; a class registers only if it has a public static
     * load(AdViewAdRegistry) method.
     */
    private static final String[] ADAPTERS = {
            "com.tortelix.jhsdk.splash.AdBaiduSplashAdapter",
            "com.tortelix.jhsdk.splash.AdGdtSplashAdapter",
            "com.tortelix.jhsdk.splash.AdSoGouSplashAdapter",
            "com.tortelix.jhsdk.splash.AdTodaySplashAdapter",
            "com.tortelix.jhsdk.splash.AdXmSplashAdapter",
            "com.tortelix.jhsdk.splash.KsAdSplashAdapter",
            "com.tortelix.jhsdk.natives.AdBaiduNativeAdapter",
            "com.tortelix.jhsdk.natives.AdSoGouNativeAdapter",
            "com.tortelix.jhsdk.natives.AdTodayNativeAdapter",
            "com.tortelix.jhsdk.natives.AdXmNativeAdapter",
            "com.tortelix.jhsdk.natives2.AdGdtNative2Adapter",
            "com.tortelix.jhsdk.nativetemp.AdGdtNativeTempAdapter",
            "com.tortelix.jhsdk.nativetemp.AdTodayNativeTempAdapter",
            "com.tortelix.jhsdk.nativetemp.AdTortelixNativeTempAdapter",
            "com.tortelix.jhsdk.nativetemp.KsAdNativeTempAdapter",
            "com.tortelix.jhsdk.rewardvideo.AdBaiduRewardVideoAdapter",
            "com.tortelix.jhsdk.rewardvideo.AdGdtRewardVideoAdapter",
            "com.tortelix.jhsdk.rewardvideo.AdTodayRewardVideoAdapter",
            "com.tortelix.jhsdk.rewardvideo.AdWinVideoRewardAdapter",
            "com.tortelix.jhsdk.rewardvideo.AdXmRewardVideoAdapter",
            "com.tortelix.jhsdk.rewardvideo.KsAdRewardVideoAdapter",
            "com.tortelix.jhsdk.rewardvideo.OneWayRewardVideoAdapter",
            "com.tortelix.jhsdk.fullscreenvideo.AdTodayFullScreenVideoAdapter",
            "com.tortelix.jhsdk.fullscreenvideo.KsAdFullScreenVideoAdapter",
            "com.tortelix.jhsdk.banner.AdTodayBannerAdapter",
            "com.calroza.jhsdk.natives.AdMtgNativeAdapter",
            "com.calroza.jhsdk.rewardvideo.AdMtgVideoRewardAdapter",
    };

    private static AdViewAdRegistry instance;
    private final Map<String, Class<? extends AdViewAdapter>> adapterClasses = new HashMap<>();

    /**
     * Synchronized so concurrent first callers share one instance and loadAdapters runs once.
     */
    public static synchronized AdViewAdRegistry getInstance() {
        if (instance == null) {
            instance = new AdViewAdRegistry();
            instance.loadAdapters();
        }
        return instance;
    }

    private void loadAdapters() {
        for (String name : ADAPTERS) {
            try {
                // The target is null because load is static.
                Class.forName(name).getMethod("load", AdViewAdRegistry.class).invoke(null, this);
            } catch (Throwable e) {
                LogUtils.print("adapter not loaded: " + name);
            }
        }
    }

    public void registerClass(String key, Class<? extends AdViewAdapter> adapterClass) {
        // A later registration under the same key replaces the earlier class.
        adapterClasses.put(key, adapterClass);
    }

    public Class<? extends AdViewAdapter> getAdapterClass(String key) {
        // Null when nothing registered the key; the manager then skips that network.
        return adapterClasses.get(key);
    }
}
