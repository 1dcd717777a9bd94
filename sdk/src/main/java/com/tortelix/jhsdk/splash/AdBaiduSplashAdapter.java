/*
 * Shows a splash ad from an external SDK inside the splash manager's view group. handle sets the
 * app id and builds a listener that passes present, dismiss, failure and click events to the
 * AdViewAdapter callbacks. It then constructs a SplashAd with the current key. The manager behind
 * adViewManagerReference must be an AdViewSplashManager whose viewGroup is ready before handle
 * runs. Each callback is wrapped in try/catch, so an exception it throws is printed rather than
 * passed back into the SDK.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 百度开屏
 */
public class AdBaiduSplashAdapter extends AdViewAdapter {
    private String key;
    private Activity mContext;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> baiDuListener = Class.forName("com.baidu.mobads.SplashAdListener");
            if (baiDuListener != null) {
                registry.registerClass(AdType()+"_spread", AdBaiduSplashAdapter.class);//注册请求
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        // The cast fails for a non-Activity context. A null context gets through here and is
        // caught in handle.
        this.mContext = (Activity) adViewManager.getAdRationContext(key);
    }


    @Override
    public void handle() {
        // Without an Activity no request is made, and failure is reported at once.
        if(mContext==null){
            super.onAdFailed(key, adModel);
            return;
        }
        AdView.setAppSid(mContext, adModel.getUnion_app_id());
        SplashAdListener listener =
                new SplashAdListener() {
                    @Override
                    public void onAdPresent() {
                        try {
                            // Presenting counts as both receipt and display, in that order.
                            onAdRecieved(key, adModel);
                            onAdDisplyed(key, adModel);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        try{
                            onAdClosed(key, adModel);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdFailed(String i) {
                        try{
                            // The outer instance has to be named here, because the listener's own
                            // onAdFailed(String) hides the adapter's two-argument method.
                            AdBaiduSplashAdapter.this.onAdFailed(key, adModel);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        try{
                            // The outer instance is named for the same reason: the listener's
                            // onAdClick() hides the adapter's method.
                            AdBaiduSplashAdapter.this.onAdClick(key, adModel);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                };
        // Constructing the SplashAd starts the request. No reference to it is kept, so the
        // listener is the only link back to this adapter.
        new SplashAd(mContext, ((AdViewSplashManager)adViewManagerReference.get()).viewGroup, listener, adModel.getCurrentKey(), true);
    }

    /**
     * 获取请求类型
     */
    private static String AdType() {
        return "baidu";
    }
}
