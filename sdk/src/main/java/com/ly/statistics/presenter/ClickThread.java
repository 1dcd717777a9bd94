/*
 * Runs the single consumer loop for the ClickQueue singleton. A type 1 task stores its ClickEntity
 * through ClickModel.addClick; type 2 and type 3 tasks upload the stored list with false or true.
 * When the queue is empty the thread waits on its own monitor until ClickPresenter notifies it.
 * setStop ends the loop at the next check.
 */
package com.ly.statistics.presenter;

import android.content.Context;

import com.ly.statistics.entity.ClickEntity;
import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.ly.statistics.model.ClickModel;
import com.blankj.utilcode.util.LogUtils;

/**
 * 点击线程
 */
public class ClickThread extends Thread {

    private static final String TAG = ClickThread.class.getSimpleName();

    private ClickQueue mClickQueue;
    private ClickModel mClickModel;
    private Context mContext;

    private final int SLEEP_TIME = 1000;

    /**
     * Volatile because the presenter's thread sets it while this thread reads it.
     */
    private volatile boolean isStop = false;

    public ClickThread(Context context) {
        mContext = context;
        mClickQueue = ClickQueue.getInstance();
        mClickModel = new ClickModel();
    }

    @Override
    public void run() {
        while (!isStop) {
            TaskEntity taskEntity;
            // Only taking a task and waiting hold this thread's lock, so notifyThread never waits
            // for an upload. An empty queue and the wait() stay under one lock, so no notify is
            // missed in between.
            synchronized (this) {
                taskEntity = mClickQueue.getTaskEntity();
                if (taskEntity == null) {
                    try {
                        // After waking, the loop checks isStop and the queue again, so a spurious
                        // wakeup only costs one extra pass.
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null after a wait; the next pass takes the newly queued task.
            if (taskEntity != null) {
                // Task types with no case here are taken off the queue and dropped.
                switch (taskEntity.getType()) {
                    case 1:
                        mClickModel.addClick(mContext, (ClickEntity)taskEntity.getObj());
                        LogUtils.i(TAG, ((ClickEntity)taskEntity.getObj()).getEventId() + " " + ((ClickEntity)taskEntity.getObj()).getActionTime());
                        break;
                    case 2:
                        // Type 2 comes from the presenter's 60-second timer.
                        mClickModel.uploadClickList(false, mContext);
                        break;
                    case 3:
                        // Type 3 is queued once, by init.
                        mClickModel.uploadClickList(true, mContext);
                        break;
                }
            }
        }
    }

    /**
     * Does not wake a waiting thread; the presenter's notifyThread does that.
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

}
