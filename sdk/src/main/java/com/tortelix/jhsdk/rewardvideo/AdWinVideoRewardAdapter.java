/*
 * Adapts the WindRewardedVideoAd library to AdViewAdapter. load() registers the class under
 * "sigmob_rewardvideo" when the library is present, and initAdapter() starts WindAds with the
 * Application of the rationed Activity, the app id and the other key. handle() takes the shared ad
 * object, sets a listener that forwards each event to a base-class report using key and adModel,
 * and loads a request for the current key. showAdRewardVideo() plays that request only when the
 * library says its placement is ready.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.sigmob.windad.rewardedVideo.WindVideoAdRequest;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 激励视频广告
 */
public class AdWinVideoRewardAdapter extends AdViewAdapter {
    private String key;
    /**
     * Set by handle() and read by showAdRewardVideo(); it stays null until handle() runs.
     */
    WindRewardedVideoAd windRewardedVideoAd;
    /**
     * Kept so that the ready check and show() use the same request and placement id as the load.
     */
    WindVideoAdRequest rewardAdRequest;
    private Activity mContext;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> clazz = Class.forName("com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
            if (clazz != null) {
                registry.registerClass(AdType() + "_rewardvideo", AdWinVideoRewardAdapter.class);
            }
        } catch (ClassNotFoundException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    @RequiresPermission(Manifest.permission.INTERNET)
    public void initAdapter(AdViewManager adviewManager, AdModel adModel) {
        super.initAdapter(adviewManager, adModel);
        key = adModel.getKeySuffix();
        mContext = (Activity) adviewManager.getAdRationContext(key);
        // The Activity cast above must succeed before its Application can be passed;
        // startWithOptions runs on every initAdapter() call.
        WindAds.sharedAds().startWithOptions(mContext.getApplication(), new WindAdOptions(adModel.getUnion_app_id(), adModel.getOther_key()));
    }

    @Override
    public void handle() {
        //通过WindRewardedVideoAd 获取广告对象
        windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();

        // The ad object comes from sharedInstance() rather than a constructor, and its listener is
        // set again on every handle() call before loading.
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {


            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // Load success reports received; a separate preload success reports cached.
                AdWinVideoRewardAdapter.super.onAdRecieved(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdLoadSuccess=");
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                AdWinVideoRewardAdapter.super.onAdRewardVideoCached(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdPreLoadSuccess=");
            }


            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                // Preload, load and play errors all map to the same failure report.
                AdWinVideoRewardAdapter.super.onAdFailed(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdPreLoadFail=");
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                // Unlike the other adapters here, start is reported from the play-start event
                // together with displayed, not right after show() is called.
                AdWinVideoRewardAdapter.super.onAdDisplyed(key, adModel);
                AdWinVideoRewardAdapter.super.onAdRewardVideoStart(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdPlayStart=");
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                // The end of playback is reported as the reward; no separate completion report is
                // sent.
                AdWinVideoRewardAdapter.super.onAdRewardVideoReward(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdPlayEnd=");
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                AdWinVideoRewardAdapter.super.onAdClick(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdClicked=");
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // The reward info passed with the close event is not read.
                AdWinVideoRewardAdapter.super.onAdClosed(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdClosed=");
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
                AdWinVideoRewardAdapter.super.onAdFailed(key, adModel);
                Log.i(AdWinVideoRewardAdapter.class.getName(), "==============================onVideoAdLoadError=");
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                AdWinVideoRewardAdapter.super.onAdFailed(key, adModel);
            }
        });
        // The current key is used as placement id, and the request is stored for
        // showAdRewardVideo().
        rewardAdRequest = new WindVideoAdRequest(adModel.getCurrentKey(), "", null);
        windRewardedVideoAd.loadAd(rewardAdRequest);
    }

    @Override
    public void showAdRewardVideo(Activity context) {
        super.showAdRewardVideo(context);
        try {
            // If the ad is not ready, show-failed is reported. If handle() never ran, the null fields
            // throw NullPointerException, which is caught below as show-failed.
            if (windRewardedVideoAd.isReady(rewardAdRequest.getPlacementId())) {
                // The ad object is not cleared after showing, so readiness alone decides whether a
                // later show goes ahead.
                windRewardedVideoAd.show(context, rewardAdRequest);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        } catch (Exception ignored) {
            super.onAdShowFailed(key, adModel);
        }
    }

    private static String AdType() {
        // Prefix of the registry key, giving "sigmob_rewardvideo".
        return "sigmob";
    }
}
