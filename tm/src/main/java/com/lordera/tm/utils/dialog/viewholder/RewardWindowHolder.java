/*
 * Fills the step reward popup from its data map: reward text, coin total and its yuan value, a
 * remaining-amount toast, an optional title and an optional big-image ad. The coin value also
 * drives a 1.5 s progress fill. If the coin reaches 90% of 500000, a looping secondary progress
 * swing follows, stopped on detach and restarted on reattach. Clicks arrive through onViewClicked,
 * which forwards the view id to the listener. Button pulse animators live in the view's tag, so
 * closeBtnAnim and setBtnAnim share state through it.
 */
package com.lordera.tm.utils.dialog.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordera.tm.R;
import com.lordera.tm.manager.AdManager;
import com.lordera.tm.utils.LogUtil;
import com.tortelix.jhsdk.model.nativetemp.NativeTempAdModel;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 步数领奖弹框
 */
public class RewardWindowHolder extends BaseHolder<Integer> {


    TextView tvPopupwindowRewardMycoin;
    ImageView tvPopupwindowRewardClose;
    TextView tvPopupwindowReward;
    TextView tvPopupwindowRewardStep;
    FrameLayout flAdContainer;
    TextView tvTitle;
    ProgressBar progressbarNewuserRewardResultProgress;
    TextView tvNewuserRewardResultNextToast;


    private View btnPopupwindowRewardDouble;
    private static final int COUNTDOWN = 1001;
    private static final int COUNTDOWN_LENGTH = 3;
    private int countdown;
    /**
     * Kept as the raw Context because the ad request needs it cast to Activity.
     */
    private Context mContext;

    public RewardWindowHolder(Context context, Map<String, Object> data, int id) {
        super(context, data, id);
        mContext = context;
    }


    @Override
    public int bindLayout() {
        return R.layout.popupwindow_reward;
    }

    @Override
    public void startAction() {
        // Each number or flag read from the map is cast and unboxed, so it must be an Integer or
        // Boolean; a null value fails on unboxing.
        if (getData().containsKey("reward")) {
            int reward = (int) getData().get("reward");
            int rewardId = R.string.popupwindow_reward;
            // Doubling changes both the number and the string: reward 30 with afterDouble true
            // shows 60 with the after-double text.
            if (getData().containsKey("afterDouble")) {
                if ((boolean) getData().get("afterDouble")) {
                    reward = reward * 2;
                    rewardId = R.string.popupwindow_reward_after_double;
                }
            }

            String ttext;

            // With signDays present the sign-in text wins and takes signDays and reward as
            // numbers, so rewardId is then unused.
            if (getData().containsKey("signDays")) {
                int signDays = (int) getData().get("signDays");
                // 签到页
                ttext = String.format(getContext().getResources().getString(R.string.popupwindow_sign_double_reward), signDays, reward);
            } else {
                ttext = String.format(getContext().getResources().getString(rewardId), String.valueOf(reward));
            }

            tvPopupwindowReward.setText(ttext);
        }

        if (getData().containsKey("coin")) {
            int coin = (int) getData().get("coin");
            // Coins are shown in yuan at 100000 per yuan: coin 250000 gives 2.5, shown beside
            // "250,000", and the toast shows the remainder 5 - 2.5 = 2.50.
            float coinyuan = coin / 100000f;
            String ttext = String.format(getContext().getResources().getString(R.string.popupwindow_getstepcoin_outof_mycoin_right), formatString(coin), coinyuan);
            tvPopupwindowRewardMycoin.setText(ttext);

            startProgressBar(coin);

            tvNewuserRewardResultNextToast.setText(String.format("剩余%.2f元可提现", 5f - coinyuan));
        }

        if (getData().containsKey("title")) {
            // String.valueOf accepts any value type here, unlike the casts above.
            String title = String.valueOf(getData().get("title"));
            tvTitle.setText(title);
        }

        flAdContainer.setVisibility(View.VISIBLE);
        if (getData().containsKey("adId")) {
            String adId = (String) getData().get("adId");
            // mContext must be an Activity here, or the cast throws ClassCastException.
            AdManager.getInstance().getBigImgTempAd((Activity) mContext, adId, 2,
                    new AdManager.AdRequestCallBack() {
                        @Override
                        public void onCallBack(List<NativeTempAdModel> templateAds) {
                            // With no ads returned the container keeps its current children;
                            // otherwise they are replaced by the first ad's view, centred
                            // horizontally.
                            if (templateAds == null || templateAds.size() == 0) {
                                return;
                            }
                            flAdContainer.removeAllViews();
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                            flAdContainer.addView(templateAds.get(0).getExpressAdView(), params);
                        }

                        @Override
                        public void onFaild(String message) {
                            LogUtil.e("RewardWindowHolder", "onAdFailed(" + message + ")");
                        }
                    });
        }
    }


