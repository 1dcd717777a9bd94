/*
 * Looks up the five views that HomePageComplateFragment declares with BindView and stores each in
 * its field; binding fails at once if any view is missing or has another type. unbind clears
 * target and the fields and throws if called a second time. No clicks are bound, so there are no
 * listeners to detach.
 */
package com.lordera.tm.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class HomePageComplateFragment_ViewBinding implements Unbinder {
    private HomePageComplateFragment target;

    public HomePageComplateFragment_ViewBinding(HomePageComplateFragment target, View source) {
        this.target = target;

        // Lookups run in field order, so the first missing view stops binding with its field named
        // in the error, and later fields stay unset.
        target.iv_search_result_empty = Utils.findRequiredViewAsType(source, R.id.iv_search_result_empty, "field 'iv_search_result_empty'", LinearLayout.class);
        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvSearchResultEmpty = Utils.findRequiredViewAsType(source, R.id.tv_search_result_empty, "field 'tvSearchResultEmpty'", TextView.class);
        target.rgHomePageTab = Utils.findRequiredViewAsType(source, R.id.rg_home_page_tab, "field 'rgHomePageTab'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        HomePageComplateFragment target = this.target;
        // The null check makes unbind single-use: the first call clears target, and any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_search_result_empty = null;
        target.rvSearchResult = null;
        target.refreshLayout = null;
        target.tvSearchResultEmpty = null;
        target.rgHomePageTab = null;
    }
}
