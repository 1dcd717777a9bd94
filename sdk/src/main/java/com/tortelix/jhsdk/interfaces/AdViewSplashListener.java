/*
 * Splash callbacks, each given the slot key; onAdSplashNotifyCallback also passes a view group and
 * its express width and height.
 */
package com.tortelix.jhsdk.interfaces;

import android.view.ViewGroup;

/**
 * 开屏广告回调，参数为广告位 key
 */
public interface AdViewSplashListener {
    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdSplashNotifyCallback(String key, ViewGroup viewGroup, int expressWidth, int expressHeight);
}
