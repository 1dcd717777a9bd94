/*
 * Binds RewardTimerView's view fields by id from the inflated layout, and clears them again on
 * unbind. The one-argument constructor searches the target view itself.
 * Utils.findRequiredViewAsType fails when an id is missing or names a view of the wrong type, and
 * the quoted field name appears in its message.
 */
package com.lordera.tm.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class RewardTimerView_ViewBinding implements Unbinder {
    private RewardTimerView target;

    public RewardTimerView_ViewBinding(RewardTimerView target) {
        this(target, target);
    }

    public RewardTimerView_ViewBinding(RewardTimerView target, View source) {
        this.target = target;

        target.tvRewardToastSubstitutes = Utils.findRequiredViewAsType(source, R.id.tv_reward_toast_substitutes, "field 'tvRewardToastSubstitutes'", TextView.class);
        target.tvRewardLabel = Utils.findRequiredViewAsType(source, R.id.tv_reward_label, "field 'tvRewardLabel'", TextView.class);
        target.tvRewardToastOver = Utils.findRequiredViewAsType(source, R.id.tv_reward_toast_over, "field 'tvRewardToastOver'", TextView.class);
        target.llRewardToast = Utils.findRequiredViewAsType(source, R.id.ll_reward_toast, "field 'llRewardToast'", LinearLayout.class);
        target.flRewardToast = Utils.findRequiredViewAsType(source, R.id.fl_reward_toast, "field 'flRewardToast'", FrameLayout.class);
        target.btnVideoRewardRule = Utils.findRequiredViewAsType(source, R.id.btn_video_reward_rule, "field 'btnVideoRewardRule'", TextView.class);
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.mCircleProgress, "field 'mCircleProgress'", CircleProgressBar.class);
        // Kept as a plain View, so a view of any type may carry this id.
        target.newsIncomeContainer = Utils.findRequiredView(source, R.id.news_income_container, "field 'newsIncomeContainer'");
    }

    @Override
    public void unbind() {
        RewardTimerView target = this.target;
        // Unbinding a second time fails. Afterwards the view fields are null, so RewardTimerView
        // methods that use them would throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRewardToastSubstitutes = null;
        target.tvRewardLabel = null;
        target.tvRewardToastOver = null;
        target.llRewardToast = null;
        target.flRewardToast = null;
        target.btnVideoRewardRule = null;
        target.mCircleProgress = null;
        target.newsIncomeContainer = null;
    }
}
