/*
 * Adapts a native feed SDK to the AdViewAdapter flow. load registers the class under
 * "baidu_native" when the SDK's BaiduNative class can be loaded. initAdapter stores the key suffix
 * and the context and sets the app id, and handle sends one request with this adapter as listener.
 * The SDK then calls onNativeLoad, which converts the list with toNativeInfoList and reports it,
 * or onNativeFail, which reports a failure. initAdapter must run before handle, because handle
 * reads the context it stores.
 */
package com.tortelix.jhsdk.natives;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.component.XNativeView;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;
import com.tortelix.jhsdk.utils.LogUtils;
import com.tortelix.jhsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AdBaiduNativeAdapter extends AdViewAdapter implements BaiduNative.BaiduNativeNetworkListener {
    /**
     * Key suffix of the model; each call to the base adapter passes it to identify this placement.
     */
    private String key;
    private Context mContext;

    private static String AdType() {
        return "baidu";
    }

    public static void load(AdViewAdRegistry Registry) {
        try {
            // Class.forName throws when the SDK is absent, so the adapter is registered only when
            // that class loads; otherwise the trace is printed and nothing is registered.
            Class<?> class_temp = Class.forName("com.baidu.mobad.feeds.BaiduNative");
            if (class_temp != null) {
                Registry.registerClass(AdType()+"_native", AdBaiduNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle() {
        // A new request object is built on every call, using the model's current key and this
        // adapter as the result listener.
        BaiduNative baiduNative = new BaiduNative(mContext, adModel.getCurrentKey(), this);
        // The size scales a 640 by 360 base by screen density and truncates to int; at density
        // 2.75 this gives 1760 by 990.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth((int) (640.0 * ScreenUtils.getScreenDensity(mContext))).setHeight((int) (360.0 * ScreenUtils.getScreenDensity(mContext)))
                //App下载类广告二次确认框设置
                .downloadAppConfirmPolicy(1)
                .confirmDownloading(false)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        mContext = adViewManager.getAdRationContext(key);
        // Registers the model's union app id with the SDK for this context, ahead of any request
        // made by handle.
        AdView.setAppSid(mContext, adModel.getUnion_app_id());
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        try {
            // responses is null if conversion threw, which is reported as a failure; otherwise the
            // list is returned before the received event, and any exception from the base callbacks
            // is swallowed.
            List responses = toNativeInfoList(list);
            if (responses == null) {
                super.onAdFailed(key, adModel);
                return;
            }
            super.onAdReturned(key, adModel, responses);
            super.onAdRecieved(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        // Only the error code name is logged; the base adapter learns nothing beyond the failure
        // itself.
        LogUtils.i("Baidu failure, ErrorCode=" + nativeErrorCode.name());
        try {
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ad types: 5 = video, 3 = multiple pictures, 4 = single picture
    private List toNativeInfoList(List<NativeResponse> list) {
        // Responses are converted in order. An exception anywhere, including from a null list,
        // discards the whole batch and returns null, which onNativeLoad reports as a failure.
        List adBaseModels = new ArrayList<>();
        try {
            for (NativeResponse nativeResponse : list) {
                NativeAdModel model = new NativeAdModel();
                model.setAdModel(adModel);
                model.setOrigin(nativeResponse);
                model.setTitle(nativeResponse.getTitle());
                model.setIconUrl(nativeResponse.getIconUrl());
                model.setImageUrl(nativeResponse.getImageUrl());
                model.setAdLogoUrl(nativeResponse.getAdLogoUrl());
                model.setMultiPicUrls(nativeResponse.getMultiPicUrls());
                model.setLogoUrl(nativeResponse.getBaiduLogoUrl());
                model.setDescription(nativeResponse.getDesc());
                model.setApp(nativeResponse.isDownloadApp());
                model.setAdAvailable(nativeResponse.isAdAvailable(mContext));
                if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    model.setAdType(5);
                    // A video ad gets a full-size view that is bound to the response and rendered
                    // at once, so the model carries a ready view.
                    XNativeView nativeView = new XNativeView(mContext);
                    nativeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    nativeView.setNativeItem(nativeResponse);
                    model.setVideoView(nativeView);
                    nativeView.render();
                } else if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 0) {
                    model.setAdType(3);
                } else {
                    // With no picture list and an empty image URL, no ad type is set here, but the
                    // model is still added.
                    if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                        model.setAdType(4);
                    }
                }
                adBaseModels.add(model);
            }
            return adBaseModels;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
