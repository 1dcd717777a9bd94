/*
 * Records named click events and schedules their upload by putting typed tasks on the shared
 * ClickQueue singleton, which a ClickThread worker consumes. init must run first: it starts the
 * worker, reads device and network details, queues a type 3 upload, starts a timer that queues a
 * type 2 upload every 60 seconds, and records a "startup" event. onEvent queues a type 1 task,
 * replaces the worker if it has died or been stopped, then wakes it. onExit records "logout" and
 * stops both the worker and the timer.
 */
package com.ly.statistics.presenter;

import android.content.Context;

import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.ly.statistics.util.GpsUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

/**
 * 点击P层
 */

public class ClickPresenter {

    private static final String TAG = ClickPresenter.class.getSimpleName();

    private ClickThread mThread;
    /**
     * Volatile because the timer thread reads it while stopTimer writes it from the caller's
     * thread.
     */
    private volatile boolean mTimerFlag;
    /**
     * Set by onExit and cleared when onEvent starts a replacement worker.
     */
    private volatile boolean mThreadStopped;
    private Context mContext;

    private String mVer;
    private String mDn;
    private String mDb;
    private String mOv;
    private String mSn;
    private String mAid;
    private String mMac;
    private String mNetwork;
    private String mMno;
    private String mIp;

    public static String mChannel;
    public static String mbundleId;
    /**
     * Static so they can be read without an instance; they stay "" until the location callback
     * runs, and a location timeout also sets them back to "".
     */
    public static String mLat = "", mLng = "";

    public void init(Context context, String bundleId, String channel) {
        mbundleId = bundleId;
        mChannel = channel;
        mContext = context;
        // The worker starts before any task is queued and waits while the queue is empty.
        mThread = new ClickThread(context);
        mThread.start();
        initData(context);
        // type 3: upload on startup
        ClickQueue.getInstance().addClick(new TaskEntity<ClickEntity>(3));
        setTimer();
        // Goes through onEvent, whose notify also wakes the worker for the type 3 task queued
        // above.
        onEvent("startup");
    }

    private void initData(Context context) {
        mVer = AppUtils.getAppVersionName();
        mDn = DeviceUtils.getModel();
        mDb = DeviceUtils.getManufacturer();
        mOv = DeviceUtils.getSDKVersionName();
        mSn = DeviceUtils.getUniqueDeviceId();
        mAid = DeviceUtils.getAndroidID();
        mMac = DeviceUtils.getMacAddress();
        mNetwork = String.valueOf(NetworkUtils.getNetworkType());
        mMno = NetworkUtils.getNetworkOperatorName();
        mIp = NetworkUtils.getIPAddress(true);
        // Asynchronous, and silently skipped without location permission, so mLng and mLat may
        // stay "".
        GpsUtil.getLocation(context, new GpsUtil.Callback() {
            @Override
            public void onResponse(String lng, String lat) {
                mLng = lng;
                mLat = lat;
            }
        });
    }

    private void setTimer() {
        mTimerFlag = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // After stopTimer the loop finishes its current sleep and queues one more type 2
                // task before it exits.
                while (mTimerFlag) {
                    try {
                        // Sleeping first means the first periodic upload comes 60 seconds after
                        // init; an interrupt is only logged and the loop goes on.
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // type 2: periodic upload
                    TaskEntity<ClickEntity> taskEntity = new TaskEntity<>(2);
                    ClickQueue.getInstance().addClick(taskEntity);
                }
            }
        }).start();
    }

    private void stopTimer() {
        mTimerFlag = false;
    }

    public void onEvent(String key) {
        // Dereferences mThread, so init must have run before any event.
        LogUtils.i(TAG, "onEvent(" + key + ") " + mThread.getState() + " " + mThread.isAlive());
        TaskEntity<ClickEntity> taskEntity = new TaskEntity<>();
        // type 1: click event
        taskEntity.setType(1);
        taskEntity.setObj(new ClickEntity(key));
        ClickQueue.getInstance().addClick(taskEntity);
        // Starts a new consumer if the old one has ended or was stopped by onExit, so later events
        // are still processed.
        if (mThread == null || !mThread.isAlive() || mThreadStopped) {
            if (mThread != null && mThreadStopped) {
                // Wake the stopped consumer so it leaves its wait and ends.
                notifyThread();
            }
            mThread = new ClickThread(mContext);
            mThread.start();
            mThreadStopped = false;
        }
        // Wakes the worker only after the task is queued, so it finds the task when it leaves
        // wait().
        notifyThread();
    }

    private void notifyThread() {
        // notify() requires holding the worker's monitor, the same lock its run loop waits on.
        synchronized (mThread) {
            try {
                mThread.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onExit() {
        onEvent("logout");
        // The worker ends at its next loop check; a later onEvent starts a new one.
        mThread.setStop(true);
        mThreadStopped = true;
        stopTimer();
    }

}
