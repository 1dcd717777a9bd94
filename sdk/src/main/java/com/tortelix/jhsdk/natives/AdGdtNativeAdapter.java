/*
 * Adapts a native media SDK to the AdViewAdapter flow. load registers the class under "gdt_native"
 * when the SDK's NativeAD class can be loaded. initAdapter stores the key suffix, the context and
 * the requested count, and handle asks for that many ads through one reused NativeMediaAD. The SDK
 * then calls back: onADLoaded converts and returns the batch, onNoAD and onADError report
 * failures, and onADStatusChanged forwards a download status filtered through castNativeStatus.
 * Click, exposure and video-loaded events are received but not forwarded.
 */
package com.tortelix.jhsdk.natives;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯GDT广告适配器
 */
public class AdGdtNativeAdapter extends AdViewAdapter implements NativeMediaAD.NativeMediaADListener {
    /**
     * Created on the first handle call and reused afterwards, so the app id and current key it was
     * built with stay fixed for later requests.
     */
    private NativeMediaAD nativeAD;
    private Context mContext;
    /**
     * Number of ads asked for per load, read from the model in initAdapter.
     */
    private int count;
    private String key;

    private static String AdType() {
        return "gdt";
    }

    public static void load(AdViewAdRegistry Registry) {
        try {
            Class<?> class_temp = Class.forName("com.qq.e.ads.nativ.NativeAD");
            if (class_temp != null) {
                Registry.registerClass(AdType()+"_native", AdGdtNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model) {
        super.initAdapter(adViewManager, model);
        // These lines read the inherited adModel field, not the model parameter, so they come
        // after super.initAdapter.
        this.key = adModel.getKeySuffix();
        this.mContext = adViewManager.getAdRationContext(key);
        this.count = adModel.getCount();
    }

    @Override
    public void handle() {
        if (nativeAD == null) {
            nativeAD = new NativeMediaAD(mContext, adModel.getUnion_app_id(), adModel.getCurrentKey(), this);
        }
        // The download confirmation policy is set again before every load.
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        nativeAD.loadAD(count);
    }

    /**
     * 没有广告
     * @param adError
     */
    @Override
    public void onNoAD(AdError adError) {
        // The code, message and key are only logged; the base adapter sees a plain failure of the
        // placement.
        Log.i(AdGdtNativeAdapter.class.getName(), "onNoAD==" + adError.getErrorCode() + "msg===" + adError.getErrorMsg() + " key==" + key);
        try {
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     * @param nativeMediaADData
     */
    @Override
    public void onADClicked(NativeMediaADData nativeMediaADData) {

    }

    /**
     * 广告加载完成回调
     * @param list
     */
    @Override
    public void onADLoaded(List<NativeMediaADData> list) {
        // Received is reported before returned; an item that fails to convert is skipped and the
        // rest are returned.
        super.onAdRecieved(key, adModel);
        super.onAdReturned(key, adModel, toNativeInfoList(list));
    }

    /**
     * 暴光
     * @param nativeMediaADData
     */
    @Override
    public void onADExposure(NativeMediaADData nativeMediaADData) {

    }

    /**
     * App下载类广告且已启动下载时的回调
     * @param nativeMediaADData
     */
    @Override
    public void onADStatusChanged(NativeMediaADData nativeMediaADData) {
        // The app status is narrowed by castNativeStatus first; an exception from the base
        // callback is dropped without any log.
        int downloadStatus = castNativeStatus(nativeMediaADData.getAPPStatus());
        try {
            super.onAdStatusChanged(key, adModel, downloadStatus);
        } catch (Exception e) {

        }
    }

    /**
     * Video-loaded events are ignored; the video view is already bound during conversion.
     */
    @Override
    public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {

    }
    @Override
    public void onADError(NativeMediaADData nativeMediaADData, AdError adError) {
        try {
            // An error on a single ad is reported as a failure of the whole placement.
            Log.i(AdGdtNativeAdapter.class.getName(), "onADError==" + adError.getErrorCode() + "msg===" + adError.getErrorMsg() + " key==" + key);
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // only statuses 4, 8 and 16 are passed on; anything else becomes -1
    private int castNativeStatus(int statusCode) {
        // For example, a status of 8 is returned unchanged, while 1 or 2 becomes -1.
        switch (statusCode) {
            case 4:
            case 8:
            case 16:
                return statusCode;
            default:
                return -1;
        }
    }


    // pattern type 2 = video, 3 = three images; ad types: 5 = video, 3 = multiple pictures, 4 = single picture
    private List toNativeInfoList(List<NativeMediaADData> list) {
        // Each ad has its own try block, so an ad that throws is only left out. The outer catch
        // covers a null list, and the null it returns goes to onAdReturned unchanged.
        List adBaseModels = new ArrayList<>();
        try {
            for (NativeMediaADData nativeMediaADData : list) {
                try {
                NativeAdModel model = new NativeAdModel();
                model.setAdModel(adModel);
                model.setOrigin(nativeMediaADData);
                model.setTitle(nativeMediaADData.getTitle());
                model.setIconUrl(nativeMediaADData.getIconUrl());
                model.setImageUrl(nativeMediaADData.getImgUrl());
                model.setMultiPicUrls(nativeMediaADData.getImgList());
                model.setDescription(nativeMediaADData.getDesc());
                model.setApp(nativeMediaADData.isAPP());
                if (nativeMediaADData.getAdPatternType() == 2) {
                    model.setAdType(5);
                    // A video ad preloads its video and is bound to a new MediaView that fills the
                    // width and wraps its height; the view becomes the model's video view.
                    nativeMediaADData.preLoadVideo();
                    MediaView mediaView = new MediaView(mContext);
                    mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    nativeMediaADData.bindView(mediaView, false);
                    model.setVideoView(mediaView);
                } else if (nativeMediaADData.getAdPatternType() == 3) {
                    model.setAdType(3);
                } else {
                    // Any pattern other than 2 or 3 counts as a single picture, whether or not an
                    // image URL is present.
                    model.setAdType(4);
                }
                adBaseModels.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return adBaseModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }
}
