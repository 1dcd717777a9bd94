/*
 * Binds NewUserTimeRewardWindowHolder to its inflated view: the constructor looks up the required
 * views under source, stores them in the holder's fields, and sends go-on taps through a
 * debouncing listener to onViewClicked. unbind nulls every field it set and detaches the button's
 * listener, and throws if called a second time.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class NewUserTimeRewardWindowHolder_ViewBinding implements Unbinder {
  private NewUserTimeRewardWindowHolder target;

  /**
   * Keeps the go-on button so unbind can remove its listener even after the holder's field is
   * cleared.
   */
  private View view2131230829;

  public NewUserTimeRewardWindowHolder_ViewBinding(final NewUserTimeRewardWindowHolder target,
      View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type throws IllegalStateException with the quoted field name,
    // so the layout must contain all of these views.
    target.flNewuserRewardLight = Utils.findRequiredViewAsType(source, R.id.fl_newuser_reward_light, "field 'flNewuserRewardLight'", FrameLayout.class);
    target.flNewuserRewardLightBg = Utils.findRequiredViewAsType(source, R.id.fl_newuser_reward_light_bg, "field 'flNewuserRewardLightBg'", FrameLayout.class);
    target.tvNewUserTimeReward1 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_time_reward_1, "field 'tvNewUserTimeReward1'", TextView.class);
    target.tvNewUserTimeReward3 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_time_reward_3, "field 'tvNewUserTimeReward3'", TextView.class);
    target.tvNewUserTimeRewardRed1 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_time_reward_red_1, "field 'tvNewUserTimeRewardRed1'", TextView.class);
    target.tvNewUserTimeReward4 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_time_reward_4, "field 'tvNewUserTimeReward4'", TextView.class);
    target.lvNewUserTimeRewardTitleResult = Utils.findRequiredViewAsType(source, R.id.lv_new_user_time_reward_title_result, "field 'lvNewUserTimeRewardTitleResult'", LinearLayout.class);
    target.tvNewuserTimeRewardNextToast = Utils.findRequiredViewAsType(source, R.id.tv_newuser_time_reward_next_toast, "field 'tvNewuserTimeRewardNextToast'", TextView.class);
    target.progressbarNewuserTimeRewardProgress = Utils.findRequiredViewAsType(source, R.id.progressbar_newuser_time_reward_progress, "field 'progressbarNewuserTimeRewardProgress'", ProgressBar.class);
    // The go-on button serves as field and click target: found once as a View for the listener,
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.btn_new_user_time_reward_go_on, "field 'btnNewUserTimeRewardGoOn' and method 'onViewClicked'");
    target.btnNewUserTimeRewardGoOn = Utils.castView(view, R.id.btn_new_user_time_reward_go_on, "field 'btnNewUserTimeRewardGoOn'", TextView.class);
    view2131230829 = view;
    // Taps land in onViewClicked, which reports the button id without a null check on the
    // listener, so a listener must be set before the user can tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewUserTimeRewardWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the holder no longer holds the views after unbind.
    target.flNewuserRewardLight = null;
    target.flNewuserRewardLightBg = null;
    target.tvNewUserTimeReward1 = null;
    target.tvNewUserTimeReward3 = null;
    target.tvNewUserTimeRewardRed1 = null;
    target.tvNewUserTimeReward4 = null;
    target.lvNewUserTimeRewardTitleResult = null;
    target.tvNewuserTimeRewardNextToast = null;
    target.progressbarNewuserTimeRewardProgress = null;
    target.btnNewUserTimeRewardGoOn = null;

    view2131230829.setOnClickListener(null);
    view2131230829 = null;
  }
}
