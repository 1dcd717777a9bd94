/*
 * Runs the result screen. It inflates its layout, binds the fields, and animates the bar's
 * progress from 0 to 462 over 1500 ms. 500 ms after that ends, it shows the next button and the
 * toast and starts an endless secondaryProgress swing between 462 and 500. The swing is tied to
 * whether the bar is attached to a window. Clicking next calls the listener's onNext.
 */
package com.lordera.tm.utils.dialog.viewholder.newuserreward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordera.tm.R;

public class NewUserRewardResult {
    private Context context;
    private OnNextListener listener;
    private ViewGroup root;

    public Context getContext() {
        return context;
    }

    public ViewGroup getRoot() {
        return root;
    }

    public NewUserRewardResult(Context context, ViewGroup rootView, OnNextListener listener) {
        this.context = context;
        this.listener = listener;
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popupwindow_reward_newuser_result, rootView, false);
        // Binding must come before startAction, which uses the bar and text fields.
        ButterKnife.bind(this, root);
        startAction();
    }

    public void startAction() {
        // Drives the bar through its progress property, ending at 462 in the bar's own units.
        ObjectAnimator mAnimator = ObjectAnimator.ofInt(progressbarNewuserRewardResultProgress, "progress", 0, 462);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(0);
        mAnimator.start();
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {     //进度为第一段后500毫秒
                // The delay is posted on the bar, so the runnable runs on its UI thread.
                progressbarNewuserRewardResultProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startNextAnim();

                        btnNewuserRewardResultNext.setVisibility(View.VISIBLE);
                        tvNewuserRewardResultNextToast.setVisibility(View.VISIBLE);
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

    private void startNextAnim() {


        //进度为第一段徘徊动画
        final ObjectAnimator mAnimator2 = ObjectAnimator.ofInt(progressbarNewuserRewardResultProgress, "secondaryProgress", 462, 500);
        mAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator2.setDuration(500);
        // Endless and reversing: 462→500→462 takes 1000 ms per cycle. It runs only while the bar is attached to a window.
        mAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        // Restarts the swing on each reattach unless it is already started, and cancels it on
        // detach. Registering this before the check below lets a later attach start it.
        progressbarNewuserRewardResultProgress.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mAnimator2.isStarted()) {
                    mAnimator2.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mAnimator2.cancel();
            }
        });
        // A non-null window token means the bar is already attached, so it starts now; otherwise
        // the listener starts it on attach.
        if (progressbarNewuserRewardResultProgress.getWindowToken() != null) {
            mAnimator2.start();
        }
    }

    /**
     * The binding calls this for the next button; listener must be non-null.
     */
    public void onViewClicked() {
        listener.onNext();
    }

    /**
     * Package-private so NewUserRewardResult_ViewBinding can assign these fields; unbind sets them
     * back to null.
     */
    ProgressBar progressbarNewuserRewardResultProgress;
    TextView btnNewuserRewardResultNext;
    TextView tvNewuserRewardResultNextToast;
}
