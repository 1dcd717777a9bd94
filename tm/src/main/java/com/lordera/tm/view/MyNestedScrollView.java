/*
 * Reports scroll edges: each vertical scroll change is checked against the first child's height,
 * and the listener set through setScanScrollChangedListener is called.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that tells its listener when the scroll reaches the top or the bottom.
 */
public class MyNestedScrollView extends NestedScrollView {
    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes where t equals oldt, meaning horizontal-only scrolls, are ignored.
        if (mSmartScrollChangedListener == null || t == oldt) {
            return;
        }
        if (t == 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
