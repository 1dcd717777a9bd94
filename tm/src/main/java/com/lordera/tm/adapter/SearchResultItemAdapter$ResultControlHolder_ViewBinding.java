/*
 * Fills the view fields of SearchResultItemAdapter.ResultControlHolder from an inflated row and
 * clears them again. The constructor looks up each of the ten views by resource id and casts it to
 * the field's type, and unbind nulls the same ten fields and works only once. ButterKnife.bind in
 * the holder's constructor finds this class by the holder's binary name, so the two names must
 * stay in step.
 */
package com.lordera.tm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SearchResultItemAdapter$ResultControlHolder_ViewBinding implements Unbinder {
  private SearchResultItemAdapter.ResultControlHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view has another type, and the
   * quoted string names the field in that error. A layout missing any of these ids therefore fails
   * when the holder is created, not later in onBindResultControlHolder.
   */
  public SearchResultItemAdapter$ResultControlHolder_ViewBinding(SearchResultItemAdapter.ResultControlHolder target,
      View source) {
    this.target = target;

    target.ivResultItemMoneyPatternWx = Utils.findRequiredViewAsType(source, R.id.iv_result_item_money_pattern_wx, "field 'ivResultItemMoneyPatternWx'", ImageView.class);
    target.ivResultItemMoneyPatternZfb = Utils.findRequiredViewAsType(source, R.id.iv_result_item_money_pattern_zfb, "field 'ivResultItemMoneyPatternZfb'", ImageView.class);
    target.ivResultItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_result_item_icon, "field 'ivResultItemIcon'", ImageView.class);
    target.tvResultItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_item_title, "field 'tvResultItemTitle'", TextView.class);
    target.tvResultItemContent = Utils.findRequiredViewAsType(source, R.id.tv_result_item_content, "field 'tvResultItemContent'", TextView.class);
    target.tvResultItemMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_result_item_max_money, "field 'tvResultItemMaxMoney'", TextView.class);
    // This holder binds ll_result_item_cash as a LinearLayout, while ResultHolder binds
    // fl_result_item_cash as a FrameLayout, so the two row layouts are not interchangeable.
    target.llResultItemCash = Utils.findRequiredViewAsType(source, R.id.ll_result_item_cash, "field 'llResultItemCash'", LinearLayout.class);
    target.btnResultItemNocash = Utils.findRequiredViewAsType(source, R.id.btn_result_item_nocash, "field 'btnResultItemNocash'", TextView.class);
    target.tvResultItemCondition = Utils.findRequiredViewAsType(source, R.id.tv_result_item_condition, "field 'tvResultItemCondition'", TextView.class);
    target.tvResultItemLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_result_item_like_num, "field 'tvResultItemLikeNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultItemAdapter.ResultControlHolder target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResultItemMoneyPatternWx = null;
    target.ivResultItemMoneyPatternZfb = null;
    target.ivResultItemIcon = null;
    target.tvResultItemTitle = null;
    target.tvResultItemContent = null;
    target.tvResultItemMaxMoney = null;
    target.llResultItemCash = null;
    target.btnResultItemNocash = null;
    target.tvResultItemCondition = null;
    target.tvResultItemLikeNum = null;
  }
}