    private void closeBtnAnim(View view) {
        if (view == null) {
            return;
        }
        // The tag must be null or an ObjectAnimator set by setBtnAnim, otherwise this cast throws.
        ObjectAnimator anim = (ObjectAnimator) view.getTag();
        if (anim != null && anim.isRunning()) {
            anim.cancel();
        }
    }

    private void setBtnAnim(View view) {
        if (view == null) {
            return;
        }

        // Cancelling any earlier animator first keeps a single pulse running on the view, since
        // the tag holds only the newest one.
        closeBtnAnim(view);

        // Shrinks to 90% and back over 1200 ms, restarting from full size until closeBtnAnim
        // cancels it.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f));
        anim.setDuration(1200);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();

        view.setTag(anim);
    }


    private static String formatString(int value) {
        // Groups thousands with the default locale's separator: 1234567 becomes "1,234,567" in an
        // English locale.
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(value);
    }


    public void onViewClicked(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }

        switch (view.getId()) {
            case R.id.tv_popupwindow_reward_close:
                if (btnPopupwindowRewardDouble != null) {
                    closeBtnAnim(btnPopupwindowRewardDouble);
                }
                break;

        }
    }


    /**
     * Holds the three views of a big-image ad layout; ButterKnife.bind fills them through the
     * matching ViewBinding class.
     */
    static class ADViewHolder {
        TextView tvPopupwindowBigimgAdTitle;
        TextView btnPopupwindowBigimgAd;
        ImageView ivPopupwindowBigimgAdImg;

        ADViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void startProgressBar(final int coinTmp) {

        // The fill never animates below 25000, so small totals still show a visible bar: coin
        // 10000 animates from 0 to 25000 over 1.5 s.
        int coin = coinTmp < 25000 ? 25000 : coinTmp;

        ObjectAnimator anim = ObjectAnimator.ofInt(progressbarNewuserRewardResultProgress, "progress", 0, coin);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(1500);
        anim.setRepeatCount(0);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                progressbarNewuserRewardResultProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The threshold uses the unclamped coinTmp: 450000 gives 0.9 and starts
                        // the swing, while 449999 does not. The toast appears in both cases 500 ms
                        // after the fill ends.
                        float pro = (float) coinTmp / (float) 500000;
                        if (pro >= 0.9f) {
                            startNextAnim(coinTmp);
                        }

                        tvNewuserRewardResultNextToast.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void startNextAnim(int coinTmp) {
        // Secondary progress swings between coinTmp and 500000 every 1000 ms while the bar is
        // attached to a window. It is cancelled on detach and started again on reattach.
        final ObjectAnimator anim = ObjectAnimator.ofInt(progressbarNewuserRewardResultProgress, "secondaryProgress", coinTmp, 500000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(1000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        progressbarNewuserRewardResultProgress.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // isStarted keeps a reattach from restarting an animator that is already running.
                if (!anim.isStarted()) {
                    anim.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                anim.cancel();
            }
        });
        // A non-null window token means the bar is already attached, so the attach callback will
        // not come and the swing starts here.
        if (progressbarNewuserRewardResultProgress.getWindowToken() != null) {
            anim.start();
        }
    }
}
