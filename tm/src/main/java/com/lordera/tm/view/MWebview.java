/*
 * A WebView that reports scroll changes to a listener and can keep its parent from intercepting a
 * drag. preventParentTouchEvent sets a flag. While it is set, each move event asks the parent not
 * to intercept, and an up or cancel event releases the parent and clears the flag. The flag
 * therefore lasts for one gesture and must be set again for the next.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * 可阻止父容器拦截滑动事件并回调滚动变化的WebView
 */
public class MWebview extends WebView {

    private MScrollChangeListener mScrollChangeListener;

    /**
     * Set by preventParentTouchEvent and cleared at the end of a gesture.
     */
    boolean mPreventParentTouch;

    public MWebview(Context p_Context) {
        super(p_Context);
    }

    public MWebview(Context p_Context, AttributeSet p_AttributeSet) {
        super(p_Context, p_AttributeSet);
    }

    public MWebview(Context p_Context, AttributeSet p_AttributeSet, int p_DefStyle) {
        super(p_Context, p_AttributeSet, p_DefStyle);
    }

    public MWebview(Context p_Context, AttributeSet p_AttributeSet, int p_DefStyle, boolean p_Private) {
        super(p_Context, p_AttributeSet, p_DefStyle, p_Private);
    }

    @Override
    protected void onMeasure(int p_WidthMeasureSpec, int p_HeightMeasureSpec) {
        super.onMeasure(p_WidthMeasureSpec, p_HeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent p_Event) {

        // The WebView always handles the event first, so scrolling works whether or not the flag
        // is set.
        boolean result = super.onTouchEvent(p_Event);

        if (mPreventParentTouch) {
            switch (p_Event.getAction()) {
                // Ending the gesture gives interception back to the parent and resets the flag, so
                // later gestures behave normally.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    requestDisallowInterceptTouchEvent(false);
                    mPreventParentTouch = false;

                    break;
                // Moves return true rather than the result from super, after asking the parent
                // again not to intercept.
                case MotionEvent.ACTION_MOVE:
                    requestDisallowInterceptTouchEvent(true);
                    return true;
            }
        }


        return result;
    }

    public void setScrollChangeListener(MScrollChangeListener p_ScrollListener) {
        mScrollChangeListener = p_ScrollListener;
    }

    @Override
    protected void onScrollChanged(int p_Left, int p_Top, int p_OldLeft, int p_OldTop) {
        super.onScrollChanged(p_Left, p_Top, p_OldLeft, p_OldTop);

        // With no listener set, scroll changes are only handled by the WebView itself.
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(p_Left, p_Top, p_OldLeft, p_OldTop);
        }

    }

    /**
     * Takes effect only while a gesture is in progress; the next up or cancel event clears it.
     */
    public void preventParentTouchEvent() {
        mPreventParentTouch = true;
    }


    public interface MScrollChangeListener {
        void onScrollChanged(int p_Left, int p_Top, int p_OldLeft, int p_OldTop);
    }

}
