/*
 * Shows one notification per download, keyed by the task's notifyID, so the progress, done and
 * failed states replace one another in place. Each method reads the DownloadTask from the
 * message's data bundle and starts from a builder titled with the APK name. It posts through a
 * manager that creates the low-importance channel on Android 8 and later the first time it is
 * needed.
 */
package com.tortelix.ad.util.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tortelix.ad.model.ADEntity;

/**
 * Download notifications of DownUtil: progress, done (a tap installs) and failed. The message
 * carries the DownloadTask under "what"; its notifyID is the notification id.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "tortelix_download";

    public static void notifyDownLoadProgress(Context context, Message msg) {
        DownloadTask task = (DownloadTask) msg.getData().getSerializable("what");
        ADEntity adEntity = task.getAdEntity();
        // setOnlyAlertOnce keeps repeated progress updates from alerting again, and ongoing keeps
        // the user from swiping the notification away mid-download.
        NotificationCompat.Builder builder = builder(context, adEntity)
                .setContentText("正在下载 " + adEntity.progress + "%")
                .setProgress(100, adEntity.progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        getManager(context).notify(task.notifyID, builder.build());
    }

    public static void notifyDownLoadSuccess(Context context, Message msg) {
        DownloadTask task = (DownloadTask) msg.getData().getSerializable("what");
        ADEntity adEntity = task.getAdEntity();
        NotificationCompat.Builder builder = builder(context, adEntity)
                .setContentText("下载完成，点击安装")
                .setAutoCancel(true);
        // If no APK of that name is in the cache directory, the install intent is null and the
        // notification gets no tap action.
        Intent install = Utils.getInstallIntent(context, getName(adEntity));
        if (install != null) {
            // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is added from
            // Android 6 on, where it exists. Using notifyID as the request code keeps the install
            // intents of different downloads from overwriting each other.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, task.notifyID, install, flags));
        }
        getManager(context).notify(task.notifyID, builder.build());
    }

    public static void notificationError(Context context, Message msg) {
        DownloadTask task = (DownloadTask) msg.getData().getSerializable("what");
        NotificationCompat.Builder builder = builder(context, task.getAdEntity())
                .setContentText("下载失败")
                .setAutoCancel(true);
        getManager(context).notify(task.notifyID, builder.build());
    }

    /**
     * The name DownUtil gives the APK file: app name, else title, else the MD5 of the URL.
     */
    private static String getName(ADEntity adEntity) {
        // With app_name empty and title "Game", the name is "Game". With both empty, it is the MD5
        // hex of click_url.
        return TextUtils.isEmpty(adEntity.app_name) ? TextUtils.isEmpty(adEntity.title) ? Utils
                .computeMD5(adEntity.click_url) : adEntity.title : adEntity.app_name;
    }

    private static NotificationCompat.Builder builder(Context context, ADEntity adEntity) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getName(adEntity));
    }

    private static NotificationManager getManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // createNotificationChannel exists only from Android 8, and on those versions a
        // notification posted to a channel that does not exist is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }
}
