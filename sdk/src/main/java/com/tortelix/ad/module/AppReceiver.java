/*
 * Listens for package installs and, when the installed package matches the app_package of a
 * finished download in DownUtil.map_downloadsuccess, sends that ad's install and activation
 * reports, launches the app and sets the entity's type to 3. Each report list is nulled after
 * sending, so a second install of the same package reports nothing.
 */
package com.tortelix.ad.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.tortelix.ad.model.ADEntity;
import com.tortelix.ad.util.ReportUtil;
import com.tortelix.ad.util.download.DownloadTask;
import com.tortelix.ad.util.download.Utils;

import java.util.Map;

/**
 * <p>广播接收器，用于apk安装广播监听</p>
 */
public class AppReceiver extends BroadcastReceiver {

    @Keep
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "android.intent.action.PACKAGE_ADDED")) {
            // Returns early when no download has finished yet, before the intent data is parsed.
            if (DownUtil.map_downloadsuccess == null || DownUtil.map_downloadsuccess.isEmpty()) {
                return;
            }
            // Package broadcasts carry a package: URI, so the scheme-specific part of
            // "package:com.example.app" is "com.example.app".
            String packageName = intent.getData().getSchemeSpecificPart();
            // Download threads add to the map, so it is read under its lock.
            synchronized (DownUtil.map_downloadsuccess) {
                for (Map.Entry<String, DownloadTask> next : DownUtil.map_downloadsuccess.entrySet()) {
                    DownloadTask downloadTask = next.getValue();
                    ADEntity adEntity = downloadTask.getAdEntity();
                    String pakName = adEntity.app_package;
                    //判断安装的是否为已下载的app
                    if (packageName.equals(pakName)) {
                        if (adEntity.report_installsucc != null && adEntity.report_installsucc.size() > 0) {
                            ReportUtil.reprot(adEntity.report_installsucc);
                            adEntity.report_installsucc = null;
                        }
                        // The app is launched between the two reports, so the activation report
                        // follows right after opening it.
                        Utils.openApp(context, packageName);
                        adEntity.type = 3;
                        if (adEntity.report_appactive != null && adEntity.report_appactive.size() > 0) {
                            ReportUtil.reprot(adEntity.report_appactive);
                            adEntity.report_appactive = null;
                        }
                    }
                }
            }
        }
    }
}
