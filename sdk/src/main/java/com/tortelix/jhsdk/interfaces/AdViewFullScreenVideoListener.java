/*
 * Full-screen video callbacks; the manager maps the base's reward-video cached and complete events
 * onto onFullScreenVideoCached and onVideoComplete.
 */
package com.tortelix.jhsdk.interfaces;

/**
 * 全屏视频回调，参数为广告位 key。onAdRecieved 之后调用 showFullScreenVideo 播放
 */
public interface AdViewFullScreenVideoListener {
    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onFullScreenVideoCached(String key);

    void onVideoComplete(String key);

    void onSkippedVideo(String key);
}
