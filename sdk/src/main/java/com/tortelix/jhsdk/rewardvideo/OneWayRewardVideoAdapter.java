/*
 * Connects a reward-video SDK to AdViewAdapter, with the adapter acting as its own
 * OWRewardedAdListener. handle configures the SDK with the model's union app id only when the SDK
 * says it is not yet configured. It then calls init with this adapter as the listener, and SDK
 * events go to the superclass callbacks. onAdClose and onAdReady share the isClose flag, which
 * swallows the first ready event after a close. showAdRewardVideo plays only when the SDK reports
 * an ad is ready.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.Ad.OnewaySdk;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWayRewardVideoAdapter extends AdViewAdapter implements OWRewardedAdListener {
    private static final String TAG = "AdMtgVideoRewardAdapter";
    private String key;
    private Activity mContext;
    /**
     * Set by onAdClose and consumed by the next onAdReady.
     */
    private boolean isClose = false;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> tbClass = Class.forName("mobi.oneway.export.Ad.OWRewardedAd");
            if (tbClass != null) {
                registry.registerClass(AdType()+"_rewardvideo", OneWayRewardVideoAdapter.class);//注册请求
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        // The cast requires the manager to return an Activity for this key; any other Context type
        // throws ClassCastException.
        this.mContext = (Activity) adViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        if(!OnewaySdk.isConfigured()) {
            OnewaySdk.configure(mContext, adModel.getUnion_app_id());
            OnewaySdk.setDebugMode(true);
        }
        OWRewardedAd.init(mContext, this);
    }

    @Override
    public void onAdReady() {
        // After a close sets the flag, the next ready event clears it and returns without
        // notifying anyone. The ready event after that is reported normally.
        if(isClose){
            isClose = false;
            return;
        }
        super.onAdRecieved(key, adModel);
        super.onAdRewardVideoCached(key, adModel);
    }

    @Override
    public void onAdShow(String s) {
        super.onAdDisplyed(key, adModel);
    }

    @Override
    public void onAdClick(String s) {
        super.onAdClick(key, adModel);
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
        super.onAdClosed(key, adModel);
        isClose = true;
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String i) {
        // Finish reports cached and then complete to the superclass, in that order.
        super.onAdRewardVideoCached(key, adModel);
        super.onAdRewardVideoComplete(key, adModel);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        Log.i(TAG, "================errorcode==" + onewaySdkError+ "=======sss==="+s);
        // Every SDK error goes to onAdFailed, whatever its error value; the error and message are
        // only logged.
        super.onAdFailed(key, adModel);
    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        super.showAdRewardVideo(activity);
        if(OWRewardedAd.isReady()){
            OWRewardedAd.show(activity, key);
            // Start is reported right after show is requested, not from an SDK event.
            super.onAdRewardVideoStart(key, adModel);
        }else{
            super.onAdShowFailed(key, adModel);
        }
    }

    /**
     * 获取请求类型
     * @return 请求类型
     */
    private static String AdType() {
        return "oneway";
    }

}
