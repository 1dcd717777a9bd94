/*
 * A custom view that draws two rainbow-gradient strokes, each a third of a rounded rectangle's
 * outline, chasing each other clockwise around that outline in an endless linear loop. The first
 * layout builds the outline path and its length once; the animator's update listener stores a 0–1
 * progress value and invalidates. Each onDraw turns that progress into a start and stop distance
 * for each stroke, cuts those pieces out of the outline with PathMeasure, and strokes them with a
 * gradient running from tail to head. startAnim must be called for anything to move.
 */
package com.ly.lxdr.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lordera.tm.utils.LogUtil;

/**
 * 描述：两个部分矩形线条进行旋转
 */

public class WhirlSquareLineViewV5 extends View {

    private static final String TAG = "WhirlSquareLineViewV5";
    /**
     * Used both as stroke width and as the inset of the outline from the view edges, so the half
     * of the stroke lying outside the path stays inside the view.
     */
    private static final int DEFAULT_PAINT_WIDTH = 5;
    private static final int DEFAULT_RADIUS = 27;
    private static final int DEFAULT_DURATION = 3000;
    /**
     * Each stroke covers this fraction of the outline's measured length.
     */
    private static final float DEFAULT_LINE_SIZE_RATE = 1f / 3f;

    private Paint rectanglePaint, linePaint;
    private Path sourcePath, dstPath;
    private Path dst2Path, dst3Path;
    private ValueAnimator valueAnimator;
    private RectF rectangleRectF;
    /**
     * Animator progress in 0..1; progress 0 and 1 map to points one full lap apart, that is the
     * same spot, so each repeat continues without a jump.
     */
    private float animatedValue;
    private int radius;

    private PathMeasure pathMeasure, pathMeasure2;
    /**
     * Measured perimeter of the inset rounded outline, set once in initSize and used to convert
     * progress into distance and to wrap distances past one lap.
     */
    private float length;
    private static final float DEFAULT_START_OFFSET = 0;
    /**
     * Distance along the outline of each stroke's head at progress 0; set from the view size in
     * initSize.
     */
    private float startOffset;
    private float startOffset2;
    private int startX, startY, startX2, startY2;
    private int width, height;
    /**
     * Holds the canvas passed to the current onDraw so the draw helpers can use it; it is only
     * meaningful during that call.
     */
    private Canvas canvas;
    private boolean isInit = false;

    public WhirlSquareLineViewV5(Context context) {
        this(context, null);
    }

    public WhirlSquareLineViewV5(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhirlSquareLineViewV5(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up paints and the animator; sizes and paths wait for layout because the view has no
     * dimensions yet.
     */
    private void init(Context context) {
        radius = DEFAULT_RADIUS;
        isInit = false;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DEFAULT_PAINT_WIDTH);

        rectanglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectanglePaint.setStyle(Paint.Style.STROKE);
        rectanglePaint.setColor(Color.parseColor("#FF979797"));
        rectanglePaint.setStrokeWidth(DEFAULT_PAINT_WIDTH);

        valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only stores the value and requests a redraw; all geometry is recomputed from it
                // in onDraw.
                animatedValue = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        valueAnimator.setDuration(DEFAULT_DURATION);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());

        dstPath = new Path();
        dst2Path = new Path();
        dst3Path = new Path();

        startOffset = DEFAULT_START_OFFSET;
        startOffset2 = DEFAULT_START_OFFSET;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtil.e(TAG, "onLayout()");
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are captured on the first layout only; later layouts keep the first width, height,
        // outline and length.
        if (!isInit) {
            isInit = true;
            initSize();
        }

    }

