/*
 * Shows a reward screen from its own layout and moves it through two states with one button. The
 * constructor inflates and binds the layout, then calls startAction. startAction starts the light
 * animation, paints gradient text after the first layout, and jumps to the result state when the
 * stored NEWUSER_GUIDE_STEP is 5. The first press plays the result transition and stores step 5,
 * and a later press calls OnNextListener.onNext. The isClick flag decides which press does what.
 */
package com.lordera.tm.utils.dialog.viewholder.newuserreward;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordera.tm.R;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;

import java.util.Locale;

public class NewUserRewardAgain {


    private ViewGroup root;

    @BindView(R.id.fl_newuser_reward_light)
    FrameLayout flNewuserRewardLight;
    @BindView(R.id.fl_newuser_reward_light_bg)
    FrameLayout flNewuserRewardLightBg;
    @BindView(R.id.btn_new_user_reward_again_go_on)
    TextView btnNewUserRewardAgainGoOn;
    @BindView(R.id.tv_new_user_reward_again_base)
    TextView tvNewUserRewardAgainBase;
    @BindView(R.id.tv_new_user_reward_again_5)
    TextView tvNewUserRewardAgain5;
    @BindView(R.id.tv_new_user_reward_again_red_2)
    TextView tvNewUserRewardAgainRed2;
    @BindView(R.id.tv_new_user_reward_again_6)
    TextView tvNewUserRewardAgain6;
    @BindView(R.id.lv_new_user_reward_again_title)
    LinearLayout lvNewUserRewardAgainTitle;
    @BindView(R.id.tv_new_user_reward_again_1)
    TextView tvNewUserRewardAgain1;
    @BindView(R.id.tv_new_user_reward_again_me)
    TextView tvNewUserRewardAgainMe;
    @BindView(R.id.tv_new_user_reward_again_2)
    TextView tvNewUserRewardAgain2;
    @BindView(R.id.tv_new_user_reward_again_3)
    TextView tvNewUserRewardAgain3;
    @BindView(R.id.tv_new_user_reward_again_red_1)
    TextView tvNewUserRewardAgainRed1;
    @BindView(R.id.tv_new_user_reward_again_4)
    TextView tvNewUserRewardAgain4;
    @BindView(R.id.lv_new_user_reward_again_title_result)
    LinearLayout lvNewUserRewardAgainTitleResult;

    private Context context;
    private OnNextListener listener;

