/*
 * Wires the XM feed SDK into the ad manager as the adapter registered under
 * "dongfangtoutiaosdk_tempnative", provided the SDK's feed ad class can be loaded. initAdapter
 * caches the key suffix, the Activity and the count from the AdModel, so it must run before
 * handle. handle creates the XMNative loader once, then requests a single feed ad for the current
 * key. An error or an empty result goes to onAdFailed. A non-empty result triggers onAdRecieved
 * and then onAdReturned with the ads converted to NativeAdModel objects.
 */
package com.tortelix.jhsdk.natives;

import android.app.Activity;

import com.xinmeng.xm.XMAdSlot;
import com.xinmeng.xm.XMFeedAd;
import com.xinmeng.xm.XMImage;
import com.xinmeng.xm.XMNative;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.XmAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供原生广告的功能
 */
public class AdXmNativeAdapter extends AdViewAdapter {

    private static final String TAG = AdXmNativeAdapter.class.getSimpleName();
    private String key;
    private Activity activity;
    private XMNative mXMNative;
    private int count;

    /**
     * Class.forName either returns a class or throws, so registration happens exactly when the SDK
     * class exists; a missing class is swallowed silently.
     */
    static public void load(AdViewAdRegistry adRegistry) {
        try {
            if (Class.forName("com.xinmeng.xm.XMFeedAd") != null) {
                adRegistry.registerClass(AdType() + "_tempnative",AdXmNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // The context registered for this key must be an Activity, otherwise this cast throws.
        activity = (Activity) adViewManager.getAdRationContext(key);
        count = adModel.getCount();
    }


    @Override
    public void handle() {
        // The loader is built once per adapter instance and reused by later handle calls.
        if(mXMNative == null) {
            mXMNative = XmAdManagerHolder.getInstance(activity,  adModel.getUnion_app_id(), adModel.getUnion_app_name())
                    .createXMNative();
        }

        // The tag id is the current placement key, and one ad is asked for per request.
        XMAdSlot slot = new XMAdSlot.Builder()
                .setAppId(adModel.getUnion_app_id())
                .setTagId(adModel.getCurrentKey())
                .setAdCount(1)
                .build();

        mXMNative.loadFeedAd(slot, new XMNative.XMFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.i(TAG, "===========i------"+i+"=======s===="+s);
                // The error code and message are only logged; the failure is reported with the
                // plain key.
                AdXmNativeAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onFeedAdLoad(List<XMFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    AdXmNativeAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                // Received is signalled before the converted list is handed back, matching the
                // order the manager is given on success.
                AdXmNativeAdapter.super.onAdRecieved(key, adModel);
                AdXmNativeAdapter.super.onAdReturned(key, adModel, toNativeInfoList(list));
            }
        });

    }

    /**
     * Maps each XMFeedAd to a NativeAdModel that keeps the raw ad as origin. Any exception
     * discards the partly built list and makes this return null.
     */
    private List toNativeInfoList(List<XMFeedAd> msaAdSet) {
        List<NativeAdModel> nativeInfoSet = new ArrayList<NativeAdModel>();
        try {
            for (XMFeedAd msaAd : msaAdSet) {
                NativeAdModel info = new NativeAdModel();
                info.setAdModel(adModel);
                info.setOrigin(msaAd);
                info.setTitle(msaAd.getTitle());
                // 设置广告类型
                if (msaAd.getImageMode() == 4) {
                    // In mode 4 every image URL is collected, and the model is typed 3. If the
                    // image list were null, the exception would be caught below and the result
                    // would be null.
                    List<String> multiPicUrls = new ArrayList<String>();
                    for (XMImage iconItem : msaAd.getImageList()) {
                        multiPicUrls.add(iconItem.getUrl());
                    }
                    info.setMultiPicUrls(multiPicUrls);
                    info.setAdType(3);
                } else if (msaAd.getImageMode() != 5) {
                    // Reached for every mode but 4 and 5. Mode 5 gets neither an image URL nor an
                    // ad type. The image URL is set only when the image list has an entry.
                    if (msaAd.getImageList() != null && !msaAd.getImageList().isEmpty()) {
                        info.setImageUrl(msaAd.getImageList().get(0).getUrl());
                    }
                    info.setAdType(4);
                }
                // Description and download flag are copied for every image mode, including 5.
                info.setDescription(msaAd.getDesc());
                info.setApp(msaAd.isDownload());
                nativeInfoSet.add(info);
            }
            return nativeInfoSet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefix combined with "_tempnative" to form the registry key.
     */
    private static String AdType() {
        return "dongfangtoutiaosdk";
    }

}
