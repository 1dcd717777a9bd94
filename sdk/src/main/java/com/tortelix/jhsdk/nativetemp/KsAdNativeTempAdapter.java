/*
 * Connects the Kuaishou feed ad SDK to the ad manager under "kuaishou_tempnative" when its feed ad
 * class exists. initAdapter stores the key and context and initializes the SDK with the model's
 * app id and name. handle builds a scene from the numeric current key with the model's ad count
 * and loads feed ads. An error or an empty list reports failure. Otherwise received and returned
 * are signalled, with each ad wrapped as a NativeTempAdModel whose express view is the SDK feed
 * view. One shared listener forwards clicks and impressions.
 */
package com.tortelix.jhsdk.nativetemp;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;

import java.util.ArrayList;
import java.util.List;

public class KsAdNativeTempAdapter extends AdViewAdapter {

    private String key;
    private Context mContext;

    static public void load(AdViewAdRegistry adRegistry) {
        try {
            if (Class.forName("com.kwad.sdk.api.KsFeedAd") != null) {
                adRegistry.registerClass(AdType() + "_tempnative",KsAdNativeTempAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle() {
        // The current key must be a decimal long. A non-numeric key throws NumberFormatException,
        // and nothing here catches it.
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCurrentKey())).build();
        scene.setAdNum(adModel.getCount());

        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(KsAdNativeTempAdapter.class.getName(),  "=============i===" + i + "======s===" + s);
                // The error details are only logged; the manager gets the plain key.
                KsAdNativeTempAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list == null || list.size() == 0) {
                    KsAdNativeTempAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                // Received precedes returned, matching the order the manager is given on success.
                KsAdNativeTempAdapter.super.onAdRecieved(key, adModel);
                KsAdNativeTempAdapter.super.onAdReturned(key, adModel, toNativeInfoList(list, mContext));
            }
        });
    }


    /**
     * One listener serves every loaded ad. Its callbacks carry no ad identity, so each report uses
     * the adapter's key and model.
     */
    private KsFeedAd.AdInteractionListener listener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            KsAdNativeTempAdapter.super.onAdClick(key, adModel);
        }

        @Override
        public void onAdShow() {
            KsAdNativeTempAdapter.super.onAdDisplyed(key, adModel);
        }

        // Dislike clicks are deliberately not reported.
        @Override
        public void onDislikeClicked() {
        }
    };

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        mContext = adViewManager.getAdRationContext(key);
        // The SDK is initialized on every initAdapter call, using the model's app id and name.
        KsAdSDK.init(mContext, new SdkConfig.Builder()
                .appId(adModel.getUnion_app_id())
                .appName(adModel.getUnion_app_name())
                .showNotification(true)
                .debug(false)
                .build());
    }
    /**
     * Wraps each feed ad and builds its view from the given context. An exception anywhere returns
     * null rather than a partial list.
     */
    private List toNativeInfoList(List<KsFeedAd> kwaiAdSet, Context context) {
        List<NativeTempAdModel> nativeInfoSet = new ArrayList<NativeTempAdModel>();
        try {
            for (KsFeedAd ad : kwaiAdSet) {
                NativeTempAdModel info = new NativeTempAdModel();
                info.setAdModel(adModel);
                // The listener is attached before the view is created, so the view's events reach
                // the manager.
                ad.setAdInteractionListener(listener);
                info.setOrigin(ad);
                info.setExpressAdView(ad.getFeedView(context));
                nativeInfoSet.add(info);
            }
            return nativeInfoSet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String AdType() {
        return "kuaishou";
    }

}
