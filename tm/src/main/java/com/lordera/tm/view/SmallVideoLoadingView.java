/*
 * Draws an indeterminate loading bar: a horizontally centred line that widens by a fixed step each
 * frame and grows more opaque, then snaps back to its minimum width. A Handler re-posts message 1
 * every mTimePeriod ms, and each message invalidates the view, so onDraw both advances and paints
 * the animation. The loop starts in the constructor, restarts on attach and stops on detach.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lordera.tm.R;
import com.lordera.tm.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmallVideoLoadingView extends View {
    private int mTimePeriod = 16;//更新频率
    private int mItemWidth = 40;//增加的速度
    private int mWidth;
    private int mHeight;
    private int mDefaultWidth;
    private int mDefaultHeight;
    private int mMinProgressWidth;
    /**
     * Current line length in pixels; it runs from mMinProgressWidth up to one step past 85% of
     * mWidth.
     */
    private int mProgressWidth;
    private Paint mPaint;
    private String mColor;
    private int mCurrColorValue;
    private int mResetCount;
    private Handler mHandler;

    public SmallVideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        String color = array.getString(R.styleable.LoadingView_loadingColor);
        // Pixel defaults of 600 wide, 5 high and a 100 minimum apply when the attributes are
        // absent.
        mDefaultWidth = (int) array.getDimension(R.styleable.LoadingView_loadingWidth, 600);
        mDefaultHeight = (int) array.getDimension(R.styleable.LoadingView_loadingHeight, 5);
        mMinProgressWidth = (int) array.getDimension(R.styleable.LoadingView_loadingMinWidth, 100);

        mProgressWidth = mMinProgressWidth;

        // matches() needs the whole string to fit, so only "#" plus six hex digits passes; an
        // eight-digit ARGB value throws.
        Pattern pattern = Pattern.compile("^#[A-Fa-f0-9]{6}");

        if (color == null) {
            mColor = "#808080";
        } else {
            Matcher matcher = pattern.matcher(color);
            if (matcher.matches()) {
                mColor = color;
            } else {
                throw new IllegalArgumentException("wrong color string type!");
            }
        }

        array.recycle();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor(mColor));

        // Created without a Looper, so it runs on the thread that builds the view. Each message
        // schedules the next, keeping the redraw loop going.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                this.sendEmptyMessageDelayed(1, mTimePeriod);
            }
        };
        mHandler.sendEmptyMessageDelayed(1, mTimePeriod);
    }

    public SmallVideoLoadingView(Context context) {
        this(context, null);
    }

    public SmallVideoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTimePeriod(int time) {
        if (time > 0) {
            mTimePeriod = time;
        }
    }

    /**
     * onDraw divides by this value, so it must not be zero.
     */
    public void setmIteWidth(int width) {
        mItemWidth = width;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the pending message first keeps the constructor's post and this one from
        // running two loops at once.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, mTimePeriod);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getValue(widthMeasureSpec, true);
        int height = getValue(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST caps the default at the offered size. For example, wrap_content in a 400 px parent
     * gives min(600, 400) = 400. EXACTLY uses the offered size, and UNSPECIFIED uses the default.
     */
    private int getValue(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(isWidth ? mDefaultWidth : mDefaultHeight, size);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                result = isWidth ? mDefaultWidth : mDefaultHeight;
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        mProgressWidth = mMinProgressWidth;
        // A view narrower than the minimum line length is rejected outright.
        if (mWidth < mProgressWidth) {
            throw new IllegalArgumentException("the progressWidth must less than mWidth");
        }

        // The stroke is as thick as the view is tall.
        mPaint.setStrokeWidth(mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 600, step 40 and minimum 100, the line grows 100→140→…→540. At 540 it is no
        // longer below 510, so it resets to 100.
        if (mProgressWidth < mWidth * 0.85) {
            mProgressWidth += mItemWidth;
        } else {
            mProgressWidth = mMinProgressWidth;
            mCurrColorValue = 0;
        }
        // The integer division gives whole steps, and each step adds 12.75 to alpha. For example,
        // 540 gives step 11 and alpha 140, while small steps are clamped up to 20.
        double step = (mProgressWidth - mMinProgressWidth) / mItemWidth;
        mCurrColorValue = (int) (step * 0.05 * 255);
        if (mCurrColorValue > 255) {
            mCurrColorValue = 255;
        }
        if (mCurrColorValue < 20) {
            mCurrColorValue = 20;
        }
        LogUtil.d("SmallVideoLoadingView", "mCurrColorValue:" + mCurrColorValue + " mProgressWidth:" + mProgressWidth + " mWidth:" + mWidth);
        mPaint.setAlpha(mCurrColorValue);
        // The line is centred on mWidth/2, and its y uses mDefaultHeight rather than the measured
        // height.
        canvas.drawLine(mWidth / 2 - mProgressWidth / 2, mDefaultHeight / 1.4F, mWidth / 2 + mProgressWidth / 2,
                mDefaultHeight / 1.4F, mPaint);
    }
}
