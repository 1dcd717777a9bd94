/*
 * Adapts RewardVideoAD to AdViewAdapter, with the adapter itself acting as the
 * RewardVideoADListener that is passed to the ad object. load() registers it under
 * "gdt_rewardvideo" when the library class exists, initAdapter() stores the key and context,
 * handle() creates and loads the ad, and showAdRewardVideo() plays it. Every listener callback
 * except onADShow() forwards to a base-class report using key and adModel.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdGdtRewardVideoAdapter extends AdViewAdapter implements RewardVideoADListener {
    private Context mContext;
    private RewardVideoAD rewardVideoAD;
    private String key;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> clazz = Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
            if (clazz != null) {
                registry.registerClass(AdType() + "_rewardvideo", AdGdtRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adviewManager, AdModel adModel) {
        super.initAdapter(adviewManager, adModel);
        key = adModel.getKeySuffix();
        // The context is kept as a plain Context with no Activity cast, because RewardVideoAD is
        // constructed with it as is.
        mContext = adviewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // Built once with the app id and current key and then reused; loadAD() is called on each
        // handle().
        if (rewardVideoAD == null)
            rewardVideoAD = new RewardVideoAD(mContext, adModel.getUnion_app_id(), adModel.getCurrentKey(), this);
        rewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        super.onAdRecieved(key, adModel);
    }

    @Override
    public void onVideoCached() {
        super.onAdRewardVideoCached(key, adModel);
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
        // The displayed report comes from exposure rather than from onADShow().
        super.onAdDisplyed(key, adModel);
    }

    @Override
    public void onReward() {
        super.onAdRewardVideoReward(key, adModel);
    }

    @Override
    public void onADClick() {
        super.onAdClick(key, adModel);
    }

    @Override
    public void onVideoComplete() {
        super.onAdRewardVideoComplete(key, adModel);
    }

    @Override
    public void onADClose() {
        super.onAdClosed(key, adModel);
    }

    @Override
    public void onError(AdError adError) {
        // The error code and message are logged before the generic failure report, which carries
        // neither.
        Log.i("TORTELIX", "=====code====" + adError.getErrorCode() + "=====message==" + adError.getErrorMsg());
        super.onAdFailed(key, adModel);
    }

    @Override
    public void showAdRewardVideo(Activity context) {
        super.showAdRewardVideo(context);
        try {
            if (rewardVideoAD != null) {
                rewardVideoAD.showAD();
                // Nulling the reference forces the next handle() to build a new ad; start is
                // reported right after showAD() returns.
                rewardVideoAD = null;
                //打开成功
                super.onAdRewardVideoStart(key, adModel);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        } catch (Exception ignored) {
        }
    }

    private static String AdType() {
        return "gdt";
    }
}
