/*
 * Builds FileDownloader tasks that report progress both to a status-bar notification and to an
 * optional FileDownLoaderCallBack. createTask attaches a NotificationListener to each task, and
 * all tasks share one FileDownloadNotificationHelper. The listener turns library events into
 * NotificationItem updates and callback calls. When a download completes, NotificationItem swaps
 * its progress notification for a tappable one whose PendingIntent broadcasts the install action
 * to DownloadComplateReceiver. The callback is a single shared field, so the latest
 * setDownLoaderCallBack call receives events for every task.
 */
package com.lordera.tm.utils.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.utils.LogUtil;

public class DownloadTasksManager {

    private static final String TAG = "DownloadTasksManager";


    private FileDownloadNotificationHelper fileDownloadNotificationHelper;
    /**
     * This field may be null; every call through it in NotificationListener checks for null first.
     */
    private FileDownLoaderCallBack downLoaderCallBack;

    public void setDownLoaderCallBack(FileDownLoaderCallBack downLoaderCallBack) {
        this.downLoaderCallBack = downLoaderCallBack;
    }

    /**
     * The holder class is loaded on first use, so the instance is created lazily and only once.
     */
    public static DownloadTasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final DownloadTasksManager INSTANCE = new DownloadTasksManager();
    }

    public DownloadTasksManager() {
    }

    public int getStatus(final int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getTotal(final int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(final int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public String createPath(String url){
        if (TextUtils.isEmpty(url)){
            // An empty url returns null, so createTask(String) then passes a null path on to the
            // builder.
            return null;
        }
        String path = FileDownloadUtils.getDefaultSaveFilePath(url);
        return path;
    }

    public BaseDownloadTask createTask(String url){
        String path = createPath(url);
        return createTask(url, path);
    }

    public BaseDownloadTask createTask(String url, String path) {

        // The helper is created once and reused, so every task's notification is tracked in the
        // same helper.
        if (fileDownloadNotificationHelper == null) {
            fileDownloadNotificationHelper = new FileDownloadNotificationHelper<NotificationItem>();
        }

        // The task reports progress up to 100 times. It downloads again even if the target file
        // already exists, and it does not wait for Wi‑Fi.
        final BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setCallbackProgressTimes(100)
                .setForceReDownload(true)
                .setWifiRequired(false)
                .setListener(new NotificationListener(fileDownloadNotificationHelper));

        return task;
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    /**
     * This listener adapts the library's notification hooks. It forwards start, progress, pause,
     * error and completion to downLoaderCallBack, and lets the base class drive NotificationItem.
     */
    private class NotificationListener extends FileDownloadNotificationListener {
        private static final String TAG = "NotificationListener";

        public NotificationListener(FileDownloadNotificationHelper helper) {
            super(helper);
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            // The task's file name becomes the notification title and the description starts
            // empty.
            NotificationItem item = new NotificationItem(task, task.getId(), task.getFilename(), "");
            return item;
        }

        @Override
        protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem currentNotification) {
            // Returning true tells the base listener not to cancel the notification. Only error
            // and warn let it be removed automatically.
            if (task.getStatus() != FileDownloadStatus.error && task.getStatus() != FileDownloadStatus.warn) {
                return true;
            }

            return false;
        }

        @Override
        public void destroyNotification(BaseDownloadTask task) {
            // The notification is refreshed before branching on status, so the item sees the final
            // status; for completed, NotificationItem.show takes its finish path.
            super.showIndeterminate(task);

            if (task.getStatus() == FileDownloadStatus.completed) {
                if (downLoaderCallBack != null) {
                    downLoaderCallBack.downLoadComplated(task);
                }
            } else if (task.getStatus() == FileDownloadStatus.error || task.getStatus() == FileDownloadStatus.warn) {
                // Only error and warn remove the notification here, matching interceptCancel.
                super.destroyNotification(task);
                if (downLoaderCallBack != null) {
                    downLoaderCallBack.downLoadError(task, task.getErrorCause());
                }
            } else if (task.getStatus() == FileDownloadStatus.paused) {
                if (downLoaderCallBack != null) {
                    // The paused byte counts are read from FileDownloader by id rather than from
                    // the task object.
                    downLoaderCallBack.downLoadPaused(task, getSoFar(task.getId()), getTotal(task.getId()));
                }
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            e.printStackTrace();
        }

        @Override
        protected void started(BaseDownloadTask task) {
            // The pending override below is empty, so the base pending step runs only here with
            // zero counts. This registers the notification before started.
            super.pending(task, 0, 0);

            super.started(task);
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        public void showProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The notification is updated before the callback, so both show the same byte counts.
            super.showProgress(task, soFarBytes, totalBytes);
            if (downLoaderCallBack != null) {
                downLoaderCallBack.downLoadProgress(task, soFarBytes, totalBytes, task.getSpeed());
            }
        }

        @Override
        public void showIndeterminate(BaseDownloadTask task) {
            super.showIndeterminate(task);
            // Only the started status reaches downLoadStar; the other statuses just refresh the
            // notification.
            if (task.getStatus() == FileDownloadStatus.started) {
                if (downLoaderCallBack != null) {
                    downLoaderCallBack.downLoadStar(task);
                }
            } else {
                final int status = task.getStatus();
            }
        }
    }

    /**
     * Holds one download's notification. Progress updates reuse one NotificationCompat builder,
     * and completion posts a separate notification under the same id.
     */
    public static class NotificationItem extends BaseNotificationItem {
        private final static String notification_channel = "tm_download_channel";
        private final static String notification_name = "tm";
        private BaseDownloadTask task;

        NotificationCompat.Builder builder;
        private NotificationManager notificationManager;

        private NotificationItem(BaseDownloadTask task,int id, String title, String desc) {
            super(id, title, desc);
            this.task = task;
            builder  = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(),notification_channel);
            notificationManager = (NotificationManager) FileDownloadHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // On Android O and later a channel is required; creating one with an existing id
                // keeps that channel.
                NotificationChannel notificationChannel = new NotificationChannel(notification_channel,notification_name, NotificationManager.IMPORTANCE_MIN);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(notification_channel);
            }
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_MIN).setOngoing(true)
                    .setContentTitle("").setContentText("")
                    .setTicker(getTitle()).setOnlyAlertOnce(true)
                    .setSound(null).setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher);
        }

        @Override
        public void show(boolean statusChanged, int status, boolean isShowProgress) {
            // When completed and not showing progress, the progress notification is cancelled and
            // replaced by the tappable finish notification with the same id.
            if (status == FileDownloadStatus.completed && !isShowProgress) {
                // 下载完成 去除通知栏
                getManager().cancel(getId());
                createDownloadFinish(getId());
                return;
            }
            // The percent uses long arithmetic and divides by 1 when the total is 0. For example,
            // 512 of 2048 bytes gives 51200/2048 = 25, so it shows "25%".
            String desc = String.format("正在下载  %s%%", getSofar() * 100L / (getTotal()==0? 1 : getTotal()));
            //新版wap版使用setContent添加自定义布局需要重写RemoteViews
            RemoteViews contentView = new RemoteViews(FileDownloadHelper.getAppContext().getPackageName(), R.layout.layout_notification_download);

            contentView.setViewVisibility(R.id.mProgressBar, View.VISIBLE);
            if (status == FileDownloadStatus.completed) {
                return;
            }
            if (status == FileDownloadStatus.error) {
                desc = "下载错误";
            } else if (status == FileDownloadStatus.paused) {
                desc = String.format("下载暂停  %s%%", getSofar() * 100L / (getTotal() == 0? 1 : getTotal()));
            }
            LogUtil.i(DownloadTasksManager.class.getName(),"============" + desc);
            contentView.setTextViewText(R.id.tv_download_title,getTitle());
            contentView.setTextViewText(R.id.tv_progress,desc);
            // The progress bar is determinate, with max set to the total and progress to the bytes
            // so far.
            contentView.setProgressBar(R.id.mProgressBar, getTotal(), getSofar(),false);
            builder.setContent(contentView);
            // Posting under the task id replaces the previous progress notification instead of
            // adding a new one.
            getManager().notify(getId(),builder.build());
        }

        /**
         * 创建下载完成的notification
         * @param id
         */
        private void createDownloadFinish(int id){
            // This builds the same broadcast that GlobalMonitor sends, so tapping the notification
            // reruns the install in DownloadComplateReceiver.
            Intent intent = new Intent();
            intent.setAction(GlobalMonitor.ACTION_NEWVERSION_DOWNLOAD_COMPLATE);//通过action找到对应receiver接受者
            //将下载的APK文件的地址传递给installapk的广播

            intent.putExtra("path", task.getPath());

            // With request code 0 and FLAG_UPDATE_CURRENT, a later finish notification replaces
            // the extras of an existing matching PendingIntent, so the path from the newest finish
            // is delivered.
            PendingIntent pi = PendingIntent.getBroadcast(BaseApp.getApp(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews contentView = new RemoteViews(FileDownloadHelper.getAppContext().getPackageName(), R.layout.layout_notification_download);
            Notification.Builder builder = new Notification.Builder(FileDownloadHelper.getAppContext());

            builder.setContentTitle("");
            builder.setContentText("");
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(pi);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel = new NotificationChannel(notification_channel,notification_name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(notification_channel);
            }
            builder.setContent(contentView);
            Notification notification = builder.build();
            // Assigning flags after build overwrites the builder's flags, leaving only
            // ongoing-event and auto-cancel.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;

            // The progress bar is hidden and the completion text set on the RemoteViews that was
            // attached to this notification.
            contentView.setViewVisibility(R.id.mProgressBar, View.INVISIBLE);
            contentView.setTextViewText(R.id.tv_download_title,getTitle());
            contentView.setTextViewText(R.id.tv_progress,"下载完成 点击查看详情");

            getManager().notify(id, notification);
        }
    }

}
