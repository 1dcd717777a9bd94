package com.ly.kuaitao.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread after a delay; the action gets the delay it waited.
 */
public class DelayTask {

    public interface DelayedAction {
        void action(long delayTime);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void delay(final long delayTime, final DelayedAction action) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                action.action(delayTime);
            }
        }, delayTime);
    }
}
