/*
 * ButterKnife view binding for HomePageGameFragment. The constructor looks up eight views by id
 * under the given source view and assigns them to the fragment's fields, and unbind sets those
 * fields back to null. The two must be used in order: bind once, then unbind once.
 */
package com.lordera.tm.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class HomePageGameFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private HomePageGameFragment target;

    public HomePageGameFragment_ViewBinding(HomePageGameFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and its message names the field.
        target.iv_search_result_empty = Utils.findRequiredViewAsType(source, R.id.iv_search_result_empty, "field 'iv_search_result_empty'", LinearLayout.class);
        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvSearchResultEmpty = Utils.findRequiredViewAsType(source, R.id.tv_search_result_empty, "field 'tvSearchResultEmpty'", TextView.class);
        target.rgHomePageTab = Utils.findRequiredViewAsType(source, R.id.rg_home_page_tab, "field 'rgHomePageTab'", RadioGroup.class);
        target.rbHomeTabPaixuTuijian = Utils.findRequiredViewAsType(source, R.id.rb_home_tab_paixu_tuijian, "field 'rbHomeTabPaixuTuijian'", RadioButton.class);
        target.rbHomeTabPaixuRenqi = Utils.findRequiredViewAsType(source, R.id.rb_home_tab_paixu_renqi, "field 'rbHomeTabPaixuRenqi'", RadioButton.class);
        target.rbHomeTabPaixuCancash = Utils.findRequiredViewAsType(source, R.id.rb_home_tab_paixu_cancash, "field 'rbHomeTabPaixuCancash'", RadioButton.class);
    }

    @Override
    public void unbind() {
        HomePageGameFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared before the fields, so a repeated call hits the exception above instead
        // of clearing the fields again.
        this.target = null;

        target.iv_search_result_empty = null;
        target.rvSearchResult = null;
        target.refreshLayout = null;
        target.tvSearchResultEmpty = null;
        target.rgHomePageTab = null;
        target.rbHomeTabPaixuTuijian = null;
        target.rbHomeTabPaixuRenqi = null;
        target.rbHomeTabPaixuCancash = null;
    }
}
