/*
 * Fronts three ad flows on one lazily built singleton: reward videos, template native ads with a
 * per-slot cache, and draw-feed express ads kept in a static list. loadRewardVideoAd raises the
 * activity's loading indicator, requests a video, plays it once received and forwards click,
 * close, reward and failure to a RewardVideoListener. getBigImgTempAd serves template ads from
 * nativeAdMap in arrival order and calls requestNativeAd to refill or retry, counting short or
 * failed fetches in the shared faildNum. loadSNAd tops up snadList with rendered ads, and
 * removeSNAd takes one out and triggers another load.
 */
package com.lordera.tm.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lordera.tm.BaseApp;
import com.lordera.tm.activity.BaseActivity;
import com.lordera.tm.listener.RewardVideoListener;
import com.lordera.tm.utils.LogUtil;
import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;
import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告统一处理类
 */
public class AdManager {

    /**
     * Shared instance, built on the first getInstance call and never reset in this class.
     */
    private static com.lordera.tm.manager.AdManager adManager;
    /**
     * Created once in the constructor against the application object rather than an activity, and
     * used only by loadSNAd to fetch draw-feed ads.
     */
    private TTAdNative mTTAdNative;
    private static final String TAG = "AdManager";
    /**
     * Draw-feed ads whose rendering succeeded, in render order; static, so every AdManager
     * instance shares it. loadSNAd appends to it and removeSNAd removes by index.
     */
    public static List<Object> snadList = new ArrayList<>();

    /**
     * Builds the instance on the first call and returns that same object on every later call; no
     * synchronization is applied.
     */
    public static com.lordera.tm.manager.AdManager getInstance() {
        if (adManager == null) {
            adManager = new com.lordera.tm.manager.AdManager();

        }
        return adManager;
    }

