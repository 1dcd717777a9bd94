/*
 * Shows a splash ad from an external SDK by placing a full-size SplashADView in the splash
 * manager's view group and having an AdClient fill it. The client is built from the model's union
 * app id and current key. initAdapter reads the Activity and target activity class from the
 * manager and initialises the client, so it must run before handle. The view is found again
 * through the static splashViewId. The listener maps success, failure, click and close to the
 * superclass callbacks.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sogou.feedads.api.AdClient;
import com.sogou.feedads.api.AdViewListener;
import com.sogou.feedads.api.view.SplashADView;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.ViewUtils;

public class AdSoGouSplashAdapter extends AdViewAdapter {
    /**
     * Taken once when the class loads and shared by every instance. getSplashADView finds the view
     * added in handle by this id.
     */
    private static int splashViewId = ViewUtils.getViewId();
    private Activity mContext;
    private String key;
    private Class targetActivityClass;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> tbClass = Class.forName("com.sogou.feedads.api.view.SplashADView");
            if (tbClass != null) {
                registry.registerClass(AdType()+"_spread", AdSoGouSplashAdapter.class);//注册请求
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        this.key = adModel.getKeySuffix();
        this.mContext = (Activity) adViewManager.getAdRationContext(key);
        // Read here so the target is fixed before the ad is requested.
        targetActivityClass = ((AdViewSplashManager) adViewManagerReference.get()).targetActivity;
        AdClient.init(mContext);
    }

    @Override
    public void handle() {
        // A new view is created on every handle call and tagged with the shared id.
        SplashADView splashADView = new SplashADView(mContext);
        splashADView.setId(splashViewId);
        ViewGroup viewGroup = ((AdViewSplashManager) adViewManagerReference.get()).viewGroup;
        if(splashADView.getParent()!=null){
            viewGroup.removeAllViews();
        }
        // MATCH_PARENT in both directions makes the ad view fill the whole group.
        viewGroup.addView(splashADView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.invalidate();
        // A new client is built on every handle call, with debug on.
        AdClient splashAD = AdClient.newClient(mContext)
                .pid(adModel.getUnion_app_id())
                .mid(adModel.getCurrentKey())
                .addAdTemplate(103)
                .addAdTemplate(203)
                .addAdTemplate(106)
                .addAdTemplate(206)
                .debug(true)
                .create();
        //加载开屏接口
        ((SplashADView)splashAD.with(mContext).getSplashADView(splashADView.getId()))
                .cancelable(true)//是否可以点击跳过
                .finishIfFailed(false)//失败时是否结束
                .setTargetActivity(targetActivityClass)//设置跳转的目标Activity
                .setAdViewListener(new AdViewListener() {

                    @Override
                    public void onSuccess() {
                        // Success counts as both receipt and display, in that order.
                        onAdRecieved(key, adModel);
                        onAdDisplyed(key, adModel);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // onFailed has a different name, so the adapter's onAdFailed can be called
                        // unqualified here.
                        onAdFailed(key, adModel);
                    }

                    @Override
                    public void onAdClick() {
                        // super has to be named, because the listener's own onAdClick() hides the
                        // adapter's two-argument method.
                        AdSoGouSplashAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onClose() {
                        onAdClosed(key, adModel);
                    }
                }).getAd();
    }


    /**
     * 获取请求类型
     */
    private static String AdType() {
        return "sogou";
    }

}
