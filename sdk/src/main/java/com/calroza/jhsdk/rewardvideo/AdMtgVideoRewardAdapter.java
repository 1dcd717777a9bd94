/*
 * Adapts the Mintegral reward video SDK to the AdViewAdapter framework. load registers the class
 * under "rayjump_rewardvideo" when the SDK class exists. initAdapter initializes the SDK, handle
 * loads a video and maps SDK events to the base class callbacks, and showAdRewardVideo plays the
 * loaded video. The handler is shared between handle and showAdRewardVideo: handle creates it when
 * absent, and a successful show drops it so the next handle builds a fresh one.
 */
package com.calroza.jhsdk.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

import java.util.Map;

public class AdMtgVideoRewardAdapter extends AdViewAdapter  {

    private String key;
    private Activity mContext;
    private static final String TAG = "AdMtgVideoRewardAdapter";

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.mintegral.msdk.out.MTGRewardVideoHandler") != null)
                registry.registerClass(AdType()+"_rewardvideo" ,AdMtgVideoRewardAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // The context for this key must be an Activity, since it is cast without a check and later
        // passed to the video handler.
        mContext = (Activity) adViewManager.getAdRationContext(key);

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // Unlike the native adapter, the SDK is configured with the other key here, and the
        // handler uses the current key as its unit id.
        Map<String, String> map = sdk.getMTGConfigurationMap(
                adModel.getUnion_app_id(),
                adModel.getOther_key());
        sdk.init(map, mContext);

    }

    MTGRewardVideoHandler mMTGRewardVideoHandler;

    @Override
    public void handle() {
        if(mMTGRewardVideoHandler==null){
            // An existing handler is reused, but its listener is replaced on every call.
            mMTGRewardVideoHandler = new MTGRewardVideoHandler(mContext, adModel.getCurrentKey());
        }
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            // Only onVideoLoadSuccess counts as a completed load; this earlier signal is ignored.
            @Override
            public void onLoadSuccess(String unitId) {
            }

            @Override
            public void onVideoLoadFail(String unitId) {
                AdMtgVideoRewardAdapter.super.onAdFailed(key,adModel);
            }

            @Override
            public void onVideoLoadSuccess(String unitId) {
                // A loaded video is reported first as received, then as cached.
                AdMtgVideoRewardAdapter.super.onAdRecieved(key,adModel);
                AdMtgVideoRewardAdapter.super.onAdRewardVideoCached(key,adModel);
            }

            @Override
            public void onShowFail(String unitId) {
                Log.i(TAG, "=======S==="+unitId);
                AdMtgVideoRewardAdapter.super.onAdShowFailed(key,adModel);
            }

            @Override
            public void onAdShow() {
                AdMtgVideoRewardAdapter.super.onAdDisplyed(key,adModel);
            }

            @Override
            public void onAdClose(boolean b, String s, float v) {
                AdMtgVideoRewardAdapter.super.onAdClosed(key,adModel);
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                AdMtgVideoRewardAdapter.super.onAdClick(key,adModel);
            }

            @Override
            public void onVideoComplete(String unitId) {
                // Finishing the video reports completion and then the reward, in that order.
                AdMtgVideoRewardAdapter.super.onAdRewardVideoComplete(key,adModel);
                AdMtgVideoRewardAdapter.super.onAdRewardVideoReward(key,adModel);
            }

            @Override
            public void onEndcardShow(String s) {

            }
        });

        mMTGRewardVideoHandler.load();//加载广告
    }

    @Override
    public void showAdRewardVideo(Activity context) {
        super.showAdRewardVideo(context);
        // A handler that exists but is not ready reports a show failure.
        if(mMTGRewardVideoHandler!=null){
            // show is only attempted when the SDK reports the video ready; otherwise a show
            // failure is reported.
            if(mMTGRewardVideoHandler.isReady()){
                mMTGRewardVideoHandler.show("1");
                // Clearing the handler after one show makes the next handle create a new one, and
                // a second show before that reports failure.
                mMTGRewardVideoHandler=null;
                AdMtgVideoRewardAdapter.super.onAdRewardVideoStart(key,adModel);
            }else{
                AdMtgVideoRewardAdapter.super.onAdShowFailed(key,adModel);
            }
        }else{
            AdMtgVideoRewardAdapter.super.onAdShowFailed(key,adModel);
        }

    }

    private static String AdType() {
        return "rayjump";
    }
}
