package com.tortelix.jhsdk.model.natives;

import android.view.View;

import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;

/**
 * 原生自渲染广告：模板广告的字段，加上视频 view 和搜狗的 AdClient。
 * It extends NativeTempAdModel because some template adapters return these, and the template
 * callers read them as NativeTempAdModel.
 */
public class NativeAdModel extends NativeTempAdModel {
    private View videoView;
    /**
     * com.sogou.feedads.api.AdClient of the Sogou native ad
     */
    private Object adClient;

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public Object getAdClient() {
        return adClient;
    }

    public void setAdClient(Object adClient) {
        this.adClient = adClient;
    }
}
