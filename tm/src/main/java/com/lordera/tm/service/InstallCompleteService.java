/*
 * Tracks packages the app expects to be installed and reports each one through a Callback once it
 * appears. Names go into the shared TaskQueue through addPackageName, which wakes a TaskThread
 * worker that checks the installed apps. Separately, a package-added broadcast receiver removes
 * the name from the queue and reports it directly. Both paths lock on the worker thread object. A
 * client binds through LocalBinder, sets the callback and then adds names.
 */
package com.lordera.tm.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.lordera.tm.utils.LogUtil;

/**
 * 外部下载APK后,进行安装,监听安装是否完成;
 */

public class InstallCompleteService extends Service {
    private final String installCompleteKey = "INSTALL_COMPLETE_KEY";
    private TaskThread mTaskThread;
    private boolean isStop;
    private LocalBinder mbinder = new LocalBinder();
    private Callback mCallback;
    /**
     * Runs on the main thread and acts only on ACTION_PACKAGE_ADDED that carries data; the name is
     * the URI's scheme-specific part, so package:com.example.app gives com.example.app.
     */
    private BroadcastReceiver mInstallAppBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
                    Uri packageData = intent.getData();
                    if (packageData != null) {
                        String packName = packageData.getSchemeSpecificPart();
                        // Dropped from the queue so the worker's next pass does not report it
                        // again; the worker holds its monitor while it walks the queue.
                        synchronized (mTaskThread) {
                            TaskQueue.getInstance().getTasks().remove(packName);
                        }
                        if (mCallback != null) {
                            mCallback.installComplete(packName);
                        }
                    }
                }
            }

        }
    };

    /**
     * Lets a client bound in the same process reach this instance to call addPackageName and
     * setCallback.
     */
    public class LocalBinder extends Binder {
        public InstallCompleteService getService() {
            return InstallCompleteService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mbinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The worker is created before the receiver is registered, so the receiver's lock on
     * mTaskThread never meets a null object.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startTask();

        registerInstallAppBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mInstallAppBroadcastReceiver);
        // The worker sees the flag when the notify wakes it, and its run loop ends.
        mTaskThread.setStop(true);
        notifyThread();
        super.onDestroy();
    }


    private void registerInstallAppBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        // 系统安装应用广播
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // 重新安装应用
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // 卸载应用广播过滤
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs, and a filter with actions but no data scheme
        // would match none of them.
        filter.addDataScheme("package");
        registerReceiver(mInstallAppBroadcastReceiver, filter);
    }
    private void startTask() {
        if (mTaskThread == null) {
            mTaskThread = new TaskThread(getBaseContext());
            mTaskThread.start();
        }
    }

    /**
     * A null name is ignored. A duplicate name is not queued twice, but it still wakes the worker
     * for another pass.
     */
    public void addPackageName(String pack_name) {
        if (pack_name == null) {
            return;
        }
        LogUtil.i(InstallCompleteService.class.getSimpleName(), "addPackageName(" + pack_name + ")");
        TaskQueue.getInstance().addPackageName(pack_name);
        saveJson();
        // A thread whose run loop has ended cannot be started again, so a fresh worker replaces
        // it.
        if (mTaskThread == null || !mTaskThread.isAlive()) {
            mTaskThread = new TaskThread(getBaseContext());
            mTaskThread.start();
        }
        notifyThread();
    }

    /**
     * notify must be called while holding the worker's monitor, or it throws
     * IllegalMonitorStateException; it wakes the waiting worker for one scan of the queue.
     */
    private void notifyThread() {
        synchronized (mTaskThread) {
            try {
                mTaskThread.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The service keeps the callback for receiver reports, and the worker keeps it for its own
     * reports; the worker only passes on a match while a callback is set.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
        if (mTaskThread != null) {
            mTaskThread.setCallback(callback);
            saveJson();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        saveJson();
        return super.onUnbind(intent);
    }

    private void saveJson() {
    }


    public interface Callback {
        /**
         * 安装完成
         *
         * @param packageNmae
         */
        void installComplete(String packageNmae);
    }


}
