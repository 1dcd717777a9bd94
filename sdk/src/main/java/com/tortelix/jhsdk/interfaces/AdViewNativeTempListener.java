/*
 * Native template callbacks, each given the slot key; onNativeTempList passes an untyped list.
 */
package com.tortelix.jhsdk.interfaces;

import java.util.ArrayList;

/**
 * 原生模板广告回调，列表元素为 NativeTempAdModel
 */
public interface AdViewNativeTempListener {
    void onAdFailed(String key);

    void onAdClick(String key);

    void onAdDisplay(String key);

    void onNativeTempList(String key, ArrayList list);
}
