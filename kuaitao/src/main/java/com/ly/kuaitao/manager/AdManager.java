/*
 * Keeps a shared list of ready ad rows that feed code reads and shrinks through loadAd, while each
 * answered request appends rows when the SDK calls back. Requests do nothing until init has
 * created adNative, so init must run first.
 */
package com.ly.kuaitao.manager;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.ly.kuaitao.model.VideoEntity;
import com.ly.kuaitao.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Pangle draw (full-screen in-feed) ads for the small-video feed. init starts the SDK and loads
 * PRELOAD_COUNT ads into ads, each wrapped as a feed row (ad_type 3, adObj the ad); a caller that
 * takes an ad calls loadAd with its index, which removes it and loads a replacement.
 */
public class AdManager {

    private static final String TAG = "AdManager";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String DRAW_AD_CODE_ID = "YOUR_DRAW_AD_CODE_ID";
    private static final int PRELOAD_COUNT = 3;

    /**
     * Public and static: SDK callbacks fill it and callers read it directly, with no copy.
     */
    public static List<VideoEntity> ads = new ArrayList<>();
    private static AdManager instance;
    private TTAdNative adNative;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        Context context = activity.getApplicationContext();
        adNative = TTAdSdk.init(context, new TTAdConfig.Builder().appId(APP_ID).appName("kuaitao").build())
                .createAdNative(context);
        // Tops up to PRELOAD_COUNT from what is already held: with 1 ad kept from before, only 2
        // requests go out.
        for (int i = ads.size(); i < PRELOAD_COUNT; i++) {
            requestAd();
        }
    }

    public void loadAd(Context context, int index) {
        // An out-of-range index removes nothing, but a new ad is still requested.
        if (index >= 0 && index < ads.size()) {
            ads.remove(index);
        }
        requestAd();
    }

    private void requestAd() {
        if (adNative == null) {
            return;
        }
        // Each request asks for a single ad.
        AdSlot slot = new AdSlot.Builder().setCodeId(DRAW_AD_CODE_ID).setAdCount(1).build();
        adNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load only logs, so the list stays one row short until the next request.
                Logger.error(TAG, "loadDrawFeedAd " + code + " " + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                for (TTDrawFeedAd ad : list) {
                    VideoEntity entity = new VideoEntity();
                    // Marks the row as an ad so the feed can tell it from a video; the SDK object
                    // rides along in adObj.
                    entity.ad_type = 3;
                    entity.adObj = ad;
                    ads.add(entity);
                }
            }
        });
    }
}
