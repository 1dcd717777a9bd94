/*
 * Connects a NewUserRewardAgain to its inflated view. Each bound field is filled from the source
 * view by id, and the go-on button also gets a click listener that forwards to onViewClicked.
 * unbind clears every field and that listener, and it may run only once.
 */
package com.lordera.tm.utils.dialog.viewholder.newuserreward;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordera.tm.R;

public class NewUserRewardAgain_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private NewUserRewardAgain target;

    /**
     * Kept apart from the target's field so unbind can still detach the click listener after it
     * has nulled the target's fields.
     */
    private View goOnButton;

    public NewUserRewardAgain_ViewBinding(final NewUserRewardAgain target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field text in its message if the id is missing or the
        // view has the wrong type, so a layout change shows up at bind time.
        target.flNewuserRewardLight = Utils.findRequiredViewAsType(source, R.id.fl_newuser_reward_light, "field 'flNewuserRewardLight'", FrameLayout.class);
        target.flNewuserRewardLightBg = Utils.findRequiredViewAsType(source, R.id.fl_newuser_reward_light_bg, "field 'flNewuserRewardLightBg'", FrameLayout.class);
        // The button is looked up untyped first because it serves both the field and the click
        // method, and castView then checks that it is a TextView.
        View view1 = Utils.findRequiredView(source, R.id.btn_new_user_reward_again_go_on, "field 'btnNewUserRewardAgainGoOn' and method 'onViewClicked'");
        target.btnNewUserRewardAgainGoOn = Utils.castView(view1, R.id.btn_new_user_reward_again_go_on, "field 'btnNewUserRewardAgainGoOn'", TextView.class);
        goOnButton = view1;
        // DebouncingOnClickListener collapses very rapid taps into one call, so both branches of
        // onViewClicked are not hit by a single quick double tap.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        // The remaining fields are bound the same way, and their order carries no meaning since
        // each lookup is independent.
        target.tvNewUserRewardAgainBase = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_base, "field 'tvNewUserRewardAgainBase'", TextView.class);
        target.tvNewUserRewardAgain5 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_5, "field 'tvNewUserRewardAgain5'", TextView.class);
        target.tvNewUserRewardAgainRed2 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_red_2, "field 'tvNewUserRewardAgainRed2'", TextView.class);
        target.tvNewUserRewardAgain6 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_6, "field 'tvNewUserRewardAgain6'", TextView.class);
        target.lvNewUserRewardAgainTitle = Utils.findRequiredViewAsType(source, R.id.lv_new_user_reward_again_title, "field 'lvNewUserRewardAgainTitle'", LinearLayout.class);
        target.tvNewUserRewardAgain1 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_1, "field 'tvNewUserRewardAgain1'", TextView.class);
        target.tvNewUserRewardAgainMe = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_me, "field 'tvNewUserRewardAgainMe'", TextView.class);
        target.tvNewUserRewardAgain2 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_2, "field 'tvNewUserRewardAgain2'", TextView.class);
        target.tvNewUserRewardAgain3 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_3, "field 'tvNewUserRewardAgain3'", TextView.class);
        target.tvNewUserRewardAgainRed1 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_red_1, "field 'tvNewUserRewardAgainRed1'", TextView.class);
        target.tvNewUserRewardAgain4 = Utils.findRequiredViewAsType(source, R.id.tv_new_user_reward_again_4, "field 'tvNewUserRewardAgain4'", TextView.class);
        target.lvNewUserRewardAgainTitleResult = Utils.findRequiredViewAsType(source, R.id.lv_new_user_reward_again_title_result, "field 'lvNewUserRewardAgainTitleResult'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewUserRewardAgain target = this.target;
        // A second unbind throws IllegalStateException because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flNewuserRewardLight = null;
        target.flNewuserRewardLightBg = null;
        target.btnNewUserRewardAgainGoOn = null;
        target.tvNewUserRewardAgainBase = null;
        target.tvNewUserRewardAgain5 = null;
        target.tvNewUserRewardAgainRed2 = null;
        target.tvNewUserRewardAgain6 = null;
        target.lvNewUserRewardAgainTitle = null;
        target.tvNewUserRewardAgain1 = null;
        target.tvNewUserRewardAgainMe = null;
        target.tvNewUserRewardAgain2 = null;
        target.tvNewUserRewardAgain3 = null;
        target.tvNewUserRewardAgainRed1 = null;
        target.tvNewUserRewardAgain4 = null;
        target.lvNewUserRewardAgainTitleResult = null;

        // Removing the listener drops its reference to target, so the view no longer calls into
        // the holder after unbinding.
        goOnButton.setOnClickListener(null);
        goOnButton = null;
    }
}
