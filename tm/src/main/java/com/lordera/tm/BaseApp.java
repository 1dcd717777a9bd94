package com.lordera.tm;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.lordera.tm.utils.download.GlobalMonitor;
import com.ly.statistics.LYClickManager;
import com.meituan.android.walle.WalleChannelReader;
import com.tortelix.jhsdk.SDKConfiguration;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application. It keeps the server token and the control mode (server cloud_status) in the
 * preferences, the signed-in user in the local database, and hands the newbie guide its steps once
 * the screens recorded where the guided views are.
 */
public class BaseApp extends Application {
    private static BaseApp app;

    /**
     * Set by the screens once they saved the rectangle of a newbie-guide step's view (GUIDE_RECTF_n).
     */
    public boolean guide_rectf_6_complate;
    public boolean guide_rectf_7_complate;
    public boolean guide_rectf_9_complate;
    public boolean guide_rectf_10_complate;
    public boolean guide_rectf_15_complate;
    public boolean guide_rectf_16_complate;

    public static BaseApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The channel the server requests carry too (ApiService): the package's, else "ceshi".
        String channel = WalleChannelReader.getChannel(this, "ceshi");
        // Umeng takes the events ClickEventUtil and the video feed send; preInit only, so nothing
        // leaves the device before a real app key is set.
        UMConfigure.preInit(this, getString(R.string.UM_APP_KEY), channel);
        LYClickManager.init(this, getPackageName(), channel);
        // The APK downloads (DownloadTasksManager) and their notifications (GlobalMonitor).
        FileDownloader.setupOnApplicationOnCreate(this);
        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());
        initAd();
    }

    /**
     * The ad SDK's slots the screens request: splash, the Me tab's banner, the big-image templates
     * and the rewarded videos.
     */
    private void initAd() {
        SDKConfiguration configuration = new SDKConfiguration.Builder(this).build();
        AdViewSplashManager.getInstance(this).init(configuration, "YOUR_SPLASH_AD_ID");
        AdViewBannerManager.getInstance(this).init(configuration, "UX6J04");
        for (String key : new String[]{"UX620F", "UX6R0P"}) {
            AdViewNativeTemplateManager.getInstance(this).init(configuration, key);
        }
        for (String key : new String[]{"UX6I02", "UXUM0A", "UXU30Y", "UX6W0D", "UX660P", "UX6U0T", "UXWD05", "UXWV0K", "UX6906"}) {
            AdViewRewardVideoManager.getInstance(this).init(configuration, key);
        }
    }

    public String getToken() {
        return (String) SharedPreferencesUtil.getData(this, "TOKEN", "");
    }

    public void saveToken(String token) {
        SharedPreferencesUtil.saveData(this, "TOKEN", token);
    }

    public boolean getControl() {
        return (Boolean) SharedPreferencesUtil.getData(this, "CONTROL", false);
    }

    public void saveControl(boolean control) {
        SharedPreferencesUtil.saveData(this, "CONTROL", control);
    }

    /**
     * The user cached for the current token; null before user/getUserInfo was saved.
     */
    public UserEntity getCachedUser() {
        return DBService.getInstance(this).loadUserByToken(getToken());
    }

    /**
     * Keeps the cached user's balance in step with a reward the server just granted.
     */
    public void updateCoinNow(int coinNow) {
        UserEntity user = getCachedUser();
        if (user != null) {
            user.setCoinNow(coinNow);
            DBService.getInstance(this).updateUser(user);
        }
    }

    public void waitGuideRectf6(Activity activity, Runnable step) {
        waitGuideRectf(activity, step, 6);
    }

    public void waitGuideRectf7(Activity activity, Runnable step) {
        waitGuideRectf(activity, step, 7);
    }

    public void waitGuideRectf9(Activity activity, Runnable step) {
        waitGuideRectf(activity, step, 9);
    }

    public void waitGuideRectf10(Activity activity, Runnable step) {
        waitGuideRectf(activity, step, 10);
    }

    public void waitGuideRectf15(Activity activity, Runnable step) {
        waitGuideRectf(activity, step, 15);
    }

    public void waitGuideRectf16(Activity activity, Runnable step) {
        waitGuideRectf(activity, step, 16);
    }

    /**
     * Runs the guide step on the main thread as soon as its rectangle is saved, looking every
     * 100 ms while the activity is alive.
     */
    private void waitGuideRectf(final Activity activity, final Runnable step, final int n) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (isGuideRectfComplate(n)) {
                    step.run();
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        });
    }

    private boolean isGuideRectfComplate(int n) {
        switch (n) {
            case 6:
                return guide_rectf_6_complate;
            case 7:
                return guide_rectf_7_complate;
            case 9:
                return guide_rectf_9_complate;
            case 10:
                return guide_rectf_10_complate;
            case 15:
                return guide_rectf_15_complate;
            default:
                return guide_rectf_16_complate;
        }
    }
}
