/*
 * Switches a RelativeLayout between its own children and four state views, each created on first
 * use. Each show method builds its view once, adds it centered, and hides every other child. Every
 * child that is not a state view counts as content, so showContent makes all of them visible
 * together. viewStatus holds the last status passed to show. The error and no-network views
 * forward taps to whichever retry listener is set at the moment of the tap.
 */
package com.ly.kuaitao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A layout that shows either its content (the children from XML) or one of the states loading,
 * empty, error and no network. The error and no-network views call the retry listener when tapped.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    /**
     * viewStatus reports STATUS_CONTENT before any show call.
     */
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        if (loadingView == null) {
            // The view is created once and kept, so repeated showLoading calls reuse one
            // ProgressBar instead of adding more children.
            loadingView = new ProgressBar(getContext());
            addState(loadingView, false);
        }
        show(STATUS_LOADING, loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = addState(text("暂无数据"), false);
        }
        show(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addState(text("加载失败，点击重试"), true);
        }
        show(STATUS_ERROR, errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = addState(text("网络异常，点击重试"), true);
        }
        show(STATUS_NO_NETWORK, noNetworkView);
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private View addState(View view, boolean retry) {
        // WRAP_CONTENT with CENTER_IN_PARENT centers the state view inside this layout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        if (retry) {
            // The listener is read at tap time, so setOnRetryClickListener works whether it is
            // called before or after the view exists. With no listener set, a tap does nothing.
            view.setOnClickListener(v -> {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            });
        }
        addView(view, params);
        return view;
    }

    /** Shows the state view, or the content when it is null, and hides the rest. */
    private void show(int status, View stateView) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The comparison is by identity. State fields that were never created stay null, and
            // no child equals null, so before any state exists every child counts as content.
            boolean isState = child == loadingView || child == emptyView || child == errorView || child == noNetworkView;
            // Example: showError makes errorView visible and hides all other children. showContent
            // hides the state views and makes every other child visible, including content
            // children the caller had hidden.
            child.setVisibility(stateView == null ? (isState ? GONE : VISIBLE) : (child == stateView ? VISIBLE : GONE));
        }
    }
}
