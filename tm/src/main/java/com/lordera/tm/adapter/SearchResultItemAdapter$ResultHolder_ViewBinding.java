/*
 * Wires the fifteen views of SearchResultItemAdapter.ResultHolder from an inflated search row and
 * releases them on unbind. The constructor resolves each id against source and casts it to the
 * field's declared type. unbind nulls the same fifteen fields and guards against a second call.
 * ButterKnife.bind in ResultHolder's constructor finds this class by the holder's binary name, so
 * renaming the holder means renaming this class. Any field added to the holder with @BindView
 * needs a matching lookup here and a matching null in unbind.
 */
package com.lordera.tm.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class SearchResultItemAdapter$ResultHolder_ViewBinding implements Unbinder {
  private SearchResultItemAdapter.ResultHolder target;

  /**
   * These lookups finish before ResultHolder's constructor reads tvResultItemCash to capture
   * cashText, so that field must be assigned here. A missing id or a view of the wrong class
   * throws from findRequiredViewAsType, with the quoted field name in the message.
   */
  public SearchResultItemAdapter$ResultHolder_ViewBinding(SearchResultItemAdapter.ResultHolder target, View source) {
    this.target = target;

    target.ivResultItemMoneyPatternWx = Utils.findRequiredViewAsType(source, R.id.iv_result_item_money_pattern_wx, "field 'ivResultItemMoneyPatternWx'", ImageView.class);
    target.ivResultItemMoneyPatternZfb = Utils.findRequiredViewAsType(source, R.id.iv_result_item_money_pattern_zfb, "field 'ivResultItemMoneyPatternZfb'", ImageView.class);
    target.ivResultItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_result_item_icon, "field 'ivResultItemIcon'", ImageView.class);
    target.tvResultItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_item_title, "field 'tvResultItemTitle'", TextView.class);
    target.tvResultItemContent = Utils.findRequiredViewAsType(source, R.id.tv_result_item_content, "field 'tvResultItemContent'", TextView.class);
    target.tvResultItemMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_result_item_max_money, "field 'tvResultItemMaxMoney'", TextView.class);
    target.btnResultItemNocash = Utils.findRequiredViewAsType(source, R.id.btn_result_item_nocash, "field 'btnResultItemNocash'", TextView.class);
    target.tvResultItemCondition = Utils.findRequiredViewAsType(source, R.id.tv_result_item_condition, "field 'tvResultItemCondition'", TextView.class);
    target.tvResultItemLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_result_item_like_num, "field 'tvResultItemLikeNum'", TextView.class);
    target.tvResultItemZhankai = Utils.findRequiredViewAsType(source, R.id.tv_result_item_zhankai, "field 'tvResultItemZhankai'", TextView.class);
    target.tvResultItemTimecoin = Utils.findRequiredViewAsType(source, R.id.tv_result_item_timecoin, "field 'tvResultItemTimecoin'", TextView.class);
    // The cash area is bound as a FrameLayout here. The control row binds a LinearLayout under a
    // different id.
    target.flResultItemCash = Utils.findRequiredViewAsType(source, R.id.fl_result_item_cash, "field 'flResultItemCash'", FrameLayout.class);
    target.ivResultItemRandomReward = Utils.findRequiredViewAsType(source, R.id.iv_result_item_random_reward, "field 'ivResultItemRandomReward'", ImageView.class);
    target.llGuideFlag = Utils.findRequiredViewAsType(source, R.id.ll_guide_flag, "field 'llGuideFlag'", LinearLayout.class);
    target.tvResultItemCash = Utils.findRequiredViewAsType(source, R.id.tv_result_item_cash, "field 'tvResultItemCash'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultItemAdapter.ResultHolder target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResultItemMoneyPatternWx = null;
    target.ivResultItemMoneyPatternZfb = null;
    target.ivResultItemIcon = null;
    target.tvResultItemTitle = null;
    target.tvResultItemContent = null;
    target.tvResultItemMaxMoney = null;
    target.btnResultItemNocash = null;
    target.tvResultItemCondition = null;
    target.tvResultItemLikeNum = null;
    target.tvResultItemZhankai = null;
    target.tvResultItemTimecoin = null;
    target.flResultItemCash = null;
    target.ivResultItemRandomReward = null;
    target.llGuideFlag = null;
    target.tvResultItemCash = null;
  }
}
