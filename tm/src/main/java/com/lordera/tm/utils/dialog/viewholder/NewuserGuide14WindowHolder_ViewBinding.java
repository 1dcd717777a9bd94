/*
 * Finds the next button in the step 14 guide layout and routes its taps to onViewClicked; on
 * unbind it detaches the listener and drops both references.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class NewuserGuide14WindowHolder_ViewBinding implements Unbinder {
  private NewuserGuide14WindowHolder target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View btnNewuserRewardResultNextView;

  public NewuserGuide14WindowHolder_ViewBinding(final NewuserGuide14WindowHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_newuser_reward_result_next, "method 'onViewClicked'");
    btnNewuserRewardResultNextView = view;
    // Debounced, so rapid repeat taps do not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnNewuserRewardResultNextView.setOnClickListener(null);
    btnNewuserRewardResultNextView = null;
  }
}
