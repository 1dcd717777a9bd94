/*
 * Feeds every touch to a GestureDetector built on first use and turns its callbacks into the two
 * GestureListener calls.
 */
package com.ly.kuaitao.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells a confirmed single tap from a double tap and consumes the touches.
 */
public class GestureTouchListener implements View.OnTouchListener {

    public interface GestureListener {
        void onSingleTap();

        void onDoubleTap();
    }

    private final GestureListener listener;
    private GestureDetector detector;

    public GestureTouchListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Built lazily because the detector needs a Context, which only arrives with the touched
        // view.
        if (detector == null) {
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Fires only after the double-tap timeout passes without a second tap, so a
                    // double tap never also fires a single tap.
                    listener.onSingleTap();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    listener.onDoubleTap();
                    return true;
                }
            });
        }
        detector.onTouchEvent(event);
        // Returning true for every event keeps the rest of the gesture coming to this listener and
        // keeps the view's own click handling from running.
        return true;
    }
}
