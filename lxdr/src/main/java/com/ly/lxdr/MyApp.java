/*
 * Application subclass that keeps a static reference to itself and sets up third-party services.
 * onCreate only stores the instance and starts click statistics with the channel read from the
 * APK. The heavier setup in init runs only when something calls it: analytics and push, vendor
 * push registration, crash reporting, OAID lookup on API 29 and above, Bugly, and the file
 * downloader. The OAID ends up in shared preferences under the key "OAID".
 */
package com.ly.lxdr;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.liulishuo.filedownloader.FileDownloader;
import com.ly.lxdr.util.CrashHandler;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;
import com.ly.lxdr.util.download.DownloadComplateReceiver;
import com.ly.statistics.LYClickManager;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * @ClassName: MyApp
 * @PackageName: com.ly.lxdr
 */
public class MyApp extends Application {
    /**
     * Assigned in onCreate, so getApp returns null before the Application has been created.
     */
    private static MyApp app;

    public static MyApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Walle reads the channel written into the APK; "gengxin" is the default used when none is
        // found.
        String channel = WalleChannelReader.getChannel(getApplicationContext(), "gengxin");
        LYClickManager.init(this, getPackageName(), channel);
    }

    public void init() {
        String channel = WalleChannelReader.getChannel(getApplicationContext(), "gengxin");
        UMConfigure.init(this, getResources().getString(R.string.UM_APP_KEY), channel,
                UMConfigure.DEVICE_TYPE_PHONE, getResources().getString(R.string.UM_PUSH_KEY));
        // Vendor push registration is skipped entirely for the com.lx.lxdr package, and Oppo
        // registration happens only for com.lx.sdkh.
        if(!"com.lx.lxdr".equals(getPackageName())){
            MiPushRegistar.register(this, getResources().getString(R.string.XIAOMI_APP_KEY),
                    getResources().getString(R.string.XIAOMI_APPSECRET));
            HuaWeiRegister.register(this);
            if ("com.lx.sdkh".equals(getPackageName())) {
                OppoRegister.register(this, getResources().getString(R.string.OPPO_APP_KEY),
                        getResources().getString(R.string.OPPO_APPSECRET));
            }
        }
        initPush();
        CrashHandler.init(this, getResources().getString(R.string.app_name), channel);
        // The OAID lookup runs only on API 29 and above. The value is stored only when the
        // listener fires, so the "OAID" preference may be missing on older devices or before the
        // callback arrives.
        if (Build.VERSION.SDK_INT >= 29) {
            JLibrary.InitEntry(this);
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(@NonNull String oaid) {
                    SharedPreferencesUtil.saveData(MyApp.this, "OAID", oaid);
                }
            });
            miitHelper.getDeviceIds(this);
        }
        // The same channel string is passed to analytics, crash handling and Bugly, so reports
        // from all three group by one channel.
        initBugly(channel);
        initDownload();
    }

    private void initBugly(String channel) {
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(channel);
        Bugly.init(getApplicationContext(), getResources().getString(R.string.BUGLY_KEY), true, strategy);
    }

    /**
     * The receiver reacts only to broadcasts carrying the custom download-complete action added
     * below.
     */
    private void initDownload() {
        FileDownloader.setupOnApplicationOnCreate(this);
        DownloadComplateReceiver downApkStateInstallReceiver = new DownloadComplateReceiver();
        IntentFilter filterInstall = new IntentFilter();
        filterInstall.addAction("com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE");
        registerReceiver(downApkStateInstallReceiver, filterInstall);
    }

    private void initPush() {
        // The registration result is only logged; the device token is not stored anywhere.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i(MyApp.class.getName(), "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.e(MyApp.class.getName(), "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
    }
}
