/*
 * Fills a TaskFragment's view fields from its layout, wires the check-in rules link to the
 * fragment, and clears all of it in unbind. The constructor assigns seventeen fields on the
 * fragment, and only one view gets a listener, which is kept here so unbind can detach it. Unbind
 * must follow construction and throws if it is called again after target has been cleared.
 */
package com.lordera.tm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;
import com.lordera.tm.view.MultipleStatusView;
import com.lordera.tm.view.MyNestedScrollView;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Kept only so unbind can remove the listener this view receives.
   */
  private View checkinRulesView;

  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    // Typed lookups also check the view class, so a widget type change in the layout that is not
    // matched in the field fails here with the quoted field name.
    target.tvGoldCoin = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin, "field 'tvGoldCoin'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvGoldCoin2 = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin_2, "field 'tvGoldCoin2'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tvMoney2'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.rvCheckin = Utils.findRequiredViewAsType(source, R.id.rv_checkin, "field 'rvCheckin'", RecyclerView.class);
    target.rvTaskToday = Utils.findRequiredViewAsType(source, R.id.rv_task_today, "field 'rvTaskToday'", RecyclerView.class);
    target.rvTaskAdvanced = Utils.findRequiredViewAsType(source, R.id.rv_task_advanced, "field 'rvTaskAdvanced'", RecyclerView.class);
    // Untyped lookup: the view is assigned as found, without a class check.
    target.father = Utils.findRequiredView(source, R.id.father, "field 'father'");
    target.tvTomorrowGlodCoin = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_glod_coin, "field 'tvTomorrowGlodCoin'", TextView.class);
    // Bound through the main_multiplestatusview id, not an id matching the field name, so that id
    // must stay in the layout.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
    target.rvKingKongDistrict = Utils.findRequiredViewAsType(source, R.id.rv_king_kong_district, "field 'rvKingKongDistrict'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyNestedScrollView.class);
    target.ivBgTop = Utils.findRequiredView(source, R.id.iv_bg_top, "field 'ivBgTop'");
    target.llTab1 = Utils.findRequiredView(source, R.id.ll_tab_1, "field 'llTab1'");
    target.llTab2 = Utils.findRequiredView(source, R.id.ll_tab_2, "field 'llTab2'");
    target.groupAdvanced = Utils.findRequiredView(source, R.id.group_advanced, "field 'groupAdvanced'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_checkin_rules, "method 'checkinRules'");
    checkinRulesView = view;
    // Clicks go through a debouncing listener, which drops further clicks until a re-enable step
    // posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkinRules();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled before the fragment's fields are cleared through
    // it.
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoldCoin = null;
    target.tvMoney = null;
    target.tvGoldCoin2 = null;
    target.tvMoney2 = null;
    target.tvDays = null;
    target.rvCheckin = null;
    target.rvTaskToday = null;
    target.rvTaskAdvanced = null;
    target.father = null;
    target.tvTomorrowGlodCoin = null;
    target.multipleStatusView = null;
    target.rvKingKongDistrict = null;
    target.scrollView = null;
    target.ivBgTop = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.groupAdvanced = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    checkinRulesView.setOnClickListener(null);
    checkinRulesView = null;
  }
}
