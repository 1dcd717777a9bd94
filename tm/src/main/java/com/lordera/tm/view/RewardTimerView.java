/*
 * Runs a circular progress timer and shows a short reward toast inside a frame layout. Progress
 * advances in animated steps toward 100: progressHandler writes each frame to currentProgress, the
 * ring and OnActionListener, and progressAnimListener either starts the next step or reports the
 * end. The flags enabled, isPause, isProgress and isHands are shared by those callbacks and the
 * public methods, and every frame rechecks them. showRewardToast hands the toast animation to
 * ToastLayoutListener, which drives startToastAnim.
 */
package com.lordera.tm.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordera.tm.R;

public class RewardTimerView extends FrameLayout {

    public static final int SMALLVIDEO = 1;
    public static final int SHORTVIDEO = 2;
    /**
     * Package-visible so RewardTimerView_ViewBinding and the toast listeners can set and read
     * them; they are null until init has bound them.
     */
    TextView tvRewardToastSubstitutes;
    TextView tvRewardLabel;
    TextView tvRewardToastOver;
    LinearLayout llRewardToast;
    FrameLayout flRewardToast;
    TextView btnVideoRewardRule;
    public CircleProgressBar mCircleProgress;
    public View newsIncomeContainer;

    private int type = SHORTVIDEO;

    public RewardTimerView(Context context) {
        super(context);
        init(context);
    }

    public RewardTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RewardTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context is stored first because progressForward and startToastAnim load interpolators
     * from it. isActive must be true for ToastLayoutListener's delayed shrink to run.
     */
    private void init(Context context) {
        this.context = context;
        isActive = true;
        enabled = true;
        View view = inflate(context, R.layout.layout_reward_timer, this);
        ButterKnife.bind(this, view);
    }

    /**
     * isRoundCallback limits onRoundFinish to once per step. isHands switches to manual mode, and
     * nothing in this class clears it.
     */
    private int rewardSeconds;
    private float onSecondsPro;
    private boolean isPause;
    private boolean enabled;
    private float currentProgress;
    private boolean isRoundCallback;
    private boolean isProgress;
    private boolean isHands;
    boolean isActive;


    @Override
    public void setEnabled(boolean enabled) {
        // Both branches of setProgress reset the ring to 0 here.
        this.enabled = enabled;
        btnVideoRewardRule.setEnabled(enabled);
        setProgress(0);
    }

    public void setShowText(String showText) {
        btnVideoRewardRule.setText(showText);
    }

    private void resetShowText() {
        btnVideoRewardRule.setText("");
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    private OnActionListener onActionListener;
    private Context context;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Only moves the ring and never starts an animation; while disabled, any value becomes 0.
     */
    public void setProgress(float progress) {
        if (enabled) {
            currentProgress = progress;
            mCircleProgress.setProgress(progress);
        } else {
            currentProgress = 0f;
            mCircleProgress.setProgress(0);
        }
    }

    /**
     * Animates 100 / seconds percent from currentProgress over one second, so seconds = 30 adds
     * about 3.33 per step. progressAnimListener calls this again after each step, which makes the
     * timer loop. If a step is already running, only the fields change.
     */
    public void startTimerReward(int seconds) {
        if (enabled && !isPause) {
            isRoundCallback = false;
            rewardSeconds = seconds;
            onSecondsPro = 100f / seconds;
            if (!isProgress) {
                isProgress = true;
                progressForward(currentProgress, currentProgress + onSecondsPro, 1000);
            }
        }
    }

    /**
     * Manual mode runs without wrapping past 100 and does not loop. isHands is set even when the
     * call is ignored.
     */
    public void startTimerReward(float currentProgress, float maxProgress, float seconds) {
        isHands = true;
        if (enabled && !isPause) {
            if (!isProgress) {
                isProgress = true;
                progressForward(currentProgress, maxProgress, (long) (1000 * seconds));
            }
        }
    }

    /**
     * A new linear animator is made for each step, and the rule text is cleared each time.
     */
    private void progressForward(float start, float end, long time) {
        resetShowText();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(time);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(progressHandler);
        valueAnimator.addListener(progressAnimListener);
        valueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
        valueAnimator.start();
    }


    public interface OnActionListener {
        void onProgressUpdate(float progress);

        void onRoundFinish();

        void onAnimFinish();
    }

    /**
     * Changing the label text causes a layout pass, which the newly registered listener measures.
     */
    public void showRewardToast(String goldText) {
        if (enabled && !isPause) {
            ToastLayoutListener layoutListener = new ToastLayoutListener(this);
            tvRewardToastOver.setVisibility(GONE);
            flRewardToast.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            tvRewardLabel.setText(Html.fromHtml(goldText));
        }
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Animates flRewardToast's width from fromWidth to toWidth in 300 ms by rewriting its layout
     * params on every frame.
     */
    final void startToastAnim(int fromWidth, int toWidth, Animator.AnimatorListener animatorListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        valueAnimator.setDuration(300);
        valueAnimator.setRepeatCount(0);

        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams lp = flRewardToast.getLayoutParams();
            lp.width = value;
            flRewardToast.setLayoutParams(lp);
        });
        // ToastLayoutListener passes null for the grow animation.
        if (null != animatorListener) {
            valueAnimator.addListener(animatorListener);
        }
        valueAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
        valueAnimator.start();
    }

