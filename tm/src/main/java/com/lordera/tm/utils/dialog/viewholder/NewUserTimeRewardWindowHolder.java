/*
 * Plays the new-user time reward popup's animations once the views are bound. startAction rotates
 * the light layer, paints gradient text after layout, and animates the main progress from 400 to
 * 477; half a second after that ends it starts the looping secondary progress, enables the go-on
 * button and shows the next-step hint. The go-on tap arrives through the binding class and reaches
 * the listener as that button's id.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordera.tm.R;

public class NewUserTimeRewardWindowHolder extends BaseHolder<Integer> {

    FrameLayout flNewuserRewardLight;
    FrameLayout flNewuserRewardLightBg;
    TextView tvNewUserTimeReward1;
    TextView tvNewUserTimeReward3;
    TextView tvNewUserTimeRewardRed1;
    TextView tvNewUserTimeReward4;
    LinearLayout lvNewUserTimeRewardTitleResult;
    TextView tvNewuserTimeRewardNextToast;
    ProgressBar progressbarNewuserTimeRewardProgress;
    TextView btnNewUserTimeRewardGoOn;

    public NewUserTimeRewardWindowHolder(Context context) {
        super(context);
    }

    @Override
    public void startAction() {

        // Speed and repeat of the rotation live in the animation resource, not here.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_newuser_reward_rotating);
        flNewuserRewardLight.startAnimation(loadAnimation);


        // 渐变色需要测量后的高度，等布局完成再设置
        lvNewUserTimeRewardTitleResult.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the gradients apply on the first layout pass
                // only, though global layout fires on every later pass.
                lvNewUserTimeRewardTitleResult.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Each text gets a vertical gradient from its first colour at the top to its
                // second at the bottom; tvNewUserTimeRewardRed1 uses its own pair.
                setTextViewStyles(tvNewUserTimeReward1, 0xFFFFF386, 0xFFFFB245);
                setTextViewStyles(tvNewUserTimeReward3, 0xFFFFF386, 0xFFFFB245);
                setTextViewStyles(tvNewUserTimeReward4, 0xFFFFF386, 0xFFFFB245);
                setTextViewStyles(tvNewUserTimeRewardRed1, 0xFFFF6966, 0xFFFF3931);
            }
        });


        // Progress runs from 400 to 477 in 800 ms, easing in and out, and plays once since the
        // repeat count is 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressbarNewuserTimeRewardProgress, "progress", 400, 477);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(800);
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();
        // The listener is added after start(), yet onAnimationEnd still fires because the run ends
        // 800 ms later; only the empty onAnimationStart is missed.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The 500 ms pause is posted on the bar, so the follow-up runs on the UI thread;
                // only then does the button become enabled and the hint appear.
                progressbarNewuserTimeRewardProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startNextAnim();

                        btnNewUserTimeRewardGoOn.setEnabled(true);
                        tvNewuserTimeRewardNextToast.setVisibility(View.VISIBLE);

                    }
                }, 500);


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Secondary progress swings from 477 to 500 and back, 500 ms each way, while the bar is
     * attached to a window. It is cancelled on detach and started again on reattach.
     */
    private void startNextAnim() {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressbarNewuserTimeRewardProgress, "secondaryProgress", 477, 500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressbarNewuserTimeRewardProgress.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!objectAnimator.isStarted()) {
                    objectAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                objectAnimator.cancel();
            }
        });
        // A null window token means the bar is not attached yet; the attach listener then starts
        // the loop, so start is called directly only when already attached.
        if (progressbarNewuserTimeRewardProgress.getWindowToken() != null) {
            objectAnimator.start();
        }
    }

    private void setTextViewStyles(TextView tv, int p1, int p2) {
        int[] mColors = new int[]{
                p1,
                p2
        };
        // The shader spans 0 to the measured height, which is why this runs only after layout;
        // before measuring, the height would still be 0.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, tv.getMeasuredHeight(), mColors, null, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(mLinearGradient);
        tv.invalidate();
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_new_user_time_reward;
    }


    public void onViewClicked() {
        getListener().onClick(R.id.btn_new_user_time_reward_go_on);
    }
}
