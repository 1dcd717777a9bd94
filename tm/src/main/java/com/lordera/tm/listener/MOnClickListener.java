package com.lordera.tm.listener;

import android.view.View;

/**
 * Click listener that ignores a click arriving within the given time of the last one it passed on.
 */
public abstract class MOnClickListener implements View.OnClickListener {
    private final int mInterval;
    private long mLastClickTime;

    public MOnClickListener() {
        this(1000);
    }

    public MOnClickListener(int interval) {
        mInterval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < mInterval) {
            return;
        }
        mLastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
