/*
 * Draws a countdown ring: a faint full circle, a white arc that grows clockwise from the top while
 * a linear animator runs from 0 to 1 over the countdown, and, when enabled, the whole seconds left
 * in the centre. setCountdownTime creates and starts the animator, whose updates store progress
 * and redraw. onPause, onResume and onDestory act on that same animator, so the host forwards its
 * lifecycle calls to them.
 */
package com.tortelix.ad.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Countdown circle of the video ad: a ring that fills over the countdown, with the seconds left
 * in the middle.
 */
public class CircleProgressBar extends View {

    public enum TextVisibility {
        Visible, Invisible
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean textVisible;
    private int countdownTime;
    private float progress;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        super(context);
        // Stroke widths and text size are given in dp and scaled by density, e.g. 2 dp becomes 6
        // px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * density);
    }

    public void setProgressTextVisibility(TextVisibility visibility) {
        textVisible = visibility == TextVisibility.Visible;
        invalidate();
    }

    /**
     * Starts the countdown of the given seconds.
     */
    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
        // Cancelling the previous animator stops its updates, so a second call restarts the ring
        // from empty and only one animator writes progress.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(seconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public boolean isAnimRunning() {
        // A paused countdown reports false here.
        return animator != null && animator.isRunning() && !animator.isPaused();
    }

    public void onResume() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public void onPause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void onDestory() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference makes later onPause and onResume calls do nothing.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by the stroke width keeps the stroke inside the view bounds.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
        if (textVisible) {
            // Seconds left round up, e.g. a 5 s countdown at progress 0.3 gives ceil(3.5) = 4, and
            // it reaches 0 only at the end.
            int left = (int) Math.ceil(countdownTime * (1 - progress));
            // Ascent is negative, so subtracting half of descent plus ascent from the middle
            // centres the glyphs vertically.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(left), getWidth() / 2f, y, textPaint);
        }
    }
}
