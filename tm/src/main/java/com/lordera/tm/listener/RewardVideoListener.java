package com.lordera.tm.listener;

/**
 * What AdManager.loadRewardVideoAd reports about a rewarded video.
 */
public interface RewardVideoListener {
    void onAdRewardVideoReward();

    void onFailed(String msg);

    void onRewardAdClick();

    void onRewardAdClose();
}
