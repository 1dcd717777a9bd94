/*
 * Connects the in-house template ad SDK to the ad manager under "tortelix_tempnative". handle
 * creates the NativeTempAD client once, then requests ads for the app id and current key through a
 * shared listener. A failure increments the cnt counter stored on the AdModel. Once cnt reaches
 * 10, handle reports failure straight away without issuing a request. A success converts each
 * entity into a NativeTempAdModel, picks an ad type from its images, builds an express view for
 * that type and returns the list.
 */
package com.tortelix.jhsdk.nativetemp;

import android.content.Context;
import android.text.TextUtils;

import com.tortelix.ad.ads.NativeTempAD;
import com.tortelix.ad.ads.NativeTempADLintener;
import com.tortelix.ad.model.NativeTempADEntity;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdTortelixNativeTempAdapter extends AdViewAdapter {

    private String key;
    private Context mContext;
    private NativeTempAD nativeTempAD;

    static public void load(AdViewAdRegistry adRegistry) {
        try {
            // Registers as "tortelix_tempnative" when the NativeAD class is present.
            if (Class.forName("com.tortelix.ad.ads.NativeAD") != null) {
                adRegistry.registerClass(AdType() + "_tempnative",AdTortelixNativeTempAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // The context is stored uncast, since NativeTempAD only needs a Context.
        mContext = adViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // The client is created lazily on the first request and reused afterwards.
        if (nativeTempAD == null) {
            nativeTempAD = new NativeTempAD(mContext);
        }
        // For example, after ten failed requests cnt is 10, and every further handle fails
        // immediately.
        if (adModel.getCnt() >= 10) {
            super.onAdFailed(key, adModel);
            return;
        }
        nativeTempAD.requestAd(adModel.getUnion_app_id(), adModel.getCurrentKey(), nativeTempADLintener);
    }

    /**
     * Created once with the adapter and shared by all requests. It reads key and adModel when a
     * callback fires, so it reports against the current values.
     */
    private final NativeTempADLintener  nativeTempADLintener = new NativeTempADLintener () {
        @Override
        public void onSuccess(List<NativeTempADEntity> msaAdSet) {
            try {
                // A null list throws here, and the catch only prints it, so nothing is reported to
                // the manager.
                LogUtils.i(AdTortelixNativeTempAdapter.class.getName(), "============onNativeLoad==" + msaAdSet.size());
                AdTortelixNativeTempAdapter.this.onAdReturned(key, adModel, toNativeInfoList(msaAdSet));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdFailure(String msg) {
            try {
                // The counter is bumped before the failure is reported, so the next handle sees
                // the new count.
                adModel.setCnt(adModel.getCnt() + 1);
                AdTortelixNativeTempAdapter.this.onAdFailed("key:" + key + " msg:" + msg, adModel);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void clean() {
        // Delegates to the base class without releasing the NativeTempAD client.
        super.clean();
    }

    private List toNativeInfoList(List<NativeTempADEntity> msaAdSet) {
        List<NativeTempAdModel> nativeInfoSet = new ArrayList<NativeTempAdModel>();
        try {
            for (NativeTempADEntity msaAd : msaAdSet) {
                NativeTempAdModel info = new NativeTempAdModel();
                info.setAdModel(adModel);
                info.setOrigin(msaAd);
                info.setTitle(msaAd.getTitle());
                info.setIconUrl(msaAd.getIconUrl());
                // The first image is read only when the image list is not null or empty.
                if (msaAd.getImages() != null && !msaAd.getImages().isEmpty()) {
                    info.setImageUrl(msaAd.getImages().get(0));
                }
                // The full image list is also stored as multiple picture URLs, and may be null.
                info.setMultiPicUrls(msaAd.getImages());
                // 广告类型标识的Url地址
                info.setAdLogoUrl(msaAd.getAdLogoUrl());
                // 广告类型标识
                info.setLogoUrl(msaAd.getAdIcon());
                info.setDescription(msaAd.getDesc());
                info.setApp(msaAd.isDownloadApp());
                // More than one image gives type 3. Exactly one image with a non-empty URL gives
                // type 4. Otherwise the type is left as the model already had it.
                if (msaAd.getImages() != null && msaAd.getImages().size() > 1) {
                    info.setAdType(3);
                } else if (!TextUtils.isEmpty(info.getImageUrl())) {
                    info.setAdType(4);
                }
                // The express view is built for the type chosen above, so this must follow the
                // type selection.
                info.setExpressAdView(msaAd.getNativeTempAD(info.getAdType()).getExpressAdView());
                nativeInfoSet.add(info);
            }
            return nativeInfoSet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only after an exception, dropping any entities already converted.
        return null;
    }

    private static String AdType() {
        return "tortelix";
    }

}