    /**
     * Public, so an instance can also be built directly; each one creates its own TTAdNative while
     * still sharing the static snadList.
     */
    public AdManager() {
         mTTAdNative = TTAdManagerHolder.get().createAdNative(BaseApp.getApp());

    }
    /**
     * 请求激励视频
     *
     * @param rewardViewAd
     * @param activity
     * @param rewardVideoListener 返回事件
     */
    public void loadRewardVideoAd(final String rewardViewAd, final BaseActivity activity, final RewardVideoListener rewardVideoListener) {
        // The loading indicator goes up before the request and comes down only in onAdRecieved or
        // onAdFailed; no other callback closes it.
        activity.showLoading();
        AdViewRewardVideoManager.getInstance(activity).requestAd(activity, rewardViewAd, new AdViewRewardVideoListener() {



            @Override
            public void onAdClick(String s) {
                LogUtil.d(TAG, "onAdClick:" + s);
                // The listener may be null; the callbacks then only log.
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardAdClick();
                }

            }

            @Override
            public void onAdDisplay(String s) {
                LogUtil.d(TAG, "onAdDisplay:" + s);

            }

            @Override
            public void onAdClose(String s) {
                LogUtil.d(TAG, "onAdClose:" + s);

                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardAdClose();
                }
            }

            @Override
            public void onAdRecieved(String s) {
                LogUtil.d(TAG, "onAdRecieved:" + s);
                activity.closeLoading();
                // Playback starts as soon as the ad arrives, for the same slot id; with a null
                // listener the ad is received but never shown.
                if (rewardVideoListener != null) {
                    AdViewRewardVideoManager.getInstance(activity).showRewardVideo(activity, rewardViewAd);
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtil.d(TAG, "String:" + s);
                // The SDK's failure text is passed through unchanged.
                if (rewardVideoListener != null) {
                    rewardVideoListener.onFailed(s);
                }
                activity.closeLoading();
            }

            // Cache and completion events are ignored; the reward reaches the caller only through
            // onAdRewardVideoReward.
            @Override
            public void onAdRewardVideoCached(String s) {

            }

            @Override
            public void onAdRewardVideoComplete(String s) {

            }

            @Override
            public void onAdRewardVideoReward(String s) {
               LogUtil.d(TAG, "onAdRewardVideoReward:" + s);
               if (rewardVideoListener != null) {
                   rewardVideoListener.onAdRewardVideoReward();
               }
            }
        });

    }
    /**
     * Returns currentTitle only when both are non-null and currentTitle is strictly longer;
     * otherwise returns cacheTitle, even if null. E.g. ("Top", "Top news") gives "Top news",
     * ("Hi", "Yo") keeps "Hi", and (null, "Yo") gives null.
     */
    public String showAdTitle(String cacheTitle, String currentTitle) {
        if (cacheTitle != null && currentTitle != null && cacheTitle.length() < currentTitle.length()) {
            return currentTitle;
        }
        return cacheTitle;
    }

    /**
     * Cached template ads per slot id, created lazily by getNativeAdMap. The lists are raw and
     * hold NativeTempAdModel entries with the oldest first, and getBigImgTempAd consumes them from
     * index 0.
     */
    private Map<String, ArrayList> nativeAdMap;

    /**
     * 模版广告请求结果回调
     */
    public interface AdRequestCallBack{
        /**
         * Gets a non-empty list from requestNativeAd; onFaild gets an error text, which is also
         * sent when the SDK returns no ads.
         */
        void onCallBack(List<NativeTempAdModel> list);
        void onFaild(String msg);
    }

    /**
     * Goes through this accessor instead of the field so the map exists before first use.
     */
    private Map<String, ArrayList> getNativeAdMap() {
        if (null == nativeAdMap)
            nativeAdMap = new HashMap<String, ArrayList>();
        return nativeAdMap;
    }

    /**
     * Counts short or failed fetches for the current getBigImgTempAd call. It is reset at each
     * call, including the recursive call made after a fill, and one counter serves all slots.
     */
    private int faildNum = 0;
    /**
     * Retry limit: the caller's onFaild fires on the 11th short or failed fetch, because the check
     * is faildNum > 10.
     */
    private final static int FAILD_NUM = 10;

    /**
     * 获取模版广告信息，如果对应广告位有缓存广告，则直接返回，如果缓存广告数量不满足，则继续请求保持缓存
     * @param activity
     * @param adId
     * @param num
     * @param callBack
     */
    public void getBigImgTempAd(final Activity activity, final String adId, final int num, final AdRequestCallBack callBack) {
        // Because of this reset, the recursive call from the fill callback starts with a fresh
        // retry budget.
        faildNum = 0;
        // A cache hit needs at least num ads for the slot. E.g. with 5 cached and num 3, the three
        // oldest are returned and 2 remain, so a refill for 3 more starts; with 2 cached and num 3
        // the code falls through to a network request.
        if (getNativeAdMap().containsKey(adId)) {
            ArrayList temps = getNativeAdMap().get(adId);
            if (temps.size() >= num) {
                List<NativeTempAdModel> list = new ArrayList<NativeTempAdModel>();
                for (int i = 0; i < num; i++) {
                    // Taking from the head each time hands ads out in arrival order.
                    NativeTempAdModel model = (NativeTempAdModel) temps.get(0);
                    list.add(model);
                    temps.remove(0);
                }
                // The caller gets its ads before the refill is requested, so it never waits on the
                // refill.
                if (null != callBack) callBack.onCallBack(list);
                //如果缓存广告不够连续展示数量，则继续请求广告
                if (temps.size() < num) {
                    requestNativeAd(activity, adId, num, new AdRequestCallBack() {
                        @Override
                        public void onCallBack(List<NativeTempAdModel> list) {
                            // The key must exist here because this branch began with containsKey.
                            // Refill results are appended, and refill failures are ignored and not
                            // retried.
                            ArrayList temps = getNativeAdMap().get(adId);
                            temps.addAll(list);
                        }
                        @Override
                        public void onFaild(String msg) {
                        }
                    });
                }
                return;
            }
        }
        // Fetch path for a missing or short slot. Results are cached first and served through the
        // recursive call once there are enough; otherwise this same callback object asks again,
        // and each pass adds one to faildNum.
        requestNativeAd(activity, adId, num, new AdRequestCallBack() {
            @Override
            public void onCallBack(List<NativeTempAdModel> list) {
                //缓存广告
                if (!getNativeAdMap().containsKey(adId)) {
                    getNativeAdMap().put(adId, new ArrayList<Object>());
                }
                ArrayList temps = getNativeAdMap().get(adId);
                temps.addAll(list);
                // E.g. num 3, empty cache, and the SDK returns 2: since 2 < 3, faildNum becomes 1
                // and 3 more are requested. If 3 arrive, the cache holds 5, and the recursive call
                // serves 3, leaves 2 and starts a refill.
                if (getNativeAdMap().get(adId).size() >= num) {
                    getBigImgTempAd(activity, adId, num, callBack);
                }else{
                    faildNum++;
                    if(faildNum > FAILD_NUM){
                        // MainActivity prefetches with no callback.
                        if (callBack != null) callBack.onFaild("faild");
                        return;
                    }
                    // Passing this reuses the callback, so the shortfall check runs again against
                    // the larger cache.
                    requestNativeAd(activity, adId, num, this);
                }
            }

            @Override
            public void onFaild(String msg) {
                // Failures and short fills share one counter, so any mix of the two also stops at
                // the limit.
                faildNum++;
                if(faildNum > FAILD_NUM){
                    if (callBack != null) callBack.onFaild("faild");
                    return;
                }
                requestNativeAd(activity, adId, num, this);
            }
        });
    }

    /**
     * 模版广告请求
     *
     * @param activity
     * @param adId
     * @param num
     * @param callBack
     */
    private void requestNativeAd(final Activity activity, final String adId, final int num, final AdRequestCallBack callBack) {
        // Wraps one SDK request for num template ads and turns its events into AdRequestCallBack
        // calls: a non-empty list goes to onCallBack, while an empty or null list and any SDK
        // failure go to onFaild. Click and display events only log.
        LogUtil.e(TAG, "requestNativeAd:请求" + num + "条");
        AdViewNativeTemplateManager.getInstance(activity).requestAd(
                activity,
                adId,
                num,
                new AdViewNativeTempListener() {
                    @Override
                    public void onAdFailed(String s) {
                        LogUtil.e(TAG, "onAdFailed:" + s);
                        if (null != callBack) callBack.onFaild("ad is failed:" + s);
                    }

                    @Override
                    public void onAdClick(String s) {
                        LogUtil.i(TAG, "onAdClick("+s+")");
                    }

                    @Override
                    public void onAdDisplay(String s) {
                        LogUtil.i(TAG, "onAdDisplay("+s+")");
                    }

                    @Override
                    public void onNativeTempList(String adId, final ArrayList adList) {
                        if (adList != null && adList.size() > 0) {
                            LogUtil.e(TAG, "requestNativeAd:返回" + adList.size() + "条");
                            if (null != callBack) callBack.onCallBack(adList);
                        } else {
                            // An empty result is reported as a failure, so getBigImgTempAd counts
                            // it toward its retry limit.
                            if (null != callBack) callBack.onFaild("no ad!");
                        }
                    }
                });
    }



    /**
     * 加载并缓存 draw 信息流广告
     *
     * @param context
     */
    public void loadSNAd(final Context context) {

        // Skips loading once two or more rendered ads are cached. With zero or one cached, a batch
        // of two is requested, so the list can grow to three.
        if (snadList.size() > 1) {
            return;
        }
        LogUtil.d(TAG,"loadSNAd");
        // Asks for two ads sized to the full screen width and height that ScreenUtils reports.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .setAdCount(2)
                .build();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged; snadList stays unchanged and no retry follows.
                LogUtil.i(com.lordera.tm.manager.AdManager.class.getName(), "=======AdManager=============onError=" + code + message);

            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                // With no ads there is nothing to render or cache.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (TTNativeExpressAd ad : ads) {
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {

                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {

                        }

                        @Override
                        public void onVideoAdStartPlay() {

                        }

                        @Override
                        public void onVideoAdPaused() {

                        }

                        @Override
                        public void onVideoAdContinuePlay() {

                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }

                        @Override
                        public void onVideoAdComplete() {

                        }

                        @Override
                        public void onClickRetry() {
                            Log.d("drawss","onClickRetry!");
                        }
                    });
                    ad.setCanInterruptVideoPlay(true);
                    //设置广告互动监听回调
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // An ad joins the cache only after rendering succeeds; a failed render
                            // leaves it out.
                            snadList.add(ad);

                        }
                    });
                    // Rendering starts only after both listeners are attached, so the
                    // render-success callback has a listener to reach.
                    ad.render();
                }

            }
        });
    }

    /**
     * Drops the ad at position and asks loadSNAd to top up; a position at or past the end returns
     * without loading. E.g. with 2 cached, removing index 0 leaves 1, so a new batch is requested.
     */
    public void removeSNAd(Context context, int position) {
        if (position >= snadList.size()) {
            return;
        }
        snadList.remove(position);
        loadSNAd(context);
    }



}
