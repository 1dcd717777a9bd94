/*
 * Adapts a feed SDK whose results arrive in one completion callback. initAdapter stores the key
 * suffix, context and count and initialises the SDK. handle builds a new AdClient from the model's
 * ids and template size and requests count ads for the stored context, which must be an Activity.
 * In onComplete, ads without images are dropped and the rest become NativeAdModel objects; onFail
 * and an empty result both end in onAdFailed.
 */
package com.tortelix.jhsdk.natives;

import android.app.Activity;
import android.content.Context;

import com.sogou.feedads.api.AdClient;
import com.sogou.feedads.api.AdData;
import com.sogou.feedads.api.AdMutiRequestListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdSoGouNativeAdapter extends AdViewAdapter implements AdMutiRequestListener {
    private Context mContext;
    private int count;
    private String key;
    /**
     * Client of the most recent request; each converted model keeps a reference to it.
     */
    private AdClient adClient;


    private static String AdType() {
        return "sogou";
    }

    public static void load(AdViewAdRegistry Registry) {
        try {
            Class<?> class_temp = Class.forName("com.sogou.feedads.api.AdData");
            if (class_temp != null) {
                Registry.registerClass(AdType()+"_native", AdSoGouNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model) {
        super.initAdapter(adViewManager, model);
        this.key = adModel.getKeySuffix();
        this.mContext = adViewManager.getAdRationContext(key);
        this.count = adModel.getCount();

        // The SDK is initialised with the stored context on every initAdapter call.
        AdClient.init(this.mContext);
    }

    @Override
    public void handle() {
        adClient = AdClient.newClient(mContext.getApplicationContext())
                .pid(adModel.getUnion_app_id())
                .mid(adModel.getCurrentKey())
                .addAdTemplate(adModel.getT(), adModel.getW(), adModel.getH())
                .create();
        // The cast throws a ClassCastException out of handle if the rationed context is not an
        // Activity.
        adClient.with(((Activity) mContext)).getAd(count, this);
    }

    /**
     * The partial and full success callbacks are ignored; results are taken only from onComplete.
     */
    @Override
    public void onAllSuccess(List<AdData> list) {

    }

    @Override
    public void onPartSuccess(List<AdData> list) {

    }

    @Override
    public void onFail(Exception e) {
        try {
            // The exception's details are dropped; only the failure is reported.
            super.onAdFailed(key, adModel);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onComplete(List<AdData> list) {
        // No ad left after conversion is reported as a failure.
        List models = toNativeInfoList(list);
        if (models == null || models.isEmpty()) {
            super.onAdFailed(key, adModel);
            return;
        }
        super.onAdRecieved(key, adModel);
        super.onAdReturned(key, adModel, models);
    }

    // ad types: 3 = multiple pictures, 4 = single picture
    private List toNativeInfoList(List<AdData> list) {
        // Any exception returns null for the whole batch, which onComplete reports as a failure.
        List baseModels = new ArrayList<>();
        try {
            for (AdData adData : list) {
                if (adData.getImglist() == null || adData.getImglist().length == 0) {
                    continue;
                }
                NativeAdModel nativeAdModel = new NativeAdModel();
                nativeAdModel.setAdModel(adModel);
                nativeAdModel.setOrigin(adData);
                nativeAdModel.setAdClient(adClient);
                nativeAdModel.setTitle(adData.getTitle());
                nativeAdModel.setIconUrl(null);
                // The first image becomes the main picture; ads with a null or empty image list
                // are skipped above.
                nativeAdModel.setImageUrl(adData.getImglist()[0]);
                nativeAdModel.setDescription(adData.getClient());
                nativeAdModel.setMultiPicUrls(Arrays.asList(adData.getImglist()));
                // Three or more images make a multi-picture ad, and fewer make a single picture;
                // with two images the type is 4 and the first image is still the main one.
                if (adData.getImglist().length >= 3) {
                    nativeAdModel.setAdType(3);
                } else {
                    nativeAdModel.setAdType(4);
                }
                // Ads from this source are never marked as app downloads, and their icon URL is
                // always null.
                nativeAdModel.setApp(false);
                baseModels.add(nativeAdModel);
            }
            return baseModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
