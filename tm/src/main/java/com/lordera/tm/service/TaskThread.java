/*
 * Worker that, on each wake-up, compares the queued package names with the installed apps and
 * reports a match through the service callback. It holds its own monitor for its whole run and
 * releases it only while waiting, so a receiver locking the same object can edit the queue only
 * between passes. Reports go through a Handler so the callback runs on the thread that created
 * this worker, not on the worker.
 */
package com.lordera.tm.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.AppUtils;

import java.util.List;

public class TaskThread extends Thread {
    private static final String TAG = TaskThread.class.getSimpleName();
    private final int SLEEP_TIME = 1000;
    private Context mContext;
    private TaskQueue mTaskQueue;
    InstallCompleteService.Callback mCallback;
    private boolean isStop = false;

    public TaskThread(Context context) {
        this.mContext = context;
        this.mTaskQueue = TaskQueue.getInstance();
    }

    @Override
    public void run() {
        // Holding the monitor for the whole loop is what makes wait() legal here.
        synchronized (this) {
            while (!isStop) {
                List<String> tasks = mTaskQueue.getTasks();
                if (tasks != null && tasks.size() > 0) {
                    // The installed-app list is fetched once per pass and shared by every name
                    // checked in that pass.
                    List<AppUtils.AppInfo> apps = AppUtils.getAppsInfo();
                    // Report the first installed package, then wait for the next notify
                    for (String packageName : tasks) {
                        if (isInstallComplete(packageName, apps) && mCallback != null) {
                            // Removing inside the for-each is safe only because the break that
                            // follows stops the iteration before the next element is read.
                            tasks.remove(packageName);
                            Message message = new Message();
                            Bundle data = new Bundle();
                            data.putString("packageName", packageName);
                            message.setData(data);
                            // The Handler hands the report to another thread, so the callback
                            // never runs while this worker holds the lock.
                            mHandler.sendMessage(message);
                            break;
                        }
                    }
                }
                try {
                    // Releases the monitor until notifyThread runs; a stop request takes effect
                    // when the loop condition is checked after the wake-up.
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Exact string match on package name; null inputs simply give false.
     */
    private boolean isInstallComplete(String packageName, List<AppUtils.AppInfo> apps) {
        if (apps != null && packageName != null) {
            for (AppUtils.AppInfo app : apps) {
                if (packageName.equals(app.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A Handler made with no arguments binds to the looper of the thread running the constructor,
     * so messages are handled there and not on this worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String packageName = data.getString("packageName", "");
            if (mCallback != null) {
                mCallback.installComplete(packageName);
            }
        }
    };

    public void setCallback(InstallCompleteService.Callback callback) {
        this.mCallback = callback;
    }

    /**
     * The service sets this just before notifying, so the worker sees it as soon as it wakes.
     */
    public void setStop(boolean stop) {
        isStop = stop;
    }
}
