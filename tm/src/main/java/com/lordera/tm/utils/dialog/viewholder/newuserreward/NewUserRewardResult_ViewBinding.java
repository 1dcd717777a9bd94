/*
 * Binds NewUserRewardResult's bar, next button and toast by id and sends debounced next-button
 * clicks to onViewClicked. unbind clears the fields and detaches the listener, and may run once.
 */
package com.lordera.tm.utils.dialog.viewholder.newuserreward;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class NewUserRewardResult_ViewBinding implements Unbinder {
  private NewUserRewardResult target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View nextButtonView;

  public NewUserRewardResult_ViewBinding(final NewUserRewardResult target, View sourceView) {
    this.target = target;

    View view;
    target.progressbarNewuserRewardResultProgress = Utils.findRequiredViewAsType(sourceView, R.id.progressbar_newuser_reward_result_progress, "field 'progressbarNewuserRewardResultProgress'", ProgressBar.class);
    // Looked up and cast separately because the button serves both a field and a click binding.
    view = Utils.findRequiredView(sourceView, R.id.btn_newuser_reward_result_next, "field 'btnNewuserRewardResultNext' and method 'onViewClicked'");
    target.btnNewuserRewardResultNext = Utils.castView(view, R.id.btn_newuser_reward_result_next, "field 'btnNewuserRewardResultNext'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNewuserRewardResultNextToast = Utils.findRequiredViewAsType(sourceView, R.id.tv_newuser_reward_result_next_toast, "field 'tvNewuserRewardResultNextToast'", TextView.class);
  }

  @Override
  public void unbind() {
    NewUserRewardResult target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbarNewuserRewardResultProgress = null;
    target.btnNewuserRewardResultNext = null;
    target.tvNewuserRewardResultNextToast = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
