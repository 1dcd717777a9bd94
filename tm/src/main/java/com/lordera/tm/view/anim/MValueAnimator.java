/*
 * Steps a value linearly from a start to an end value on a Timer thread and reports each step and
 * the finish through a Handler, so listener callbacks run on the thread that built the animator.
 * ofInt or ofFloat creates it, setDuration splits the range into 15 ms steps, and start schedules
 * the ticks. setDuration must come before start, since start uses step_time as the timer period.
 * cancel only sets a flag that the next tick reads.
 */
package com.lordera.tm.view.anim;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class MValueAnimator {

    private static final String TAG = "MValueAnimator";

    private static final int MODE_FLOAT = 0;
    private static final int MODE_INT = 1;

    private static final int MSG_UPDATE = 1;
    private static final int MSG_END = 2;

    private float mFrom;
    private float mTo;
    private AnimatorUpdateListener animatorUpdateListener;
    private Handler handler;
    private int mode;
    private long step_time;
    private int step_count;
    private float step_length;
    private int count;
    private boolean is_running;
    private float progress;
    private AnimatorListener animatorListener;
    private boolean end_flag;

    private MValueAnimator(float from, float to) {
        Thread.currentThread().getId();
        this.mFrom = from;
        this.mTo = to;
        progress = mFrom;
        mode = MODE_FLOAT;
        init();
    }

    private MValueAnimator(int from, int to) {
        this.mFrom = from;
        this.mTo = to;
        progress = mFrom;
        mode = MODE_INT;
        init();
    }

    private void init() {
        // A Handler made without a Looper argument binds to the creating thread's Looper, so both
        // messages are handled there rather than on the timer thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE:
                        if (animatorUpdateListener != null) {
                            animatorUpdateListener.onAnimationUpdate(MValueAnimator.this);
                        }
                        break;
                    case MSG_END:
                        if (animatorListener != null) {
                            animatorListener.onAnimationEnd(MValueAnimator.this);
                        }
                        break;
                }
            }
        };
    }

    public static MValueAnimator ofInt(int from, int to) {
        return new MValueAnimator(from, to);
    }

    public static MValueAnimator ofFloat(float from, float to) {
        return new MValueAnimator(from, to);
    }

    public void setDuration(long duration) {
        if (mode == MODE_FLOAT) {
            step_time = 15;
        } else if (mode == MODE_INT) {
            step_time = 15;
        }
        // at least one step, so the increment stays finite for short durations
        step_count = Math.max(1, (int) ((float) duration / step_time));
        // From 0 to 30 over 100 ms, step_count is 6 (100 / 15 truncated), so step_length is 5 and
        // the sixth tick lands on 30.
        step_length = (mTo - mFrom) / step_count;
    }

    public void addUpdateListener(AnimatorUpdateListener animatorUpdateListener) {
        this.animatorUpdateListener = animatorUpdateListener;
    }

    public void addListener(AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void start() {
        // Nothing resets is_running, so each instance starts at most once and later calls return
        // here.
        if (is_running) {
            return;
        } else {
            is_running = true;
        }
        if (animatorListener != null) {
            animatorListener.onAnimationStart(MValueAnimator.this);
        }
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                count += 1;
                // Each tick adds one step, so after step_count ticks progress reaches mTo, up to
                // float rounding.
                progress += step_length;

                handler.sendEmptyMessage(MSG_UPDATE);
                // The update for this tick is sent before the end check, so the final value
                // arrives before onAnimationEnd; a cancel takes effect only on the next tick.
                if (end_flag || count >= step_count) {
                    timer.cancel();
                    handler.sendEmptyMessage(MSG_END);
                }
            }
        };
        // The first tick fires one step_time after start, then every step_time ms.
        timer.schedule(timerTask, step_time, step_time);
    }

    /**
     * Read this from callbacks; the timer thread may already have moved it on by the time a queued
     * update is handled.
     */
    public float getAnimatedValue() {
        return progress;
    }

    public void cancel() {
        // If still running, the timer stops at its next tick and still sends the end message, so
        // onAnimationEnd follows onAnimationCancel.
        end_flag = true;
        if (animatorListener != null) {
            animatorListener.onAnimationCancel(MValueAnimator.this);
        }
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(MValueAnimator animator);
    }

    public interface AnimatorListener {
        void onAnimationStart(MValueAnimator animator);

        void onAnimationEnd(MValueAnimator animator);

        void onAnimationCancel(MValueAnimator animator);

        void onAnimationRepeat(MValueAnimator animator);
    }
}
