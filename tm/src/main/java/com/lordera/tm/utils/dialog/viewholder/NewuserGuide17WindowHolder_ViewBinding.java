/*
 * Wires the step 17 guide holder to its layout: it finds the two light frames and the progress
 * bar, stores them on the holder and makes the continue button call onViewClicked. Unbind clears
 * those fields and the click listener, and throws if called twice.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class NewuserGuide17WindowHolder_ViewBinding implements Unbinder {
  private NewuserGuide17WindowHolder target;

  private View btnNewuserRewardAgainGoOnView;

  public NewuserGuide17WindowHolder_ViewBinding(final NewuserGuide17WindowHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // the FrameLayout or ProgressBar asked for.
    target.flNewuserRewardLight = Utils.findRequiredViewAsType(source, R.id.fl_newuser_reward_light, "field 'flNewuserRewardLight'", FrameLayout.class);
    target.flNewuserRewardLightBg = Utils.findRequiredViewAsType(source, R.id.fl_newuser_reward_light_bg, "field 'flNewuserRewardLightBg'", FrameLayout.class);
    target.progressbarNewuserRewardResultProgress = Utils.findRequiredViewAsType(source, R.id.progressbar_newuser_reward_result_progress, "field 'progressbarNewuserRewardResultProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_new_user_reward_again_go_on, "method 'onViewClicked'");
    // Held here, not on the holder, only so unbind can remove its listener.
    btnNewuserRewardAgainGoOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewuserGuide17WindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flNewuserRewardLight = null;
    target.flNewuserRewardLightBg = null;
    target.progressbarNewuserRewardResultProgress = null;

    btnNewuserRewardAgainGoOnView.setOnClickListener(null);
    btnNewuserRewardAgainGoOnView = null;
  }
}
