/*
 * Callbacks a full-screen video ad flow reports to its host: receipt, caching, display, clicks,
 * skipping, completion, closing and errors, most carrying the ad's id.
 */
package com.ly.lxdr.util;

public interface FullScreenVideoListener {
    void videoReceive();

    /**
     * 有错误发生关闭视频
     */
    void videoError();

    void onAdShow(String adId);

    /**
     * 广告关闭调用
     */
    void videoClose();

    /**
     * 加载完成后显示播放
     */
    void onFullScreenVideoCached(String adId);

    /**
     * 跳过视频
     */

    void onSkippedVideo(String adId);

    /**
     * 视频播放完成
     */

    void onVideoComplete(String adId);

    /**
     * 广告被点击
     */

    void onAdVideoBarClick(String adId);
}
