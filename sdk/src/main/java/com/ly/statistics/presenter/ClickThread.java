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

    private volatile boolean isStop = false;

    public ClickThread(Context context) {
        mContext = context;
        mClickQueue = ClickQueue.getInstance();
        mClickModel = new ClickModel();
    }

    @Override
    public void run() {
        // Holds its own lock for the whole run; wait() releases it so notifyThread can enter.
        synchronized (this) {
            // Checked only between tasks; a thread waiting on an empty queue stays blocked until
            // notified.
            while (!isStop) {
                TaskEntity taskEntity = mClickQueue.getTaskEntity();
                if (taskEntity == null) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 1 stores a click, 2 uploads with false, 3 uploads with true; any other type
                    // is dropped.
                    switch (taskEntity.getType()) {
                        case 1:
                            mClickModel.addClick(mContext, (ClickEntity)taskEntity.getObj());
                            LogUtils.i(TAG, ((ClickEntity)taskEntity.getObj()).getEventId() + " " + ((ClickEntity)taskEntity.getObj()).getActionTime());
                            break;
                        case 2:
                            mClickModel.uploadClickList(false, mContext);
                            break;
                        case 3:
                            mClickModel.uploadClickList(true, mContext);
                            break;
                    }
                }
            }
            return;
        }
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

}
