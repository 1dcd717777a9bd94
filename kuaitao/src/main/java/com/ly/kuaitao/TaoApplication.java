package com.ly.kuaitao;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

/**
 * The application. It keeps itself for getInstance and pre-initialises Umeng analytics, as Umeng
 * asks before the user has accepted the agreement (nothing is collected until init).
 */
public class TaoApplication extends Application {

    private static TaoApplication instance;

    public static TaoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UMConfigure.preInit(this, getString(R.string.UM_APP_KEY), getString(R.string.UM_CHANNEL));
    }
}
