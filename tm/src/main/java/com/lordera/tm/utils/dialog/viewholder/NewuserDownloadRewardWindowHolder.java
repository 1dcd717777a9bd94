/*
 * Pins the download reward bar's main progress at a fixed value, then pulses its secondary
 * progress just above it. The pulse runs with no end of its own and stops only when the bar is
 * detached from its window.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.lordera.tm.R;

public class NewuserDownloadRewardWindowHolder extends BaseHolder<Integer> {

    ProgressBar progressbarNewuserRewardResultProgress;

    public NewuserDownloadRewardWindowHolder(Context context) {
        super(context);
    }

    @Override
    public void startAction() {
        // The main bar is fixed at 487. Only the secondary layer moves.
        progressbarNewuserRewardResultProgress.setProgress(487);
        // Each call builds a new animator and adds a new detach listener. Nothing here stops an
        // earlier pulse first.
        startNextAnim();
    }

    /**
     * 进度条走动
     */
    private void startNextAnim() {

        // Secondary progress swings from 487 to 500 and back, 500 ms each way, repeating with no
        // end set.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressbarNewuserRewardResultProgress, "secondaryProgress", 487, 500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Started right away, whether or not the bar is attached yet.
        objectAnimator.start();
        progressbarNewuserRewardResultProgress.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself on the first detach, and the attach callback does
                // nothing. So after the bar is reattached, the cancelled pulse does not start
                // again.
                v.removeOnAttachStateChangeListener(this);
                objectAnimator.cancel();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.popupwindow_reward_download;
    }
}
