/*
 * Runs once, after the layout pass that showRewardToast triggers. It grows the toast from the
 * placeholder's width to its own width and swaps their visibility after 30 ms. After three seconds
 * it shrinks the toast back.
 */
package com.lordera.tm.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ToastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RewardTimerView view;

    ToastLayoutListener(RewardTimerView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not restart the animation.
        view.flRewardToast.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final int width = view.tvRewardToastSubstitutes.getWidth();
        final int toastWidth = view.flRewardToast.getWidth();
        int rowWidth = view.llRewardToast.getWidth();
        ViewGroup.LayoutParams rowParams = view.llRewardToast.getLayoutParams();
        // Fixing the row at its measured pixel width keeps it from resizing while the toast width
        // animates.
        rowParams.width = rowWidth;
        view.llRewardToast.setLayoutParams(rowParams);
        view.startToastAnim(width, toastWidth, null);
        view.flRewardToast.postDelayed(() -> {
            view.flRewardToast.setVisibility(View.VISIBLE);
            view.tvRewardToastSubstitutes.setVisibility(View.INVISIBLE);
        }, 30);
        view.flRewardToast.postDelayed(() -> {
            // Skipped once onDestory has cleared isActive.
            if (!view.isActive) return;
            view.startToastAnim(toastWidth, width, new ToastFadeOutListener(this));
        }, 3 * 1000);

    }
}
