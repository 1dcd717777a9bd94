/*
 * Native ad callbacks, each given the slot key; onNativeAdReturned passes an untyped list.
 */
package com.tortelix.jhsdk.interfaces;

import java.util.ArrayList;

/**
 * 原生自渲染广告回调，列表元素为 NativeAdModel
 */
public interface AdViewNativeListener {
    void onAdFailed(String key);

    void onAdClick(String key);

    void onAdDisplay(String key);

    void onNativeAdReturned(String key, ArrayList list);
}