    /**
     * Builds the inset outline, measures its length and sets both stroke offsets; onDraw reads
     * these, so it relies on this having run.
     */
    private void initSize() {
        LogUtil.e(TAG, "initSize()");
        width = getWidth();
        height = getHeight();

        startX = DEFAULT_PAINT_WIDTH;
        startY = DEFAULT_PAINT_WIDTH;
        rectangleRectF = new RectF(startX, startY, width - startX, height - startY);

        sourcePath = new Path();
        sourcePath.addRoundRect(rectangleRectF, radius, radius, Path.Direction.CW);

        pathMeasure = new PathMeasure();
        pathMeasure.setPath(sourcePath, true);
        length = pathMeasure.getLength();

        startX2 = DEFAULT_PAINT_WIDTH;
        startY2 = DEFAULT_PAINT_WIDTH;

        pathMeasure2 = new PathMeasure();
        pathMeasure2.setPath(sourcePath, true);

        // The offsets differ by width + height, which is more than half of the measured length
        // because the outline is inset and its corners rounded, so the strokes start roughly
        // opposite each other.
        startOffset = width;
        startOffset2 = width + height + width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        drawPartRectangle();
        drawPartRectangle2();
    }

    private void drawRectangle() {
        canvas.save();

        canvas.drawPath(sourcePath, rectanglePaint);

        canvas.restore();
    }

    /**
     * Draws the first stroke; PathMeasure cannot take a range past one lap, so the range from
     * getStartAndStop is split or shifted into 0..length first.
     */
    private void drawPartRectangle() {
        canvas.save();

        dstPath.reset();
        dstPath.moveTo(startX, startY);
        dst2Path.reset();
        dst2Path.moveTo(startX, startY);

        float[] startAndStop = getStartAndStop();

        // Example with length 600: tail 540 and head 740 give the pieces 540..600 and 0..140, both
        // drawn with one gradient from the tail point to the head point.
        if (startAndStop[1] > length && startAndStop[0] < length) {//当子线结束点超过一圈时，作绘制
            float dstPathStop = startAndStop[1] - length;

            float[] endPointStart = new float[2];
            float[] endTanStart = new float[2];
            pathMeasure.getPosTan(startAndStop[0], endPointStart, endTanStart);

            float[] endPointStop = new float[2];
            float[] endTanStop = new float[2];
            pathMeasure.getPosTan(dstPathStop, endPointStop, endTanStop);

            setPaintShader(endPointStart, endPointStop);

            pathMeasure.getSegment(startAndStop[0], length, dstPath, true);
            pathMeasure.getSegment(0, dstPathStop, dst2Path, true);

            canvas.drawPath(dstPath, linePaint);
            canvas.drawPath(dst2Path, linePaint);
        } else if (startAndStop[1] > length && startAndStop[0] > length) {//当两个均超过一圈时，作减一圈处理
            float dstPathStart = startAndStop[0] - length;
            float dstPathStop = startAndStop[1] - length;

            float[] endPointStart = new float[2];
            float[] endTanStart = new float[2];
            pathMeasure.getPosTan(dstPathStart, endPointStart, endTanStart);

            float[] endPointStop = new float[2];
            float[] endTanStop = new float[2];
            pathMeasure.getPosTan(dstPathStop, endPointStop, endTanStop);

            setPaintShader(endPointStart, endPointStop);

            pathMeasure.getSegment(dstPathStart, dstPathStop, dstPath, true);

            canvas.drawPath(dstPath, linePaint);
        } else {
            float[] endPointStart = new float[2];
            float[] endTanStart = new float[2];
            pathMeasure.getPosTan(startAndStop[0], endPointStart, endTanStart);

            float[] endPointStop = new float[2];
            float[] endTanStop = new float[2];
            pathMeasure.getPosTan(startAndStop[1], endPointStop, endTanStop);

            setPaintShader(endPointStart, endPointStop);

            pathMeasure.getSegment(startAndStop[0], startAndStop[1], dstPath, true);

            canvas.drawPath(dstPath, linePaint);
        }

        canvas.restore();
    }

