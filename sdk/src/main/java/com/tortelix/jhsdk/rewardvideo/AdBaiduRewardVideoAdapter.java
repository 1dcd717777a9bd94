/*
 * Adapts the RewardVideoAd library to AdViewAdapter: load() registers the class under
 * "baidu_rewardvideo" when the library is on the classpath, initAdapter() resolves the Activity
 * and sets the app id, handle() builds and loads an ad, and showAdRewardVideo() plays it. Each
 * library callback is forwarded to a base-class report that carries the same key and adModel.
 * initAdapter() must therefore run before handle(), and handle() before showAdRewardVideo().
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;

import com.baidu.mobad.video.XAdManager;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

public class AdBaiduRewardVideoAdapter extends AdViewAdapter {
    private Activity mContext;
    private String key;
    private RewardVideoAd mRewardVideoAd;

    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws rather than returning null when the class is absent, so the
            // adapter is registered only if the library is present; otherwise the trace is printed
            // and nothing is registered.
            Class<?> clazz = Class.forName("com.baidu.mobads.rewardvideo.RewardVideoAd");
            if (clazz != null) {
                registry.registerClass(AdType() + "_rewardvideo", AdBaiduRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adviewManager, AdModel adModel) {
        super.initAdapter(adviewManager, adModel);
        key = adModel.getKeySuffix();
        mContext = (Activity) adviewManager.getAdRationContext(key);
        XAdManager.getInstance(mContext).setAppSid(adModel.getUnion_app_id());
    }

    @Override
    public void handle() {
        // The ad object is built once and reused across handle() calls until showAdRewardVideo()
        // clears it, while load() runs on every call.
        if (mRewardVideoAd == null)
            mRewardVideoAd = new RewardVideoAd(mContext, adModel.getCurrentKey(), new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    LogUtils.i(TAG, "onAdShow");
                    AdBaiduRewardVideoAdapter.super.onAdDisplyed(key, adModel);
                }

                @Override
                public void onAdClick() {
                    LogUtils.i(TAG, "onAdClick");
                    AdBaiduRewardVideoAdapter.super.onAdClick(key, adModel);
                }

                @Override
                public void onAdClose(float playScale) {
                    LogUtils.i(TAG, "onAdClose" + playScale);
                    AdBaiduRewardVideoAdapter.super.onAdClosed(key, adModel);
                }

                @Override
                public void playCompletion() {
                    LogUtils.i(TAG, "playCompletion");
                    // Finishing playback reports both completion and the reward, in that order.
                    AdBaiduRewardVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                    AdBaiduRewardVideoAdapter.super.onAdRewardVideoReward(key, adModel);
                }

                @Override
                public void onVideoDownloadSuccess() {
                    // A finished video download counts as both received and cached.
                    AdBaiduRewardVideoAdapter.super.onAdRecieved(key, adModel);
                    AdBaiduRewardVideoAdapter.super.onAdRewardVideoCached(key, adModel);
                }

                @Override
                public void onVideoDownloadFailed() {
                    LogUtils.i(TAG, "onVideoDownloadFailed");
                    AdBaiduRewardVideoAdapter.super.onAdFailed(key, adModel);
                }

                @Override
                public void onAdFailed(String reason) {
                    LogUtils.i(TAG, "onAdFailed");
                    AdBaiduRewardVideoAdapter.super.onAdFailed(key, adModel);
                }
            });
        mRewardVideoAd.load();
    }

    @Override
    public void showAdRewardVideo(Activity context) {
        super.showAdRewardVideo(context);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show();
            // Clearing the reference makes the next handle() build a fresh ad, and a second show
            // without a new load reports show-failed; start is reported as soon as show() returns,
            // not from a library callback.
            mRewardVideoAd = null;
            //打开成功
            AdBaiduRewardVideoAdapter.super.onAdRewardVideoStart(key, adModel);
        } else {
            AdBaiduRewardVideoAdapter.super.onAdShowFailed(key, adModel);
        }
    }

    private static final String TAG = AdBaiduRewardVideoAdapter.class.getName();

    /**
     * Prefix of the registry key, giving "baidu_rewardvideo".
     */
    private static String AdType() {
        return "baidu";
    }
}
