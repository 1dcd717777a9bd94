/*
 * Butter Knife binding for the video row holder. The constructor looks up each of the holder's ten
 * views by id in the inflated row and writes it into the matching field. unbind nulls those same
 * fields so the holder stops referencing the views. ViewHolder's ButterKnife.bind call creates
 * this binding, and unbind may run only once before it throws.
 */
package com.lordera.tm.adapter.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;
import com.lordera.tm.view.SmallVideoJzvdStd;

public class SmallVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmallVideoAdapter.ViewHolder target;

  @UiThread
  public SmallVideoAdapter$ViewHolder_ViewBinding(SmallVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw an exception naming the field when the id is absent or the found view
    // has another class. For example, a video id whose view is not a SmallVideoJzvdStd fails here
    // rather than at first use.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", SmallVideoJzvdStd.class);
    target.ivResultItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_result_item_icon, "field 'ivResultItemIcon'", ImageView.class);
    target.tvResultItemMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_result_item_max_money, "field 'tvResultItemMaxMoney'", TextView.class);
    target.tvResultItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_item_title, "field 'tvResultItemTitle'", TextView.class);
    target.btnResultItemNocash = Utils.findRequiredViewAsType(source, R.id.btn_result_item_nocash, "field 'btnResultItemNocash'", TextView.class);
    target.tvResultItemCondition = Utils.findRequiredViewAsType(source, R.id.tv_result_item_condition, "field 'tvResultItemCondition'", TextView.class);
    target.flResultItemCash = Utils.findRequiredViewAsType(source, R.id.fl_result_item_cash, "field 'flResultItemCash'", FrameLayout.class);
    target.btnUpwardDownward = Utils.findRequiredViewAsType(source, R.id.btn_upward_downward, "field 'btnUpwardDownward'", ImageView.class);
    // These two fields are plain View, so the lookup only checks that the id exists and does no
    // cast.
    target.tvResultItemTimecoin = Utils.findRequiredView(source, R.id.tv_result_item_timecoin, "field 'tvResultItemTimecoin'");
    target.flVideoInfoItem = Utils.findRequiredView(source, R.id.fl_video_info_item, "field 'flVideoInfoItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so a repeated unbind throws instead of clearing an
    // already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.ivResultItemIcon = null;
    target.tvResultItemMaxMoney = null;
    target.tvResultItemTitle = null;
    target.btnResultItemNocash = null;
    target.tvResultItemCondition = null;
    target.flResultItemCash = null;
    target.btnUpwardDownward = null;
    target.tvResultItemTimecoin = null;
    target.flVideoInfoItem = null;
  }
}
