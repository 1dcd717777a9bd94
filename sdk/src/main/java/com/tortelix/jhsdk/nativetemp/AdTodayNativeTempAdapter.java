/*
 * Wires the Pangle express (template) ad SDK into the ad manager under "snssdk_tempnative" when
 * its express ad class is present. initAdapter caches the key, the Activity and the count, and
 * creates the TTAdNative loader once. handle builds an AdSlot whose express view size is scaled
 * from a 720-wide design, then loads ads. Loaded ads are kept in mTTAdList, wrapped as
 * NativeTempAdModel objects with an interaction listener, rendered and returned. The render
 * callbacks later report received or failed and set each model's availability. clean destroys the
 * ads kept from the latest load.
 */
package com.tortelix.jhsdk.nativetemp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;
import com.tortelix.jhsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供原生模板广告的功能
 */
public class AdTodayNativeTempAdapter extends AdViewAdapter {
    /**
     * Ads from the most recent load, kept so clean can destroy them.
     */
    private List<TTNativeExpressAd> mTTAdList;
    private String key;
    private Activity activity;
    private TTAdNative mTTAdNative;
    private int count;

    static public void load(AdViewAdRegistry adRegistry) {
        try {
            if (Class.forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd") != null) {
                adRegistry.registerClass(AdType() + "_tempnative", AdTodayNativeTempAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(key);
        count = adModel.getCount();
        // Guarded so the loader is created only once even if initAdapter runs again.
        if(mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(activity,  adModel.getUnion_app_id(), adModel.getUnion_app_name()).createAdNative(activity);
        }
    }

    @Override
    public void handle() {
        // Reset per request, so clean only reaches ads from the latest handle call.
        mTTAdList = new ArrayList<>();
        // Width and height come from the model in 720-based design units, converted to dp by
        // getADWh. The image size is fixed at 640 by 320.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setExpressViewAcceptedSize(getADWh(activity, adModel.getW()),
                        getADWh(activity, adModel.getH()))
                .setImageAcceptedSize(640, 320);
        mTTAdNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                String msg1 = "key:" + key + " code:" + i + " msg:" + s;
                // Unlike the success paths, failures carry a message built from the key, the code
                // and the text.
                AdTodayNativeTempAdapter.super.onAdFailed(msg1, adModel);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> msaAdSet) {
                // A null or empty result is reported to the manager as a failure.
                if (msaAdSet == null || msaAdSet.size() == 0) {
                    AdTodayNativeTempAdapter.super.onAdFailed("key:" + key + " msg:no ad", adModel);
                    return;
                }
                // Stored before conversion so the ads can be destroyed later even if conversion
                // fails.
                mTTAdList.addAll(msaAdSet);
                // The models are returned before rendering finishes. Their availability and the
                // received signal arrive later through the render callbacks.
                AdTodayNativeTempAdapter.super.onAdReturned(key, adModel, toNativeInfoList(msaAdSet));
            }
        });

    }

    private List toNativeInfoList(List<TTNativeExpressAd> msaAdSet) {
        List<NativeTempAdModel> nativeInfoSet = new ArrayList<NativeTempAdModel>();
        try {
            for (TTNativeExpressAd msaAd : msaAdSet) {
                NativeTempAdModel info = new NativeTempAdModel();
                info.setAdModel(adModel);
                info.setOrigin(msaAd);
                View view = msaAd.getExpressAdView();
                info.setExpressAdView(view);
                // A listener is created per ad so that its render callbacks update that ad's own
                // model.
                msaAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdTodayNativeTempAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdTodayNativeTempAdapter.super.onAdDisplyed(key, adModel);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int i) {
                        String msg1 = "key:" + key + " code:" + i + " msg:" + msg;
                        AdTodayNativeTempAdapter.super.onAdFailed(msg1, adModel);
                        // Marks this model unusable after a render failure, which is also reported
                        // as an ad failure.
                        info.setAdAvailable(false);
                    }

                    @Override
                    public void onRenderSuccess(View view, final float width, final float height) {
                        // For this SDK, received is signalled per ad on successful render, not on
                        // load.
                        AdTodayNativeTempAdapter.super.onAdRecieved(key, adModel);
                        info.setAdAvailable(true);
                    }
                });
                // render is called after the listener is attached so its callbacks are not missed.
                msaAd.render();
                nativeInfoSet.add(info);
            }
            return nativeInfoSet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the manager is handed null instead of a partial
        // list.
        return null;
    }

    @Override
    public void clean() {
        try {
            if (mTTAdList != null) {
                // Each stored ad is destroyed; an exception from any ad stops the loop and is only
                // printed.
                for (TTNativeExpressAd a : mTTAdList) {
                    a.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales a 720-based design size to the screen width and returns dp. For example, a target of
     * 360 on a 1080 px wide screen with density 3 gives d = 0.5 and w = 540 px, which is 180 dp.
     */
    private static int getADWh(Context context, int target) {
        float d = target / (float) 720;
        float w = ScreenUtils.getScreenWidth(context) * d;
        return px2dip(context, w);
    }

    private static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest integer: 180.5
        // becomes 180 and 180.6 becomes 181.
        return (int) (pxValue / scale + 0.5f);
    }

    private static String AdType() {
        return "snssdk";
    }

}
