package com.lordera.tm.utils.download;

import android.content.Intent;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lordera.tm.BaseApp;

/**
 * Download monitor that reacts only when a task is over. If the task completed, it broadcasts the
 * install action with the file path, which DownloadComplateReceiver handles. The other hooks do
 * nothing, except the batch-request hook, which only logs. GlobalMonitor is a lazily created
 * singleton reached through getImpl.
 */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {

    private static final String TAG = "GlobalMonitor";

    /**
     * The action string is shared with DownloadComplateReceiver and NotificationItem, which match
     * on it.
     */
    public static final String ACTION_NEWVERSION_DOWNLOAD_COMPLATE = "com.ly.ygtq.NEWVERSION_DOWNLOAD_COMPLATE";
    /**
     * The receiver reads this same key as the literal "path".
     */
    public static final String KEY_PATH = "path";

    public static GlobalMonitor getImpl() {
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final GlobalMonitor INSTANCE = new GlobalMonitor();
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
        Log.i(TAG, String.format("on request start %d %B", count, serial));
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {

    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {

    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {

    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        // Tasks that end paused, in error or in warn send nothing, so installs start only for
        // completed downloads.
        if (task.getStatus() == FileDownloadStatus.completed) {
            Intent intent = new Intent();
            intent.setAction(ACTION_NEWVERSION_DOWNLOAD_COMPLATE);//通过action找到对应receiver接受者
            //将下载的APK文件的地址传递给installapk的广播

            intent.putExtra(KEY_PATH, task.getPath());
            BaseApp.getApp().sendBroadcast(intent);
        }
    }
}
