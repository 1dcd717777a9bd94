package com.lordera.tm;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.utils.SharedPreferencesUtil;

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
    public UserEntity getUser_2() {
        return DBService.getInstance(this).loadUserByToken(getToken());
    }

    /**
     * Keeps the cached user's balance in step with a reward the server just granted.
     */
    public void updateCoinNow(int coinNow) {
        UserEntity user = getUser_2();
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
