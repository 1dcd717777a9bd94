/*
 * Connects the step reward popup holder to its layout: it looks up eight views and stores them on
 * the holder, gives the close view a click handler and attaches another to the double button. Both
 * handlers pass the clicked view to onViewClicked, so the holder can branch on its id. Unbind
 * clears the fields and both listeners, and a second unbind throws.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class RewardWindowHolder_ViewBinding implements Unbinder {
  private RewardWindowHolder target;

  private View tvPopupwindowRewardCloseView;

  /**
   * The double button is not stored on the holder, so this reference is the only way unbind can
   * reach it.
   */
  private View btnPopupwindowRewardDoubleView;

  public RewardWindowHolder_ViewBinding(final RewardWindowHolder target, View source) {
    this.target = target;

    View view;
    target.tvPopupwindowRewardMycoin = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_mycoin, "field 'tvPopupwindowRewardMycoin'", TextView.class);
    // The close view is found once and then cast, so one lookup serves both the field and the
    // click handler; the cast throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose' and method 'onViewClicked'");
    target.tvPopupwindowRewardClose = Utils.castView(view, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose'", ImageView.class);
    tvPopupwindowRewardCloseView = view;
    // Debounced, so a rapid second tap is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopupwindowReward = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward, "field 'tvPopupwindowReward'", TextView.class);
    target.tvPopupwindowRewardStep = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_step, "field 'tvPopupwindowRewardStep'", TextView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.progressbarNewuserRewardResultProgress = Utils.findRequiredViewAsType(source, R.id.progressbar_newuser_reward_result_progress, "field 'progressbarNewuserRewardResultProgress'", ProgressBar.class);
    target.tvNewuserRewardResultNextToast = Utils.findRequiredViewAsType(source, R.id.tv_newuser_reward_result_next_toast, "field 'tvNewuserRewardResultNextToast'", TextView.class);
    // Found without a type check because only its click matters here.
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_reward_double, "method 'onViewClicked'");
    btnPopupwindowRewardDoubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowRewardMycoin = null;
    target.tvPopupwindowRewardClose = null;
    target.tvPopupwindowReward = null;
    target.tvPopupwindowRewardStep = null;
    target.flAdContainer = null;
    target.tvTitle = null;
    target.progressbarNewuserRewardResultProgress = null;
    target.tvNewuserRewardResultNextToast = null;

    // Removing the listeners stops the views from holding the holder through the anonymous
    // classes.
    tvPopupwindowRewardCloseView.setOnClickListener(null);
    tvPopupwindowRewardCloseView = null;
    btnPopupwindowRewardDoubleView.setOnClickListener(null);
    btnPopupwindowRewardDoubleView = null;
  }
}
