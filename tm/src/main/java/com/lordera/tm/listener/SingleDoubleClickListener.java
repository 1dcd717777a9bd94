/*
 * Counts finger lifts on the main thread. The first lift posts a check delayed by the system
 * double-tap timeout, and that check reports a single or double click from the count reached, then
 * resets it to zero.
 */
package com.lordera.tm.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener telling a single tap from a double tap: a tap is reported as single once the
 * double-tap time has passed without a second tap.
 */
public class SingleDoubleClickListener implements View.OnTouchListener {
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    private final CallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mClickCount;

    public SingleDoubleClickListener(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mClickCount++;
            // Only the first lift posts the check. A third lift in the same window just raises the
            // count, so it still gives one double click.
            if (mClickCount == 1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mClickCount == 1) {
                            mCallBack.onSingleClick();
                        } else {
                            mCallBack.onDoubleClick();
                        }
                        // The reset comes after the report, so the next lift starts a fresh
                        // window.
                        mClickCount = 0;
                    }
                }, DOUBLE_TAP_TIMEOUT);
            }
        }
        // Returning true consumes every event, so the view's own click handling does not run.
        return true;
    }

    public interface CallBack {
        void onSingleClick();

        void onDoubleClick();
    }
}
