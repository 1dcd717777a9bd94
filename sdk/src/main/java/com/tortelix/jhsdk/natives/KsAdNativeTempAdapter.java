/*
 * Adapts a feed ad SDK under the "kuaishou_tempnative" registry key. initAdapter initialises the
 * SDK with the model's app id and name. handle requests the model's count of feed ads for a scene
 * built from the current key. Loaded ads are reported as received and then returned as
 * NativeAdModel wrappers, each wired to one shared listener that forwards clicks and shows to the
 * base adapter.
 */
package com.tortelix.jhsdk.natives;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFeedAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;

public class KsAdNativeTempAdapter extends AdViewAdapter {
    private Context mContext;
    private String key;

    public static void load(AdViewAdRegistry adViewAdRegistry) {
        try {
            Class<?> type = Class.forName("com.kwad.sdk.export.i.KsFeedAd");
            if (type != null) {
                adViewAdRegistry.registerClass(AdType()+"_tempnative", KsAdNativeTempAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String AdType() {
        return "kuaishou";
    }
    @Override
    public void handle() {
        // The current key must parse as a decimal long; otherwise Long.parseLong throws a
        // NumberFormatException out of handle.
        AdScene adScene = new AdScene(Long.parseLong(adModel.getCurrentKey()));
        adScene.adNum = adModel.getCount();
        KsAdSDK.getAdManager().loadFeedAd(adScene, new IAdRequestManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(KsAdNativeTempAdapter.class.getName(), "=============i===" + i + "======s===" + s);
                KsAdNativeTempAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // A null or empty list counts as a failure, so only a non-empty batch is reported
                // as received.
                if (list == null || list.size() == 0) {
                    KsAdNativeTempAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                KsAdNativeTempAdapter.super.onAdRecieved(key, adModel);
                KsAdNativeTempAdapter.super.onAdReturned(key, adModel, toNativeInfoList(list));
            }
        });
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        this.mContext = adViewManager.getAdRationContext(key);
        // The SDK is initialised on every initAdapter call, with notifications on and debug off.
        KsAdSDK.init(this.mContext, new SdkConfig.Builder()
                .appId(adModel.getUnion_app_id())
                .appName(adModel.getUnion_app_name())
                .showNotification(true)
                .debug(false)
                .build());
    }

    /**
     * One listener serves every ad and reads key and adModel when an event fires, so each event
     * reports whatever those fields hold then; dislikes are ignored.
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

        @Override
        public void onDislikeClicked() {

        }
    };

    private List toNativeInfoList(List<KsFeedAd> list) {
        // Only the model and the original ad are set, with no title, images or type copied; an
        // exception returns null for the whole batch.
        List baseModels = new ArrayList<>();
        try {
            for (KsFeedAd feedAd : list) {
                NativeAdModel nativeAdModel = new NativeAdModel();
                nativeAdModel.setAdModel(adModel);
                feedAd.setAdInteractionListener(listener);
                nativeAdModel.setOrigin(feedAd);
                baseModels.add(nativeAdModel);
            }
            return baseModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
