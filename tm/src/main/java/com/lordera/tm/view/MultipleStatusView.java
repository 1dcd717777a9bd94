/*
 * Switches a container between its content and one status view at a time. Each show method creates
 * its status view on first use, adds it as a child, and then show() sets the visibility of every
 * child. mViewStatus records the last state chosen. A state that is never shown adds no view.
 */
package com.lordera.tm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a page's content (its children in the layout) and shows, in its place, one of the states
 * loading, empty, error or no network. Tapping the empty, error or no-network view calls the retry
 * listener.
 */
public class MultipleStatusView extends FrameLayout {
    /**
     * These values are what getViewStatus returns.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private View mLoadingView;
    private TextView mEmptyView;
    private TextView mErrorView;
    private TextView mNoNetworkView;
    private OnClickListener mOnRetryClickListener;
    /**
     * The starting value is content, because no status view exists yet.
     */
    private int mViewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void showLoading() {
        // The loading view is created once and reused. Later calls only change visibility.
        if (mLoadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            mLoadingView = progressBar;
            // It is centred at its own size, unlike the text views, which fill the container.
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        show(STATUS_LOADING, mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            // The empty text gets the same click handler from statusText, so tapping it also calls
            // the retry listener.
            mEmptyView = statusText("暂无数据");
        }
        show(STATUS_EMPTY, mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = statusText("加载失败，点击重试");
        }
        show(STATUS_ERROR, mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = statusText("网络不可用，点击重试");
        }
        show(STATUS_NO_NETWORK, mNoNetworkView);
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    private TextView statusText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#FF929292"));
        view.setGravity(Gravity.CENTER);
        // The listener is read when the tap happens, so setOnRetryClickListener may be called
        // before or after this view exists.
        view.setOnClickListener(v -> {
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onClick(v);
            }
        });
        // Filling the container makes the whole area the tap target and covers the content while
        // it is shown.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Shows the given status view alone, or with none given, the content alone.
     */
    private void show(int status, View statusView) {
        mViewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Status views are recognised by identity with the four fields, so every other child
            // counts as content.
            boolean isStatusView = child == mLoadingView || child == mEmptyView || child == mErrorView || child == mNoNetworkView;
            if (statusView == null) {
                // For example, with children [content, loading], the content becomes VISIBLE and
                // loading becomes GONE.
                child.setVisibility(isStatusView ? GONE : VISIBLE);
            } else {
                // Content children are hidden here as well, since they never match statusView.
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            }
        }
    }
}
