/*
 * Connects the game to native Android services. It requests rewarded and full-screen video ads and
 * tracks their outcome, sets up ad placements from manifest meta-data, sends analytics events,
 * opens web pages and downloads, and reports errors. All state is static, and most calls need
 * `app` set first; UI work is posted to the activity's UI thread. A video request sets videostatus
 * to 1, the ad listeners later move it to -1, 2 or 3, and the game polls checkVideoStatus, which
 * returns the value and resets finished states to 0. Server config saved by advertiseInfo drives
 * the splash probability and the landing-page redirect after a video closes.
 */
package com.ly.lxdr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ly.gamecash.GameTools;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.lxdr.util.ActivityResultCallback;
import com.ly.lxdr.util.AdUtils;
import com.ly.lxdr.util.AliYunLogUtil;
import com.ly.lxdr.util.FullScreenVideoListener;
import com.ly.lxdr.util.GsonUtils;
import com.lordera.tm.utils.LogUtil;
import com.ly.lxdr.util.NetworkUtils;
import com.ly.lxdr.util.ParamUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.ly.lxdr.util.download.ApkDownloadUtil;
import com.ly.statistics.LYClickManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.tortelix.jhsdk.SDKConfiguration;
import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.manager.AdViewNativeManager;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GameAction {

    public static final String TAG = "GameAction";
    private static final int RESULT_OK = 200;
    /**
     * app对象
     */
    public static AppActivity app;
    /**
     * Cached by getygAD on first use; stays null until a rewarded video is requested.
     */
    public static AdViewRewardVideoManager adViewRewardVideoManager;
    /**
     * checkVideoStatus reads this and resets every value except 1 back to 0, so each outcome is
     * reported once.
     */
    private static int videostatus = 0;// 视频播放状态 -1:失败 0:空闲 1:加载中 2:播放完毕 3:跳过
    /**
     * Computed once from ParamUtil.getParem; later calls return the cached string.
     */
    private static String devicesInfo;
    /**
     * Opened lazily by createTool as the "video_times" preferences; holds per-day counters keyed
     * "yyyyMMdd" (total) and "yyyyMMdd_location" (per location).
     */
    public static SharedPreferences sp;
    /**
     * Time of the last accepted showVideo or showFullScreenVideo call; any call of either within
     * 2000 ms after it is ignored.
     */
    private static long clickTime;
    /**
     * Incremented once per received ad by both listeners and drained by getAdClickTimes.
     */
    private static int receivedAdCount = 0;
    /**
     * Last message sent by reportError and when it was sent; used to drop repeats of the same
     * message within 10 seconds.
     */
    private static String mReportError;
    private static long mReportErrorTime;
    /**
     * Placement key of the pending rewarded request; ygListener shows exactly this placement once
     * the ad arrives.
     */
    private static String currentVideoKey;
    /**
     * Suffix of the per-location daily counter; showVideo stores the caller's location,
     * showFullScreenVideo stores "fullscreenvideo".
     */
    private static String currentLocation;
    private static String ABTestResult;
    /**
     * Lazily loaded copies of server config; 0 and null mean "not loaded yet", so a stored
     * probability of 0 is read from preferences again on each call.
     */
    private static int popup_close_redirect_prob;
    private static String popup_close_redirect_url;
    /**
     * Request code for the landing page; the result callback set in jumpLandingPage acts only on
     * this code.
     */
    private static final int REQUESTCODE_JUMPLANDINGPAGE = 101;
    /**
     * "yyyyMMdd" formatter created by createTool; null until then.
     */
    static SimpleDateFormat format;
    /**
     * 是否是跳转自己其他Activity
     */
    static boolean isSelfActivity;
    /**
     * Listener passed to requestAd by showVideo. On receipt it counts the ad and shows it at once;
     * on close it settles the final status through videoAdComplate.
     */
    private static final AdViewRewardVideoListener ygListener = new AdViewRewardVideoListener() {
        @Override
        public void onAdClose(String adPlaceID) {
            LogUtil.i(TAG, "showVideo():onAdClose(" + adPlaceID + ")");
            // Either redirects to the landing page or sets videostatus to 2 (or 3 if a skip was
            // flagged).
            videoAdComplate();
        }

        @Override
        public void onAdRecieved(String adPlaceID) {
            // sp and format are null until createTool runs, so it must precede the counter updates
            // below.
            createTool();
            String today = format.format(new Date());
            // For location "huanfu" the key is "<today as yyyyMMdd>_huanfu"; each received ad adds
            // 1.
            int times = GameAction.sp.getInt(today + "_" + currentLocation, 0) + 1;
            GameAction.sp.edit().putInt(today + "_" + currentLocation, times).apply();
            // Daily total across all locations, keyed by the date alone; getVideoPlayTimes() reads
            // it.
            int total = GameAction.sp.getInt(today, 0) + 1;
            GameAction.sp.edit().putInt(today, total).apply();
            app.dimissProgressDialog();
            LogUtil.i(TAG, "showVideo():onAdRecieved(" + adPlaceID + ")");
            // The ad is shown as soon as it is received, using the key captured in showVideo.
            AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, currentVideoKey);
            // getAdClickTimes returns this count and resets it; despite that method's name it
            // counts received ads, not clicks.
            receivedAdCount++;
        }

        @Override
        public void onAdFailed(String adPlaceID) {
            app.dimissProgressDialog();
            LogUtil.i(TAG, "showVideo():onAdFailed(" + adPlaceID + ")");
            // The game's next checkVideoStatus sees -1; the call after that sees 0.
            videostatus = -1;
        }

        @Override
        public void onAdRewardVideoCached(String adPlaceID) {
            LogUtil.i(TAG, "showVideo():onAdRewardVideoCached(" + adPlaceID + ")");
        }

        @Override
        public void onAdRewardVideoReward(String adPlaceID) {
            LogUtil.i(TAG, "showVideo():onAdRewardVideoReward(" + adPlaceID + ")");
        }

        @Override
        public void onAdRewardVideoComplete(String adPlaceID) {
            LogUtil.i(TAG, "showVideo():onAdRewardVideoComplete(" + adPlaceID + ")");
        }

        @Override
        public void onAdDisplay(String adPlaceID) {
            // Marks the ad screen as the app's own navigation.
            isSelfActivity = true;
            LogUtil.i(TAG, "showVideo():onAdDisplay(" + adPlaceID + ")");
        }

        @Override
        public void onAdClick(String adPlaceID) {
            LogUtil.i(TAG, "showVideo():onAdClick(" + adPlaceID + ")");
        }

    };
    private static boolean isFullSkip;
    /**
     * Listener for full-screen videos loaded by AdUtils.loadFullScreenVideo. It mirrors
     * ygListener's counting and failure handling, and records skips for videoAdComplate.
     */
    private static final FullScreenVideoListener videoStatusInterface = new FullScreenVideoListener() {

        @Override
        public void onSkippedVideo(String adPlaceID) {
            LogUtil.i(TAG, "onSkippedVideo(" + adPlaceID + ")");
            // Stays true until the next videoAdComplate turns it into status 3 and clears it.
            isFullSkip = true;
        }

        @Override
        public void videoError() {
            videostatus = -1;
            app.dimissProgressDialog();
        }

        @Override
        public void videoClose() {
            videoAdComplate();
        }

        @Override
        public void videoReceive() {
            if (null != app) {
                app.dimissProgressDialog();
            }
            isSelfActivity = true;
            createTool();
            // currentLocation is "fullscreenvideo" here because showFullScreenVideo sets it, so
            // these plays count under "<date>_fullscreenvideo".
            String today = format.format(new Date());
            int times = GameAction.sp.getInt(today + "_" + currentLocation, 0) + 1;
            GameAction.sp.edit().putInt(today + "_" + currentLocation, times).apply();
            int total = GameAction.sp.getInt(today, 0) + 1;
            GameAction.sp.edit().putInt(today, total).apply();
            receivedAdCount++;
        }

        @Override
        public void onFullScreenVideoCached(String adPlaceID) {

        }

        @Override
        public void onVideoComplete(String adPlaceID) {

        }

        @Override
        public void onAdShow(String adPlaceID) {

        }

        @Override
        public void onAdVideoBarClick(String adPlaceID) {

        }

    };

    /**
     * 获取融合云广告key
     */
    static String getAppKey() {
        // Reads TORTELIX_APP_KEY from the application's manifest meta-data; returns "" when app is
        // null or the package lookup fails, and null when the key is absent.
        String appId = "";
        if (app != null) {
            try {
                ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                appId = appInfo.metaData.getString("TORTELIX_APP_KEY");
                LogUtil.i(TAG, "getAppKey():" + appId);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    /**
     * 获取广告
     */
    private static String getVideoKey(String location) {
        String videoid = "";
        if (app != null) {
            try {
                ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                // Meta-data key is "TORTELIX_VIDEO_KEY_" plus the location in upper case, using the
                // device locale. Returns "" when app is null, the package lookup fails, there is
                // no meta-data bundle or location is null. Returns null when the key is absent.
                videoid = appInfo.metaData.getString("TORTELIX_VIDEO_KEY_"
                        + location.toUpperCase(Locale.getDefault()));
                LogUtil.i(TAG, "getVideoKey(" + location + "):" + videoid);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return videoid;
    }

    /**
     * Reads TORTELIX_BANNER_KEY from manifest meta-data; "" when app is null or the lookup fails,
     * null when the key is absent.
     */
    static String getBannerKey() {
        String bannerKey = "";
        if (app != null) {
            try {
                ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                bannerKey = appInfo.metaData.getString("TORTELIX_BANNER_KEY");
                LogUtil.i(TAG, "getBannerKey():" + bannerKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bannerKey;
    }

    /**
     * Builds the key "TORTELIX_BIG_IMAGE_KEY_" plus the upper-cased location, e.g.
     * "jinbidatuchuangkou" gives TORTELIX_BIG_IMAGE_KEY_JINBIDATUCHUANGKOU. Unlike getVideoKey, a
     * NullPointerException from a null location is not caught here.
     */
    static String getBigImageKey(String location) {
        String bannerKey = "";
        if (app != null) {
            try {
                ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                bannerKey = appInfo.metaData.getString("TORTELIX_BIG_IMAGE_KEY_"
                        + location.toUpperCase(Locale.getDefault()));
                LogUtil.i(TAG, "getBigImageKey(" + location + "):" + bannerKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bannerKey;
    }

    /**
     * Reads TORTELIX_SPLASH_KEY from manifest meta-data, with the same "" and null results as
     * getBannerKey.
     */
    static String getSplashKey() {
        String bannerKey = "";
        if (app != null) {
            try {
                ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                bannerKey = appInfo.metaData.getString("TORTELIX_SPLASH_KEY");
                LogUtil.i(TAG, "getSplashKey():" + bannerKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bannerKey;
    }

    /**
     * 融合云广告初始化
     */
    static void initygAD() {
        // Needs app set. One configuration carrying the app key is shared by every placement. Each
        // rewarded location name here must match a name the game passes to showVideo, because both
        // go through getVideoKey to the same meta-data key.
        SDKConfiguration configuration = new SDKConfiguration.Builder(app)
                .setAppKey(getAppKey())
                .build();
        //-开屏广告位ID
        AdViewSplashManager.getInstance(app).init(configuration, getSplashKey());
        //-banner广告位ID
        AdViewBannerManager.getInstance(app).init(configuration, getBannerKey());
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("KAIQIBAOXIANG"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("MIANFEIJINBI"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("XIANSHITIAOZHAN"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("KANGUANGGAOLINGQUJINBI"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("JIANGLIFANBEI"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("XIANSHIFUHUO"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("HUANFU"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("XIAYIGUANCHUFAGUANGGAO"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("SIGNDOUBLEREWARD"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("ZUANSHIDALIHE"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("YOUXIDALIHE"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("HUIGUIJIANGLI"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("MEIRIJINBIHONGBAO"));
        //-激励视频广告位ID
        AdViewRewardVideoManager.getInstance(app).init(configuration, getVideoKey("EWAIJIANGLI"));

        // Package "com.ly.lxdr" uses native managers for five placements and template managers for
        // four; any other package uses template managers for all nine.
        if ("com.ly.lxdr".equals(app.getPackageName())) {
            AdViewNativeManager.getInstance(app).init(configuration, getBigImageKey("HUIGUIDATUCHUANGKOU"));
            AdViewNativeManager.getInstance(app).init(configuration, getBigImageKey("MIANFEIZUANSHIDATUCHUANGKOU"));
            AdViewNativeManager.getInstance(app).init(configuration, getBigImageKey("BAOXIANGDATUCHUANGKOU"));
            AdViewNativeManager.getInstance(app).init(configuration, getBigImageKey("HUOQUZUANSHIDATUCHUANGKOU"));
            AdViewNativeManager.getInstance(app).init(configuration, getBigImageKey("JINBIDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("YOUXILIHEDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("TIAOZHANFUHUODATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("RENWUDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("QIANDAODATUCHUANGKOU"));
            // The nine placements are preloaded 1500 ms later on the main looper, after the init
            // calls above, one ad each.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdUtils.loadNativeAdModel(app, getBigImageKey("HUIGUIDATUCHUANGKOU"), 1, null);
                    AdUtils.loadNativeAdModel(app, getBigImageKey("MIANFEIZUANSHIDATUCHUANGKOU"), 1, null);
                    AdUtils.loadNativeAdModel(app, getBigImageKey("BAOXIANGDATUCHUANGKOU"), 1, null);
                    AdUtils.loadNativeAdModel(app, getBigImageKey("HUOQUZUANSHIDATUCHUANGKOU"), 1, null);
                    AdUtils.loadNativeAdModel(app, getBigImageKey("JINBIDATUCHUANGKOU"), 1, null);
                    AdUtils.loadImaTempAd(app, getBigImageKey("YOUXILIHEDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("TIAOZHANFUHUODATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("RENWUDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("QIANDAODATUCHUANGKOU"), 1);
                }
            }, 1500);
        } else {
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("HUIGUIDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("MIANFEIZUANSHIDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("BAOXIANGDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("HUOQUZUANSHIDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("JINBIDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("YOUXILIHEDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("TIAOZHANFUHUODATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("RENWUDATUCHUANGKOU"));
            AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("QIANDAODATUCHUANGKOU"));
            // Same 1500 ms delayed preload, all through the template loader to match the
            // template-only init above.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdUtils.loadImaTempAd(app, getBigImageKey("HUIGUIDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("MIANFEIZUANSHIDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("BAOXIANGDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("HUOQUZUANSHIDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("JINBIDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("YOUXILIHEDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("TIAOZHANFUHUODATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("RENWUDATUCHUANGKOU"), 1);
                    AdUtils.loadImaTempAd(app, getBigImageKey("QIANDAODATUCHUANGKOU"), 1);
                }
            }, 1500);
        }
    }

    /**
     * 获取视频管理器
     */
    private static AdViewRewardVideoManager getygAD() {
        // Lazily caches the SDK singleton so later requests reuse one manager.
        if (adViewRewardVideoManager == null) {
            adViewRewardVideoManager = AdViewRewardVideoManager.getInstance(app);
        }
        return adViewRewardVideoManager;
    }

    public static void connected() {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * The first call fixes the value; later calls return the cached string even if device
     * parameters change.
     */
    public static String getDevicesInfo() {
        if (devicesInfo == null) {
            devicesInfo = ParamUtil.getParem(app);
        }
        LogUtil.i(TAG, "getDevicesInfo():" + devicesInfo);
        return devicesInfo;
    }

    /**
     * Parses server JSON into BaseEntity<InitEntity> on the UI thread and stores splash and
     * redirect settings that isShowSplash and the redirect getters read later. Bad JSON or a null
     * data field stores nothing.
     */
    public static void advertiseInfo(final String data) {
        LogUtil.i(TAG, "advertiseInfo(" + data + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseEntity<InitEntity> mInitBean = GsonUtils.convertObj(data,
                            new TypeToken<BaseEntity<InitEntity>>() {
                            });
                    if (mInitBean != null && mInitBean.data != null) {
                        try {
                            // Saves run in order inside one try, so a null ad_show_launch throws
                            // at the first save and the redirect values are not stored either.
                            SharedPreferencesUtil.saveData(app.getApplicationContext(), "max_image_weight",
                                    mInitBean.data.ad_show_launch.max_image_weight);
                            SharedPreferencesUtil.saveData(app.getApplicationContext(), "max_video_weight",
                                    mInitBean.data.ad_show_launch.max_video_weight);
                            SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert_range_min",
                                    mInitBean.data.ad_show_launch.open_screen_advert_range.min);
                            SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert_range_max",
                                    mInitBean.data.ad_show_launch.open_screen_advert_range.max);
                            SharedPreferencesUtil.saveData(app.getApplicationContext(), "popup_close_redirect_prob",
                                    mInitBean.data.popup_close_redirect_prob);
                            SharedPreferencesUtil.saveData(app.getApplicationContext(), "popup_close_redirect_url",
                                    mInitBean.data.popup_close_redirect_url);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                        }
                    }
                }
            });
        }

    }

    private static int getPopup_close_redirect_prob() {
        // Once a non-zero value is cached, later saves by advertiseInfo are not seen until the
        // process restarts.
        if (popup_close_redirect_prob == 0) {
            popup_close_redirect_prob = (int) SharedPreferencesUtil.getData(app.getApplicationContext(),
                    "popup_close_redirect_prob", 0);
        }
        return popup_close_redirect_prob;
    }

    private static String getPopup_close_redirect_url() {
        // Cached after the first read, including an empty string, so later config changes are not
        // picked up.
        if (popup_close_redirect_url == null) {
            popup_close_redirect_url = (String) SharedPreferencesUtil.getData(app.getApplicationContext(),
                    "popup_close_redirect_url", "");
        }
        return popup_close_redirect_url;
    }

    /**
     * Must run before any use of sp or format; needs app non-null.
     */
    private static void createTool() {
        if (sp == null) {
            sp = app.getSharedPreferences("video_times", Context.MODE_PRIVATE);
        }
        if (format == null) {
            format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
    }

    /**
     * 开屏广告概率
     */
    public static boolean isShowSplash() {
        // Splash decision by accumulation. A random step in [min, max] is added to a stored total,
        // and a splash shows once the total reaches 100. Example: with min 20, max 40, a stored 70
        // and a step of 35, the total is 105, so it resets to 0 and returns true. With defaults a
        // splash shows every 3 to 5 calls.
        if (app == null) {
            return false;
        }
        int default_min = 20;
        int min = (int) SharedPreferencesUtil.getData(app.getApplicationContext(),
                "screen_advert_range_min", default_min);
        int default_max = 40;
        int max = (int) SharedPreferencesUtil.getData(app.getApplicationContext(),
                "screen_advert_range_max", default_max);
        // nextInt(max - min + 1) + min is inclusive of both ends; max must be at least min, or
        // nextInt throws.
        int randomProb = new Random().nextInt(max - min + 1) + min;
        int stat = (int) SharedPreferencesUtil.getData(app.getApplicationContext(), "screen_advert", 0);
        int total = stat + randomProb;
        LogUtil.i(TAG, "==============splash======total===" + total);
        if (total >= 100) {
            SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert", 0);
            return true;
        } else {
            SharedPreferencesUtil.saveData(app.getApplicationContext(), "screen_advert", total);
            return false;
        }
    }

    /**
     * 展示视频
     */
    public static void showVideo(String location) {
        // The location is stored even when the call is then dropped by the debounce below.
        GameAction.currentLocation = location;
        LogUtil.i(TAG, "showVideo(" + location + ")");
        // A second call within 2000 ms does nothing and leaves videostatus as it was.
        if (System.currentTimeMillis() - clickTime > 2000 && app != null) {
            clickTime = System.currentTimeMillis();
            // With no network the status becomes -1 at once and no request is made.
            if (!NetworkUtils.isNetAvailable(app)) {
                videostatus = -1;
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 1 means loading; checkVideoStatus does not reset it, so it stays 1 until a
                    // listener settles the outcome.
                    videostatus = 1;
                    LogUtil.i(TAG, "onEvent(chufajilishipin)");
                    onEvent("chufajilishipin");
                    try {
                        // newUserDay holds the yyyyMMdd int saved by isNewUser; the default 0
                        // never equals a date, so the extra event fires only on the day isNewUser
                        // ran.
                        int newUserDay = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
                        createTool();
                        int today = Integer.parseInt(format.format(new Date()));
                        if (newUserDay == today) {
                            LogUtil.i(TAG, "onEvent(xinyonghuchufajilishipin)");
                            onEvent("xinyonghuchufajilishipin");
                        }
                    } catch (Exception ignored) {
                    }
                    app.showProgressDialog();
                    // "" or null when no meta-data exists for this location; the request is still
                    // sent with it.
                    currentVideoKey = getVideoKey(currentLocation);
                    getygAD().requestAd(app, currentVideoKey, ygListener);
                }
            });
        }
    }

    public static void showFullScreenVideo(String location) {
        // The location argument only picks the placement key; play counts always go under
        // "fullscreenvideo".
        currentLocation = "fullscreenvideo";
        // Shares clickTime with showVideo, so a full-screen call within 2 s of a rewarded call is
        // ignored.
        if (null != app && System.currentTimeMillis() - clickTime > 2000 && app != null) {
            clickTime = System.currentTimeMillis();
            if (!NetworkUtils.isNetAvailable(app)) {
                videostatus = -1;
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videostatus = 1;
                    LogUtil.i(TAG, "onEvent(chufajilishipin)");
                    onEvent("chufajilishipin");
                    try {
                        int newUserDay = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
                        createTool();
                        int today = Integer.parseInt(format.format(new Date()));
                        if (newUserDay == today) {
                            LogUtil.i(TAG, "onEvent(xinyonghuchufajilishipin)");
                            onEvent("xinyonghuchufajilishipin");
                        }
                    } catch (Exception ignored) {
                    }
                    app.showProgressDialog();
                    String videoKey;
                    // Location "150" selects meta-data key TORTELIX_FULLSCREEN_KEY_150. Any other
                    // value picks key suffix 1 or 2, each with about even chance: floor(random ×
                    // 2) is 0 or 1, plus 1.
                    if ("150".equals(location)) {
                        videoKey = getFullScreenVideo(150);
                    } else {
                        videoKey = getFullScreenVideo((int) Math.floor(Math.random() * 2) + 1);
                    }
                    AdUtils.loadFullScreenVideo(app, videoKey, videoStatusInterface, false);
                }
            });
        }
    }

    /**
     * Runs when either kind of video closes. Example: with probability 30, a roll in 0..99 below
     * 30 redirects, about a 30% chance. The redirect path returns before setting a status, so it
     * stays 1 until the landing page returns, and isFullSkip is not cleared on that path.
     */
    private static void videoAdComplate() {
        LogUtil.i(TAG, "videoAdComplate()"
                + " 概率:" + getPopup_close_redirect_prob()
                + " 地址:" + getPopup_close_redirect_url());
        // Redirect is considered only when both a positive probability and a non-empty URL are
        // stored.
        if (getPopup_close_redirect_prob() > 0
                && !TextUtils.isEmpty(getPopup_close_redirect_url())) {
            int result = (int) (Math.random() * 100);
            LogUtil.i(TAG, "videoAdComplate() result:" + result);
            if (result < getPopup_close_redirect_prob()) {
                LogUtil.i(TAG, "videoAdComplate() 跳转");
                jumpLandingPage();
                return;
            }
        }
        // A skip flagged by the full-screen listener gives 3 and is consumed; otherwise the result
        // is 2.
        if (isFullSkip) {
            LogUtil.i(TAG, "videoAdComplate() 不跳转 跳过");
            isFullSkip = false;
            videostatus = 3;
        } else {
            LogUtil.i(TAG, "videoAdComplate() 不跳转 未跳过");
            videostatus = 2;
        }
    }

    /**
     * Opens the landing URL in WebViewActivity tagged "landingpage" and waits for its result.
     */
    private static void jumpLandingPage() {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", getPopup_close_redirect_url());
                    intent.putExtra("SIGN", "landingpage");
                    // The callback is set before the activity starts so its result is caught; any
                    // result with code 101 sets status 2, whatever the result code.
                    app.setOnActivityResultCallback(new ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == REQUESTCODE_JUMPLANDINGPAGE) {
                                videostatus = 2;
                            }
                        }
                    });
                    app.startActivityForResult(intent, REQUESTCODE_JUMPLANDINGPAGE);
                }
            });
        }
    }

    /**
     * 播放视频次数
     */
    public static int getVideoPlayTimes(String location) {
        // Today's received-ad count for one location; 0 when app is null or nothing was counted.
        int times = 0;
        if (app != null) {
            createTool();
            String today = format.format(new Date());
            times = sp.getInt(today + "_" + location, 0);
            LogUtil.i(TAG, "getVideoPlayTimes(" + location + "):" + times);
        }
        return times;
    }

    /**
     * 播放次数（自己本地统计）
     */
    public static int getVideoPlayTimes() {
        // Returns today's total plus one, the number the next play would have: after 3 received
        // ads it returns 4. Returns 0 when app is null.
        int times = 0;
        if (app != null) {
            createTool();
            String today = format.format(new Date());
            times = sp.getInt(today, 0);
            LogUtil.i(TAG, "getVideoPlayTimes():" + times);
            times++;
        }
        return times;
    }

    /**
     * 点击广告数量
     */
    public static int getAdClickTimes() {
        // Read-and-reset, so each received ad is reported by only one call.
        int count = receivedAdCount;
        receivedAdCount = 0;
        LogUtil.i(TAG, "getAdClickTimes():" + count);
        return count;
    }

    /**
     * 检查视频状态
     */
    public static int checkVideoStatus() {
        // Returns the status as it was; after a -1, the first call returns -1 and the next returns
        // 0, while 1 is returned unchanged on every call.
        int tempStatus = videostatus;
        if (videostatus != 1) {
            videostatus = 0;
        }
        LogUtil.i(TAG, "checkVideoStatus():" + tempStatus);
        return tempStatus;
    }

    /**
     * 向友盟统计账号
     */
    public static void onLogin(final String id) {
        // Signs the account id into game analytics on the UI thread.
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "onLogin(" + id + ")");
                    UMGameAgent.onProfileSignIn(id);
                }
            });
        }
    }

    /**
     * 开始挑战关卡
     */
    public static void startLevel(final String level) {
        // Marks the level as started in game analytics.
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "startLevel(" + level + ")");
                    UMGameAgent.startLevel(level);
                }
            });
        }
    }

    /**
     * 通关
     */
    public static void finishLevel(final String pocket, final int levelNum) {
        // The analytics event is posted to the UI thread, while levelNum is saved right away on
        // the caller's thread.
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "finishLevel(" + pocket + ", " + levelNum + ")");
                    UMGameAgent.finishLevel(pocket);
                }
            });
            SharedPreferencesUtil.saveData(app, "levelNum", levelNum);
        }
    }

    /**
     * 保存开屏广告概率
     */
    public static void startAdProb(int AdProb) {
        // Stores the value under "showSplashPro"; needs app set.
        LogUtil.i(TAG, "startAdProb(" + AdProb + ")");
        SharedPreferencesUtil.saveData(app, "showSplashPro", AdProb);
    }

    /**
     * 记录新用户
     */
    public static void isNewUser() {
        // Saves today's date as an int, which showVideo and showFullScreenVideo compare to fire
        // the new-user video event.
        LogUtil.i(TAG, "isNewUser()");
        createTool();
        try {
            // A "yyyyMMdd" string parses to an eight-digit int; a parse failure is ignored and
            // nothing is saved.
            int today = Integer.parseInt(format.format(new Date()));
            SharedPreferencesUtil.saveData(app, "newUserDay", today);
        } catch (Exception ignored) {
        }
    }

    /**
     * onEvent通用
     */
    public static void onEvent(final String event) {
        // Sends the same event name to both analytics sinks on the UI thread.
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "onEvent(" + event + ")");
                    UMGameAgent.onEvent(app.getApplicationContext(), event);
                    LYClickManager.onEvent(event);
                }
            });
        }
    }

    public static void showBanner() {
        LogUtil.i(TAG, "showBanner()");
        // Skipped when the activity is finishing or destroyed, so a banner is not shown on a dead
        // activity.
        if (null != app && !app.isFinishing() && !app.isDestroyed()) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    app.showBanner();
                }
            });
        }

    }

    public static void hideBanner() {
        LogUtil.i(TAG, "hideBanner()");
        // Same lifecycle guard as showBanner.
        if (null != app && !app.isFinishing() && !app.isDestroyed()) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    app.hideBanner();
                }
            });
        }

    }

    /**
     * 浮动按钮跳转
     */
    public static void clickFloat(final String url) {
        // Opens the URL in WebViewActivity as a new task and flags it as the app's own navigation.
        LogUtil.i(TAG, "clickFloat(" + url + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }
    }

    /**
     * Same steps as clickFloat, logged under its own name.
     */
    public static void clickUrl(final String url) {
        LogUtil.i(TAG, "clickUrl(" + url + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }
    }

    /**
     * Needs app set; passes the margins to the activity in the order top, left, right, bottom.
     */
    public static void showBigImageAd(final String location, final int top, final int left, final int right, final int bottom) {
        LogUtil.i(TAG, "showBigImageAd(" + location + ", " + top + ", " + left + ", " + right + ", " + bottom + ")");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBigImage(top, left, right, bottom, location);
            }
        });
    }

    /**
     * Needs app set; asks the activity to remove the big image ad.
     */
    public static void closeBigImageAd() {
        LogUtil.i(TAG, "closeBigImageAd()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBigImage();
            }
        });
    }

    /**
     * Needs app set; calls the activity's hideBig on the UI thread.
     */
    public static void hideBigImage() {
        LogUtil.i(TAG, "showBigImage()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBig();
            }
        });
    }

    /**
     * Needs app set; calls the activity's showBig on the UI thread.
     */
    public static void showBigImage() {
        LogUtil.i(TAG, "showBigImage()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBig();
            }
        });
    }

    /**
     * Tries to launch the installed package first; only when that fails and a URL is given does it
     * start a download.
     */
    public static void downLoadApp(final String packageName, final String url) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isOpen = ApkDownloadUtil.openApp(app, packageName);
                    if (!isOpen) {
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        ApkDownloadUtil.getInstance().downLoad(app, url);
                    }
                }
            });
        }
    }

    /**
     * Asks the activity to open its red packet page on the UI thread.
     */
    public static void plantMoney() {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    app.openRedPacketUrl();
                }
            });
        }
    }

    /**
     * Returns "" when app is null or the lookup fails, and null when the numbered key is absent.
     */
    static String getFullScreenVideo(int random) {
        String bannerKey = "";
        if (app != null) {
            try {
                ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                // Meta-data key is "TORTELIX_FULLSCREEN_KEY_" followed by the number, for example
                // "TORTELIX_FULLSCREEN_KEY_2".
                bannerKey = appInfo.metaData.getString("TORTELIX_FULLSCREEN_KEY_" + random);
                LogUtil.i(TAG, "getFullScreenVideo():" + bannerKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bannerKey;
    }

    /**
     * Opens the cash screen with the user id and fresh device parameters, not the cached
     * devicesInfo.
     */
    public static void goCash(final String userid) {
        LogUtil.i(TAG, "goCash(" + userid + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    GameTools.openCashActivity(app, userid, ParamUtil.getParem(app));
                }
            });
        }
    }

    /**
     * Empty messages are dropped. Example: sending "x" at time t and again at t+5000 ms drops the
     * second; at t+10001 ms it is sent again. A different message is always sent. The stored
     * message and time change only when a report is sent.
     */
    public static void reportError(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LogUtil.i(TAG, "reportError(" + msg + ")");
        long now = System.currentTimeMillis();
        // the same message is reported at most once every 10 seconds
        boolean isValid = !TextUtils.equals(msg, mReportError) || now > mReportErrorTime + 10000L;
        if (isValid && app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AliYunLogUtil.getInstance().asyncUploadLog(msg);
                    MobclickAgent.reportError(app, msg);
                }
            });
            mReportErrorTime = now;
            mReportError = msg;
        }
    }

    /**
     * True only when app is set and the package is installed on the device.
     */
    public static boolean getDownLoadReward(String apkPackageName) {
        if (null != app) {
            return ApkDownloadUtil.checkAppInstalled(app, apkPackageName);
        }
        return false;
    }
}
