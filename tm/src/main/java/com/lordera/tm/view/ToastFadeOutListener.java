/*
 * Resets the toast once its shrink animation ends. The toast is hidden but keeps its space, and
 * the placeholder text is removed from layout. The toast and the row go back to wrap-content
 * widths, which undoes the fixed widths set by ToastLayoutListener and startToastAnim.
 */
package com.lordera.tm.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

class ToastFadeOutListener implements Animator.AnimatorListener {
    final ToastLayoutListener layoutListener;

    ToastFadeOutListener(ToastLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This also runs on cancel, because a cancelled animator still calls onAnimationEnd.
        layoutListener.view.flRewardToast.setVisibility(View.INVISIBLE);
        layoutListener.view.tvRewardToastSubstitutes.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = layoutListener.view.flRewardToast.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutListener.view.flRewardToast.setLayoutParams(lp);
        //重置宽度
        ViewGroup.LayoutParams rowParams = layoutListener.view.llRewardToast.getLayoutParams();
        rowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutListener.view.llRewardToast.setLayoutParams(rowParams);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
