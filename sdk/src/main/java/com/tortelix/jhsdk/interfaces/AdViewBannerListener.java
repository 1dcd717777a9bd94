/*
 * Banner callbacks, each called with the slot key recovered from the ad model.
 */
package com.tortelix.jhsdk.interfaces;

/**
 * 横幅广告回调，参数为广告位 key
 */
public interface AdViewBannerListener {
    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdFailed(String key);

    void onAdReady(String key);
}
