/*
 * Records the view-relative coordinates of the latest down and up touch events before passing each
 * event on unchanged, so a click handler can read them through the getters. Capturing in
 * dispatchTouchEvent sees the touch before the page handles it, so the values are recorded even
 * when the page consumes it. Each value keeps its last reading until the next down or up.
 */
package com.tortelix.ad.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that remembers where the last touch went down and up, for the click macros.
 */
public class ADWebView extends WebView {
    private float down_x, down_y, up_x, up_y;

    public ADWebView(Context context) {
        super(context);
    }

    /**
     * The event is always forwarded, so the page still scrolls and receives its clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down_x = event.getX();
                down_y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                up_x = event.getX();
                up_y = event.getY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public float getDown_x() {
        return down_x;
    }

    public float getDown_y() {
        return down_y;
    }

    public float getUp_x() {
        return up_x;
    }

    public float getUp_y() {
        return up_y;
    }
}
