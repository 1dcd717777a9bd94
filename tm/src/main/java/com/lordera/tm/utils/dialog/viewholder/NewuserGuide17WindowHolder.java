/*
 * Runs the step 17 guide animations: startAction spins the light frame with a loaded rotation
 * animation and then pulses the secondary progress of the bar. The pulse animator repeats forever,
 * so a detach listener on the bar stops it when the window goes away. Taps on the continue button,
 * wired by the binding, reach the listener as that button's id.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lordera.tm.R;

/**
 * 新手引导步骤17
 */
public class NewuserGuide17WindowHolder extends BaseHolder<Integer> {

    /**
     * startAction uses the light frame and the bar, so the binding must have set them first.
     */
    FrameLayout flNewuserRewardLight;
    FrameLayout flNewuserRewardLightBg;
    ProgressBar progressbarNewuserRewardResultProgress;

    public NewuserGuide17WindowHolder(Context context) {
        super(context);
    }


    @Override
    public int bindLayout() {
        return R.layout.popupwindow_reward_newuser_guide_17;
    }

    @Override
    public void startAction() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_newuser_reward_rotating);
        flNewuserRewardLight.startAnimation(animation);

        startNextAnim();
    }

    private void startNextAnim() {
        // Primary progress stays at 492. The secondary progress swings 492 to 500 and back every
        // 500 ms until the window closes, so only that 8-unit span moves.
        progressbarNewuserRewardResultProgress.setProgress(492);

        final ObjectAnimator anim = ObjectAnimator.ofInt(progressbarNewuserRewardResultProgress, "secondaryProgress", 492, 500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(500);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
        progressbarNewuserRewardResultProgress.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself and then cancels, so the pulse stops for good;
                // reattaching the bar does not restart it.
                v.removeOnAttachStateChangeListener(this);
                anim.cancel();
            }
        });
    }

    public void onViewClicked() {
        getListener().onClick(R.id.btn_new_user_reward_again_go_on);
    }
}
