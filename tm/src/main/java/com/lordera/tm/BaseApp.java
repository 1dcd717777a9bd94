package com.lordera.tm;

import android.app.Application;

import com.lordera.tm.db.DBService;
import com.lordera.tm.entity.UserEntity;
import com.lordera.tm.utils.SharedPreferencesUtil;

/**
 * The application. It keeps the server token and the control mode (server cloud_status) in the
 * preferences, and the signed-in user in the local database.
 */
public class BaseApp extends Application {
    private static BaseApp app;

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
}