    /**
     * Same splitting as drawPartRectangle, applied to the second stroke's range through
     * pathMeasure2.
     */
    private void drawPartRectangle2() {
        canvas.save();

        dst3Path.reset();
        dst3Path.moveTo(startX2, startY2);

        float[] startAndStop = getStartAndStop2();

        if (startAndStop[1] > length && startAndStop[0] < length) {
            float dstPathStop = startAndStop[1] - length;

            float[] endPointStart = new float[2];
            float[] endTanStart = new float[2];
            pathMeasure2.getPosTan(startAndStop[0], endPointStart, endTanStart);

            float[] endPointStop = new float[2];
            float[] endTanStop = new float[2];
            pathMeasure2.getPosTan(dstPathStop, endPointStop, endTanStop);

            // linePaint is shared by both strokes, so each one sets its own gradient just before
            // drawing and replaces the previous one.
            setPaintShader(endPointStart, endPointStop);

            pathMeasure2.getSegment(startAndStop[0], length, dst3Path, true);
            pathMeasure2.getSegment(0, dstPathStop, dst2Path, true);

            canvas.drawPath(dst3Path, linePaint);
            canvas.drawPath(dst2Path, linePaint);
        } else if (startAndStop[1] > length && startAndStop[0] > length) {
            float dstPathStart = startAndStop[0] - length;
            float dstPathStop = startAndStop[1] - length;

            float[] endPointStart = new float[2];
            float[] endTanStart = new float[2];
            pathMeasure2.getPosTan(dstPathStart, endPointStart, endTanStart);

            float[] endPointStop = new float[2];
            float[] endTanStop = new float[2];
            pathMeasure2.getPosTan(dstPathStop, endPointStop, endTanStop);

            setPaintShader(endPointStart, endPointStop);

            pathMeasure2.getSegment(dstPathStart, dstPathStop, dst3Path, true);

            canvas.drawPath(dst3Path, linePaint);
        } else {
            float[] endPointStart = new float[2];
            float[] endTanStart = new float[2];
            pathMeasure2.getPosTan(startAndStop[0], endPointStart, endTanStart);

            float[] endPointStop = new float[2];
            float[] endTanStop = new float[2];
            pathMeasure2.getPosTan(startAndStop[1], endPointStop, endTanStop);

            setPaintShader(endPointStart, endPointStop);

            pathMeasure2.getSegment(startAndStop[0], startAndStop[1], dst3Path, true);

            canvas.drawPath(dst3Path, linePaint);
        }

        canvas.restore();
    }

    /**
     * The head moves from startOffset to startOffset + length over one cycle and the tail trails
     * it by a third of the length. Example: length 600 and startOffset 150 at progress 0 give a
     * tail of -50, so both ends shift up one lap to [550, 750], which drawPartRectangle splits at
     * the lap end.
     */
    private float[] getStartAndStop() {
        float start = startOffset + animatedValue * length;
        float stop = startOffset + animatedValue * length;
        if (start - DEFAULT_LINE_SIZE_RATE * length < 0) {
            start += length;
            stop += length;
        }
        return new float[]{start - DEFAULT_LINE_SIZE_RATE * length, stop};
    }

    private float[] getStartAndStop2() {
        // No upward shift is needed here: startOffset2 is 2·width + height and length is below
        // 2·(width + height), so the tail is always above zero.
        float start = startOffset2 + animatedValue * length;
        float stop = startOffset2 + animatedValue * length;
        // On a short, wide view startOffset2 can exceed a lap, and late in the cycle the head then
        // passes two laps; a line wholly past the first lap is moved back one lap.
        if (start - DEFAULT_LINE_SIZE_RATE * length > length) {
            start -= length;
            stop -= length;
        }
        return new float[]{start - DEFAULT_LINE_SIZE_RATE * length, stop};
    }

    /**
     * Restarts from progress 0; the null checks only guard the animator field, which init always
     * sets.
     */
    public void startAnim() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public void cancelAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * end() jumps to progress 1, which puts the strokes where progress 0 would.
     */
    public void endAnim() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    /**
     * The gradient runs in a straight line from the tail point to the head point and is clamped
     * beyond them, so each stroke's colours span its own ends whatever its position on the
     * outline.
     */
    private void setPaintShader(float p1[], float p2[]) {
        int[] colors = new int[]{Color.parseColor("#FF2727"), Color.parseColor("#FF3D3D"),
                Color.parseColor("#EDE924"), Color.parseColor("#5CE767"),
                Color.parseColor("#40E0EC"), Color.parseColor("#7A67FF"),
                Color.parseColor("#FF66D7"), Color.parseColor("#FF7C7C")};
        LinearGradient linearGradient = new LinearGradient(p1[0], p1[1], p2[0], p2[1],
                colors, null, Shader.TileMode.CLAMP);
        linePaint.setShader(linearGradient);
    }
}
