/*
 * Rounds the corners of a frame layout. It draws the children into an offscreen layer and then
 * erases a small wedge at each rounded corner. Radii come from styleable attributes, with one
 * shared value and optional per-corner overrides; a corner with radius 0 stays square.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lordera.tm.R;

public class RoundFrameLayout extends FrameLayout {
    private Paint roundPaint;
    private Paint imagePaint;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //画笔
        roundPaint = new Paint();
        //画笔颜色任意
        roundPaint.setColor(0xffffffff);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where the drawn shape is transparent, so this opaque
        // paint erases whatever it covers; only its alpha matters.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        // With no transfer mode, the layer is composited normally when the canvas is restored.
        imagePaint.setXfermode(null);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes, as from the one-argument constructor, no corner is rounded.
        if (attrs == null) {
            topLeftRadius = 0;
            topRightRadius = 0;
            bottomLeftRadius = 0;
            bottomRightRadius = 0;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout, defStyleAttr, 0);
            // radius is the default for all corners; the others override single corners
            topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radius, 0);
            topRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radius, 0);
            bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radius, 0);
            bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radius, 0);
            topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusTopLeft, topLeftRadius);
            topRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusTopRight, topRightRadius);
            bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusBottomLeft, bottomLeftRadius);
            bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusBottomRight, bottomRightRadius);
            typedArray.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //在切割之前把图像绘制好
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        //再把 画好的图像 切割成圆形/圆角
        super.dispatchDraw(canvas);
        // These erasing draws must follow super.dispatchDraw and stay inside the layer. Drawn
        // straight onto the view's canvas, DST_OUT would also clear what lies beneath this view.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        // Composites the layer, with its erased corners now transparent, back onto the canvas.
        canvas.restore();
    }

    /**
     * 用于绘制左上角圆角
     */
    private void drawTopLeft(Canvas canvas) {
        // The wedge is the corner square minus a quarter circle. With radius 20 the path runs
        // (0,20) to (0,0) to (20,0), then arcs counterclockwise on the oval (0,0,40,40) from its
        // top point back to (0,20).
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            //画出弧形
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制右上角圆角
     */
    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // The arc starts at the oval's right point (width, r) and turns 90 degrees back to its
            // top point (width - r, 0).
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制左下角圆角
     */
    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // The arc runs clockwise from the oval's bottom point (r, height) to its left point
            // (0, height - r).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * 绘制右下角圆角
     */
    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // The arc runs clockwise from the oval's right point (width, height - r) to its bottom
            // point (width - r, height).
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }
}
