/*
 * Draws a horizontal bar split at the current progress, with the percentage text placed at the
 * split point. setProgress clamps the value and redraws, onMeasure takes the height from the text
 * size, and onDraw lays out the reached bar, the text and the unreached bar from left to right.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#FFFF3535"));
        unreachedPaint.setColor(Color.parseColor("#FFCCCCCC"));
        textPaint.setColor(Color.parseColor("#FFFF3535"));
        // The text size is 10 dp in pixels, and both the measured height and the bar thickness
        // come from it; at density 2 the text is 20 px, the bar 4 px and the height 30 px plus
        // padding.
        textPaint.setTextSize(10 * density);
    }

    public void setProgress(int progress) {
        // Clamped to 0..MAX, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The text width is taken out of the track so the text still fits at 100%. For a 300 px
        // view with no padding and 30 px text, the track is 270; at 50 the reached part ends at
        // 135, the text spans 135 to 165 and the unreached part runs from 165 to 300.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float centerY = getHeight() / 2f;
        float reachedEnd = getPaddingLeft() + width * progress / MAX;
        float barHeight = textPaint.getTextSize() / 5;
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        // The baseline is moved down by half of ascent plus descent (ascent is negative), which
        // centres the glyphs on centerY.
        canvas.drawText(text, reachedEnd, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawRect(reachedEnd + textWidth, centerY - barHeight / 2, getWidth() - getPaddingRight(),
                centerY + barHeight / 2, unreachedPaint);
    }
}
