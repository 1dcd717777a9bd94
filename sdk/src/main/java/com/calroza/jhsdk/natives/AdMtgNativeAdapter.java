/*
 * Adapts the Mintegral native ad SDK to the AdViewAdapter framework. load registers the class
 * under "rayjump_native" when the SDK's handler class is on the classpath. initAdapter stores the
 * key, context and requested count and initializes the SDK, after which handle builds a native
 * handler and starts a load. Load results, errors and clicks are forwarded to the base class
 * callbacks with the same key and model, and loaded campaigns are converted to NativeAdModel
 * objects before being returned.
 */
package com.calroza.jhsdk.natives;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdMtgNativeAdapter extends AdViewAdapter {

    private String key;

    private Context mContext;
    private int count;

    private MtgNativeHandler mNativeHandle;


    public static void load(AdViewAdRegistry registry)
    {
        try {
            // Class.forName throws rather than returning null when the SDK is absent, so in that
            // case registration is skipped through the catch block.
            if (Class.forName("com.mintegral.msdk.out.MtgNativeHandler") != null)
                registry.registerClass(AdType()+"_native" ,AdMtgNativeAdapter.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        mContext = adViewManager.getAdRationContext(key);
        count = adModel.getCount();
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The SDK is configured with the union app id and the current key, while handle takes the
        // unit properties from the other key.
        Map<String, String> map = sdk.getMTGConfigurationMap(
                adModel.getUnion_app_id(),
                adModel.getCurrentKey());
        sdk.init(map, mContext);

    }

    @Override
    public void handle() {
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(adModel.getOther_key());
        // Asks the SDK for as many ads as the model's count.
        properties.put("ad_num", count);
        mNativeHandle = new MtgNativeHandler(properties, mContext);
        mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                // Receipt is reported before the converted list is returned.
                AdMtgNativeAdapter.super.onAdRecieved(key,adModel);
                AdMtgNativeAdapter.super.onAdReturned(key,adModel, toNativeInfoList(campaigns));
            }

            @Override
            public void onAdLoadError(String s) {
                AdMtgNativeAdapter.super.onAdFailed(key,adModel);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                AdMtgNativeAdapter.super.onAdClick(key,adModel);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int i) {

            }
        });
        mNativeHandle.load();

    }


    /**
     * Returns one NativeAdModel per campaign, in order; if any conversion throws, the whole result
     * is null rather than a partial list, and that null is what onAdReturned receives.
     */
    private List toNativeInfoList(List<Campaign> campaignInfoList)  {
        List list = new ArrayList<>();
        // 转化为需要的数据对象 下面展示完整数据视具体接入落地页展示的内容而定，一般来说不需要设置全部的参数
        try {
            for (Campaign campaign : campaignInfoList){
                NativeAdModel  nativeAdInfo = new NativeAdModel();
                nativeAdInfo.setAdModel(adModel);
                nativeAdInfo.setOrigin(campaign);
                // 原生广告标题
                nativeAdInfo.setTitle(campaign.getAppName());
                // 原生广告图标
                nativeAdInfo.setIconUrl(campaign.getIconUrl());
                // 原生广告封面图
                nativeAdInfo.setImageUrl(campaign.getImageUrl());
                // 原生广告的详细内容
                nativeAdInfo.setDescription(campaign.getAppDesc());
                // Every ad from this adapter is tagged type 5 and carries an MTGMediaView bound to
                // its campaign as its video view.
                nativeAdInfo.setAdType(5);

                MTGMediaView mtgAdContainer = new MTGMediaView(mContext);
                mtgAdContainer.setNativeAd(campaign);
                nativeAdInfo.setVideoView(mtgAdContainer);
                list.add(nativeAdInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return list;
    }



    private static String AdType() {return "rayjump";}

}
