package com.ly.kuaitao.widget.loadrecycleview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ly.kuaitao.widget.loadrecycleview.widget.LoadingFooter;

/**
 * State of the load-more footer (a LoadingFooter) of a list whose adapter is a HeaderFooterAdapter.
 */
public class LoadMoreHelper {

    /** The footer's state, or Normal while the list has no footer. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            View footer = ((HeaderFooterAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return ((LoadingFooter) footer).getState();
            }
        }
        return LoadingFooter.State.Normal;
    }

    /**
     * Sets the footer's state, adding the footer first if the list has none. A list shorter than
     * one page (pageSize) gets no footer: it has no more pages. On NetWorkError a tap on the footer
     * calls errorListener.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderFooterAdapter)) {
            return;
        }
        HeaderFooterAdapter footerAdapter = (HeaderFooterAdapter) adapter;
        if (footerAdapter.getInnerItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = (LoadingFooter) footerAdapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(activity);
            footerAdapter.addFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        recyclerView.scrollToPosition(footerAdapter.getItemCount() - 1);
    }

    /** Sets the state of the footer the list already has. */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            View footer = ((HeaderFooterAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                ((LoadingFooter) footer).setState(state);
            }
        }
    }
}
