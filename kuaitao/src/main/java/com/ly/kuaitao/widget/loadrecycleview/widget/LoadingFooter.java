/*
 * Shows the footer row of a loading list in one of four states: idle, loading, end of data, or
 * network error. Callers switch it with setState. Each state except Normal has its own child view,
 * which starts as a ViewStub in the inflated layout and is inflated the first time its state is
 * entered. After that the view is only shown or hidden. Every transition first hides the other
 * states' views, so at most one of the three is visible. A call with the current state returns at
 * once and touches no views.
 */
package com.ly.kuaitao.widget.loadrecycleview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.kuaitao.R;

public class LoadingFooter extends RelativeLayout {

    /**
     * Starts as Normal. setState compares against it to skip repeated transitions, so it must only
     * change inside setState.
     */
    protected State state = State.Normal;
    /**
     * Each stays null until its state is first entered and its ViewStub is inflated. After that it
     * is cached and only its visibility changes.
     */
    private View loadingView, networkErrorView, endView;
    /**
     * progressBar and loadingText are looked up inside loadingView at the moment it is inflated,
     * so they are non-null whenever loadingView is.
     */
    private ProgressBar progressBar;
    private TextView loadingText;

    /**
     * Normal shows none of the child views. Loading, TheEnd and NetWorkError each show only their
     * own view.
     */
    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    public LoadingFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        // load the layout
        inflate(context, R.layout.common_list_footer, this);
        setOnClickListener(null);
        // The field already holds Normal here, so this call returns at the equality check and
        // inflates nothing.
        State status = State.Normal;
        setState(status, true);
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        setState(status, true);
    }

    /**
     * With showView false the state is still recorded and the stub inflated, but the view stays
     * GONE. Because of the early return, a later setState(Loading, true) after setState(Loading,
     * false) changes nothing, and the view stays hidden until the state changes.
     */
    public void setState(State status, boolean showView) {
        if (state == status)
            return;
        state = status;
        switch (status) {
            case Normal:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }

                break;
            case Loading:
                setOnClickListener(null);

                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }
                if (loadingView == null) {
                    // A ViewStub replaces itself when inflated and can be inflated only once.
                    // Caching the result means this lookup runs a single time, before the stub
                    // leaves the hierarchy.
                    loadingView = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
                    progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
                    loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }

                // Overrides the VISIBLE set just above, so showView alone decides the final
                // visibility.
                loadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.list_footer_loading);
                break;
            case TheEnd:
                setOnClickListener(null);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (networkErrorView!=null){
                    networkErrorView.setVisibility(View.GONE);
                }

                if (endView == null) {
                    endView = ((ViewStub) findViewById(R.id.end_viewstub)).inflate();
                } else {
                    endView.setVisibility(View.VISIBLE);
                }
                endView.setVisibility(showView ? View.VISIBLE : View.GONE);
                break;
            // Unlike the other states, this one does not clear the click listener, so any listener
            // a caller set on the footer stays active.
            case NetWorkError:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                if (networkErrorView==null){
                    networkErrorView = ((ViewStub) findViewById(R.id.network_error_viewstub)).inflate();
                }
                else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                networkErrorView.setVisibility(showView ? View.VISIBLE : View.GONE);

                break;

            default:
                break;
        }
    }
}
