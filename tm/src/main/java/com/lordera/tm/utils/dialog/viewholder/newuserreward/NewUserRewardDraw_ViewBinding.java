/*
 * Binds NewUserRewardDraw to its layout and is generated in the ButterKnife binder pattern. The
 * constructor looks up each view by id in sourceView and assigns it to the target's
 * package-private fields. It wires the three card backs to onViewClicked and the go-cash button to
 * btn_newuser_reward_go_cash through debouncing listeners. The clickable views are also kept in
 * this class so unbind can detach their listeners. unbind clears every field and may run once.
 */
package com.lordera.tm.utils.dialog.viewholder.newuserreward;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class NewUserRewardDraw_ViewBinding implements Unbinder {
  private NewUserRewardDraw target;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  private View cardBefore1View;
  private View cardBefore2View;
  private View cardBefore3View;
  private View goCashView;

  public NewUserRewardDraw_ViewBinding(final NewUserRewardDraw target, View sourceView) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.flBg = Utils.findRequiredViewAsType(sourceView, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    target.flNewuserRewardLight = Utils.findRequiredViewAsType(sourceView, R.id.fl_newuser_reward_light, "field 'flNewuserRewardLight'", FrameLayout.class);
    target.flNewuserRewardLightBg = Utils.findRequiredViewAsType(sourceView, R.id.fl_newuser_reward_light_bg, "field 'flNewuserRewardLightBg'", FrameLayout.class);
    target.ivNewuserRewardTitle = Utils.findRequiredViewAsType(sourceView, R.id.iv_newuser_reward_title, "field 'ivNewuserRewardTitle'", ImageView.class);
    // Looked up and cast in two steps because the same view serves both a field and a click
    // binding.
    view = Utils.findRequiredView(sourceView, R.id.iv_newuser_reward_card_before_1, "field 'ivNewuserRewardCardBefore1' and method 'onViewClicked'");
    target.ivNewuserRewardCardBefore1 = Utils.castView(view, R.id.iv_newuser_reward_card_before_1, "field 'ivNewuserRewardCardBefore1'", ImageView.class);
    cardBefore1View = view;
    // The debouncing listener ignores repeated clicks in quick succession. isClick in the target
    // adds the lasting once-only guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can tell the cards apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivNewuserRewardCardAfter1 = Utils.findRequiredViewAsType(sourceView, R.id.iv_newuser_reward_card_after_1, "field 'ivNewuserRewardCardAfter1'", ImageView.class);
    target.flNewuserRewardCard1 = Utils.findRequiredViewAsType(sourceView, R.id.fl_newuser_reward_card_1, "field 'flNewuserRewardCard1'", FrameLayout.class);
    view = Utils.findRequiredView(sourceView, R.id.iv_newuser_reward_card_before_2, "field 'ivNewuserRewardCardBefore2' and method 'onViewClicked'");
    target.ivNewuserRewardCardBefore2 = Utils.castView(view, R.id.iv_newuser_reward_card_before_2, "field 'ivNewuserRewardCardBefore2'", ImageView.class);
    cardBefore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNewuserRewardCardAfter2 = Utils.findRequiredViewAsType(sourceView, R.id.iv_newuser_reward_card_after_2, "field 'ivNewuserRewardCardAfter2'", ImageView.class);
    target.flNewuserRewardCard2 = Utils.findRequiredViewAsType(sourceView, R.id.fl_newuser_reward_card_2, "field 'flNewuserRewardCard2'", FrameLayout.class);
    view = Utils.findRequiredView(sourceView, R.id.iv_newuser_reward_card_before_3, "field 'ivNewuserRewardCardBefore3' and method 'onViewClicked'");
    target.ivNewuserRewardCardBefore3 = Utils.castView(view, R.id.iv_newuser_reward_card_before_3, "field 'ivNewuserRewardCardBefore3'", ImageView.class);
    cardBefore3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNewuserRewardCardAfter3 = Utils.findRequiredViewAsType(sourceView, R.id.iv_newuser_reward_card_after_3, "field 'ivNewuserRewardCardAfter3'", ImageView.class);
    target.flNewuserRewardCard3 = Utils.findRequiredViewAsType(sourceView, R.id.fl_newuser_reward_card_3, "field 'flNewuserRewardCard3'", FrameLayout.class);
    view = Utils.findRequiredView(sourceView, R.id.btn_newuser_reward_go_cash, "field 'btnNewuserRewardGoCash' and method 'btn_newuser_reward_go_cash'");
    target.btnNewuserRewardGoCash = Utils.castView(view, R.id.btn_newuser_reward_go_cash, "field 'btnNewuserRewardGoCash'", TextView.class);
    goCashView = view;
    // Forwards go-cash clicks to the target, which then calls its OnNextListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_newuser_reward_go_cash();
      }
    });
  }

  @Override
  public void unbind() {
    NewUserRewardDraw target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any target code that touches these views, including animation callbacks, sees
    // null.
    target.flBg = null;
    target.flNewuserRewardLight = null;
    target.flNewuserRewardLightBg = null;
    target.ivNewuserRewardTitle = null;
    target.ivNewuserRewardCardBefore1 = null;
    target.ivNewuserRewardCardAfter1 = null;
    target.flNewuserRewardCard1 = null;
    target.ivNewuserRewardCardBefore2 = null;
    target.ivNewuserRewardCardAfter2 = null;
    target.flNewuserRewardCard2 = null;
    target.ivNewuserRewardCardBefore3 = null;
    target.ivNewuserRewardCardAfter3 = null;
    target.flNewuserRewardCard3 = null;
    target.btnNewuserRewardGoCash = null;

    // The listeners are removed so the views no longer hold references to this binder or the
    // target.
    cardBefore1View.setOnClickListener(null);
    cardBefore1View = null;
    cardBefore2View.setOnClickListener(null);
    cardBefore2View = null;
    cardBefore3View.setOnClickListener(null);
    cardBefore3View = null;
    goCashView.setOnClickListener(null);
    goCashView = null;
  }
}
