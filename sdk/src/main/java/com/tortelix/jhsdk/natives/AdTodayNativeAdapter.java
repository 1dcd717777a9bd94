/*
 * Adapts a feed ad SDK to the AdViewAdapter flow. initAdapter stores the key suffix, the rationed
 * context as an Activity and the count. handle creates the SDK's native loader once through
 * TTAdManagerHolder, then requests count ads for the current key with an anonymous listener. That
 * listener reports errors and empty results through onAdFailed; otherwise it reports the batch as
 * received and then returns its NativeAdModel conversion. The conversion picks multi-picture,
 * video or single-picture form from each ad's image mode.
 */
package com.tortelix.jhsdk.natives;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条返回广告信息
 */
public class AdTodayNativeAdapter extends AdViewAdapter {
    private String key;
    /**
     * Built on the first handle call and reused, so the app id and name passed then also apply to
     * later requests.
     */
    private TTAdNative mTTAdNative;
    private Activity activity;
    private int count;

    public static void load(AdViewAdRegistry Registry) {
        try {
            // A missing class is swallowed without a trace, and nothing is registered.
            Class<?> class_temp = Class.forName("com.bytedance.sdk.openadsdk.TTFeedAd");
            if (class_temp != null) {
                Registry.registerClass(AdType()+"_native", AdTodayNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    private static String AdType() {
        return "snssdk";
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model) {
        super.initAdapter(adViewManager, model);
        key = model.getKeySuffix();
        // The cast throws if the rationed context is not an Activity, so initAdapter fails for any
        // other context.
        this.activity = (Activity) adViewManager.getAdRationContext(key);
        this.count = adModel.getCount();
    }

    @Override
    public void handle() {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(this.activity, adModel.getUnion_app_id(), adModel.getUnion_app_name())
                    .createAdNative(this.activity);
        }
        // Deep links are allowed, the accepted image size comes from the model's width and height,
        // and count sets how many ads are asked for.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adModel.getW(), adModel.getH())
                .setAdCount(count)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i(AdTodayNativeAdapter.class.getName(), "===========i------" + i + "=======s====" + s);
                // AdTodayNativeAdapter.super is needed because these calls run inside the
                // anonymous listener.
                AdTodayNativeAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    AdTodayNativeAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                AdTodayNativeAdapter.super.onAdRecieved(key, adModel);
                // If conversion throws, onAdReturned receives null after the batch was already
                // reported as received.
                AdTodayNativeAdapter.super.onAdReturned(key, adModel, toNativeInfoList(list));
            }
        });
    }

    // image mode 4 = image group, 5 = video; interaction type 4 = download
    // ad types: 5 = video, 3 = multiple pictures, 4 = single picture
    private List toNativeInfoList(List<TTFeedAd> list) {
        // Any exception, such as from a null image list, makes the result for the whole batch
        // null.
        List baseModels = new ArrayList<>();
        try {
            for (TTFeedAd feedAd : list) {
                NativeAdModel nativeAdModel = new NativeAdModel();
                nativeAdModel.setAdModel(adModel);
                nativeAdModel.setOrigin(feedAd);
                nativeAdModel.setTitle(feedAd.getTitle());
                // The icon is used only when present and valid; otherwise the icon URL stays
                // unset.
                if (feedAd.getIcon() != null && feedAd.getIcon().isValid()) {
                    nativeAdModel.setIconUrl(feedAd.getIcon().getImageUrl());
                }
                if (feedAd.getImageMode() == 4) {
                    List<String> strings = new ArrayList<>();
                    // Only valid images are kept, so a group of three with one invalid image gives
                    // two URLs, yet the ad is still type 3.
                    for (TTImage ttImage : feedAd.getImageList()) {
                        if (ttImage.isValid()) {
                            strings.add(ttImage.getImageUrl());
                        }
                    }
                    nativeAdModel.setMultiPicUrls(strings);
                    nativeAdModel.setAdType(3);
                } else if(feedAd.getImageMode() == 5) {
                    // A video ad uses the SDK's own ad view as its video view, and no image URL is
                    // set for it.
                    nativeAdModel.setVideoView(feedAd.getAdView());
                    nativeAdModel.setAdType(5);
                } else {
                    // Any other mode uses the first image, if the image list has one.
                    List<TTImage> images = feedAd.getImageList();
                    TTImage image = images.isEmpty() ? null : images.get(0);
                    if (image != null && image.isValid()) {
                        nativeAdModel.setImageUrl(image.getImageUrl());
                    }
                    nativeAdModel.setAdType(4);
                }
                nativeAdModel.setDescription(feedAd.getDescription());
                // Only interaction type 4 marks the ad as an app download.
                nativeAdModel.setApp(feedAd.getInteractionType() == 4);
                baseModels.add(nativeAdModel);
            }
            return baseModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