    public NewUserRewardAgain(Context context, ViewGroup parent, OnNextListener listener) {
        this.context = context;
        this.listener = listener;
        // Inflating with attachToRoot false returns the layout unattached, so it only shows once
        // something adds getRoot() to a parent.
        root=(ViewGroup) LayoutInflater.from(context).inflate(R.layout.popupwindow_reward_newuser_again,parent,false);
        ButterKnife.bind(this, root);
        startAction();
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getRoot() {
        return root;
    }

    public void startAction(){

        // The stored step defaults to 0 when absent, and only the value 5 changes the starting
        // state below.
        int step= (int) SharedPreferencesUtil.getData(getContext(), "NEWUSER_GUIDE_STEP",0);
        // Gradients need measured heights, which are 0 before layout. Styling therefore waits for
        // the title row's first layout pass, then removes the listener so it runs only once.
        lvNewUserRewardAgainTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lvNewUserRewardAgainTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setTextViewStyles(tvNewUserRewardAgain1, 0xfffff386, 0xffffb245);
                setTextViewStyles(tvNewUserRewardAgain2, 0xfffff386, 0xffffb245);
                setTextViewStyles(tvNewUserRewardAgain3, 0xfffff386, 0xffffb245);
                setTextViewStyles(tvNewUserRewardAgain4, 0xfffff386, 0xffffb245);
                setTextViewStyles(tvNewUserRewardAgain5, 0xfffff386, 0xffffb245);
                setTextViewStyles(tvNewUserRewardAgain6, 0xfffff386, 0xffffb245);
                setTextViewStyles(tvNewUserRewardAgainRed1, 0xffff6966, 0xffff3931);
                setTextViewStyles(tvNewUserRewardAgainRed2, 0xffff6966, 0xffff3931);
                setTextViewStyles(tvNewUserRewardAgainMe, 0xffff6966, 0xffff3931);
        }});

        Animation aniEntering = AnimationUtils.loadAnimation(getContext(), R.anim.anim_newuser_reward_rotating);
        flNewuserRewardLight.startAnimation(aniEntering);

        // Step 5 is the value changeUI stores, so a reopened screen goes straight to the result
        // state without animation, and its first press calls onNext.
        if (step==5){
            changeUINoAnim();
        }
    }

    private void setTextViewStyles(TextView textView, int startColor, int endColor) {
        int[] colors = {startColor, endColor};
        // Builds a vertical gradient from the top of the text down to its measured height, and
        // CLAMP holds the end color past that point.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, textView.getMeasuredHeight(), colors, null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    /**
     * While false, a press runs changeUI; once true, a press calls listener.onNext. Both changeUI
     * and changeUINoAnim set it.
     */
    private  boolean isClick = false;

    @OnClick(R.id.btn_new_user_reward_again_go_on)
    public void onViewClicked() {
        if (!isClick){
            isClick =true;
            changeUI();
        }else {
            // listener is not null-checked, so the constructor must receive a non-null
            // OnNextListener.
            listener.onNext();
        }
    }
    private void changeUI(){
        // Step 5 is saved before the animation starts, so a screen opened again takes the
        // changeUINoAnim path.
        SharedPreferencesUtil.saveData(getContext(),"NEWUSER_GUIDE_STEP",5);

        ClickEventUtil.event("yindaobuzhou5");

        btnNewUserRewardAgainGoOn.setText("太棒了！继续");
        // The button stays disabled for the 500 ms count so a press cannot reach onNext
        // mid-animation, and onAnimationEnd enables it again.
        btnNewUserRewardAgainGoOn.setEnabled(false);
        flNewuserRewardLightBg.setVisibility(View.VISIBLE);
        lvNewUserRewardAgainTitle.setVisibility(View.GONE);
        lvNewUserRewardAgainTitleResult.setVisibility(View.VISIBLE);
        // Counts from 10000 down to 0 while tvNewUserRewardAgainMe shows the complement. At value
        // 7500, for example, base reads 7500 and Me reads 2500, so the pair always sums to 10000.
        ValueAnimator animator =ValueAnimator.ofInt(10000,0);
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator. addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value= (int) animation.getAnimatedValue();
                tvNewUserRewardAgainBase.setText(String.format("%s时间币",value));
                tvNewUserRewardAgainMe.setText(String.valueOf(10000-value));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnNewUserRewardAgainGoOn.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

        // Runs alongside the count and eases the amount from 0.38 to 0.28 with two decimals in the
        // default locale. For example, 0.3312 shows as 0.33.
        ValueAnimator animator2 = ValueAnimator.ofFloat(0.38f, 0.28f);
        animator2.setRepeatCount(0);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.setDuration(500);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                tvNewUserRewardAgainRed1.setText(String.format(Locale.getDefault(),"%.2f元",value));
            }
        });
        animator2.start();
    }

    // 直接填充下一步的数据
    private void changeUINoAnim(){
        SharedPreferencesUtil.saveData(getContext(),"NEWUSER_GUIDE_STEP",5);
        ClickEventUtil.event("yindaobuzhou5");
        btnNewUserRewardAgainGoOn.setText("太棒了！继续");
        flNewuserRewardLightBg.setVisibility(View.VISIBLE);
        lvNewUserRewardAgainTitle.setVisibility(View.GONE);
        lvNewUserRewardAgainTitleResult.setVisibility(View.VISIBLE);
        tvNewUserRewardAgainBase.setText(String.format("%s时间币",0));
        tvNewUserRewardAgainMe.setText(String.valueOf(10000));
        tvNewUserRewardAgainRed1.setText(String.format(Locale.getDefault(),"%.2f元",0.28f));
        // Marks the first press as done, so the button's next press calls onNext.
        isClick =true;
    }
}
