package com.ly.kuaitao.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to onViewClick, dropping a second click that follows the
 * previous one within MIN_CLICK_INTERVAL ms (a double tap would otherwise open a screen twice).
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