    private ValueAnimator.AnimatorUpdateListener progressHandler = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // This is how pause(), setEnabled(false) and a cleared isProgress stop a running step;
            // cancel still calls onAnimationEnd.
            if (enabled && !isPause) {
                if (isProgress) {
                    float progress = (float) valueAnimator.getAnimatedValue();
                    currentProgress = progress;
                    // In one-argument mode, values past 100 wrap: a step from 98 to 101.33 ends
                    // showing 1.33, and the next step starts there.
                    if (progress > 100 && !isHands) {
                        currentProgress = progress - 100f;
                        if (enabled && !isRoundCallback) {
                            if (onActionListener != null) {
                                isRoundCallback = true;
                                onActionListener.onRoundFinish();//监听到一轮
                            }
                        }
                    }
                    if(onActionListener != null){
                        onActionListener.onProgressUpdate(currentProgress);//计算进度
                    }
                    mCircleProgress.setProgress(currentProgress);
                } else {
                    valueAnimator.cancel();
                }
            } else {
                valueAnimator.cancel();
            }
        }
    };

    private Animator.AnimatorListener progressAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Cleared first so that startTimerReward can start a new step. A paused timer stays
            // stopped.
            isProgress = false;
            if (isPause) {
                return;
            }
            if (enabled) {
                if (!isHands) {
                    startTimerReward(rewardSeconds);//循环，重启计时
                } else {
                    if (currentProgress >= 100f) {
                        if (enabled) {
                            if (onActionListener != null) {
                                onActionListener.onRoundFinish();//监听到一轮
                            }
                        }
                    } else {
                        if (enabled) {
                            if (onActionListener != null) {
                                onActionListener.onAnimFinish();//动画完成
                            }
                        }
                    }
                }
            } else {
                // When disabled, the ring resets to 0 and no callback fires.
                mCircleProgress.setProgress(0);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks go to the inner container, not to this layout.
        newsIncomeContainer.setOnClickListener(l);
    }

    /**
     * Does not cancel the animator itself; the next frame does that.
     */
    public void pause() {
        isProgress = false;
        isPause = true;
    }

    /**
     * Progress does not restart until startTimerReward is called again.
     */
    public void resume() {
        isPause = false;

    }

    public boolean isProgress() {
        return isProgress;
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Sets the start of the next one-argument step without redrawing the ring.
     */
    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Clearing isActive skips a pending toast shrink.
     */
    public void onDestory() {
        isActive = false;
        pause();
    }
}
