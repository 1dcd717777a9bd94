/*
 * Reward video callbacks, each given the slot key; onAdRecieved means the ad is loaded and can be
 * shown.
 */
package com.tortelix.jhsdk.interfaces;

/**
 * 激励视频回调，参数为广告位 key。onAdRecieved 之后调用 showRewardVideo 播放
 */
public interface AdViewRewardVideoListener {
    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdRewardVideoCached(String key);

    void onAdRewardVideoComplete(String key);

    void onAdRewardVideoReward(String key);
}
