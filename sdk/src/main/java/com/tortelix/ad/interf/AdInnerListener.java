/*
 * YGAdManager posts onRequestSuccess or onAdFailure to the main thread, one of them per requestAd
 * call.
 */
package com.tortelix.ad.interf;

import android.widget.FrameLayout;

import com.tortelix.ad.model.ADEntity;

/**
 * Callbacks of a YGAdManager request.
 */
public interface AdInnerListener {
    void onRequestSuccess();

    void onAdClick();

    void onAdFailure(String msg);

    void onAdReady(FrameLayout adContainer, ADEntity adEntity, int width, int height);
}
