/*
 * Runs a pick-one-of-three-cards reward screen. The constructor inflates the layout, binds the
 * view fields, and either loops a pulse on the three card backs while the saved guide step is
 * below 2, or goes straight to the reveal. A click on a card saves the guide step and the chosen
 * index to shared preferences, then changeUItoResult reads that index back. It assigns the front
 * images so the chosen slot gets the center image, enlarges the chosen card, and then flips every
 * back away and each front in. Each running scale animator is kept in its view's tag, so a later
 * scale call cancels it first.
 */
package com.lordera.tm.utils.dialog.viewholder.newuserreward;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordera.tm.R;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.Rotate3dAnimation;
import com.lordera.tm.utils.SharedPreferencesUtil;

public class NewUserRewardDraw {
    /**
     * Set once a card is chosen or the saved result is replayed; after that onViewClicked ignores
     * every later click, so one instance starts the reveal from a click at most once.
     */
    private boolean isClick = false;
    private Context context;
    private OnNextListener listener;
    private ViewGroup root;

    public NewUserRewardDraw(Context context, ViewGroup rootView, OnNextListener listener) {
        this.context = context;
        this.listener = listener;
        // Inflated against rootView for layout params but not attached (false); the caller reaches
        // the result through getRoot().
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popupwindow_reward_newuser_draw, rootView, false);
        // Must run before startAction, because startAction and everything it calls use the view
        // fields that the generated NewUserRewardDraw_ViewBinding fills here.
        ButterKnife.bind(this, root);
        startAction();
    }

    public void startAction() {
        // Defaults to 0. onViewClicked writes 2, so a value below 2 means no card has been picked
        // yet.
        int guideStep = (int) SharedPreferencesUtil.getData(getContext(), "NEWUSER_GUIDE_STEP", 0);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_newuser_reward_rotating);
        // The light keeps rotating in both branches below.
        flNewuserRewardLight.startAnimation(anim);
        if (guideStep < 2) {
            // All three backs loop through scale 0.9–1.1 over 1200 ms. The middle card runs in the
            // opposite phase (1.1→0.9→1.1), so neighbours alternate.
            startScaleAnim(ivNewuserRewardCardBefore1, 1200, true, 0.9f, 1.1f, 0.9f);
            startScaleAnim(ivNewuserRewardCardBefore2, 1200, true, 1.1f, 0.9f, 1.1f);
            startScaleAnim(ivNewuserRewardCardBefore3, 1200, true, 0.9f, 1.1f, 0.9f);
            return;
        }
        // The step is already 2 or more, so clicks are locked and the saved choice is replayed
        // without a new pick.
        isClick = true;
        changeUItoResult();

    }

    public void onViewClicked(View view) {
        if (isClick) {
            return;
        }
        isClick = true;
        int mSelectIndex = 1;
        // The step and the index are saved before the UI changes, because changeUItoResult takes
        // no argument and reads the index back from preferences.
        SharedPreferencesUtil.saveData(getContext(), "NEWUSER_GUIDE_STEP", 2);
        ClickEventUtil.event("yindaobuzhou2");
        switch (view.getId()) {
            case R.id.iv_newuser_reward_card_before_1:
                mSelectIndex = 1;
                break;
            case R.id.iv_newuser_reward_card_before_2:
                mSelectIndex = 2;
                break;
            case R.id.iv_newuser_reward_card_before_3:
                mSelectIndex = 3;
                break;
            // Any other view id counts as card 1.
            default:
                mSelectIndex = 1;
                break;
        }
        SharedPreferencesUtil.saveData(getContext(), "NEWUSER_REWARD_CHOSE_CARD", mSelectIndex);
        changeUItoResult();
    }

    private void changeUItoResult() {
        // Defaults to 1 when nothing is saved. A value outside 1..3 takes the default branch: card
        // 1 is enlarged, but no front images are assigned, so the fronts keep their layout images.
        int mSelectIndex = (int) SharedPreferencesUtil.getData(getContext(), "NEWUSER_REWARD_CHOSE_CARD", 1);
        ObjectAnimator anim = ObjectAnimator.ofFloat(flBg, "alpha", 0.6f, 0.98f);
        anim.setDuration(400);
        anim.setRepeatCount(0);
        anim.start();

        // A zero-duration 1.0→1.0 scale goes through closeBtnAnim, which cancels the endless pulse
        // stored in each tag. It also returns each card to normal size.
        startScaleAnim(ivNewuserRewardCardBefore1, 0, false, 1.0f, 1.0f);
        startScaleAnim(ivNewuserRewardCardBefore2, 0, false, 1.0f, 1.0f);
        startScaleAnim(ivNewuserRewardCardBefore3, 0, false, 1.0f, 1.0f);

        View view = flNewuserRewardCard1;
        // The chosen slot gets the center image, and the remaining slots get _50 and then _100 in
        // left-to-right order. Example: index 2 gives slot 1 _50, slot 2 center and slot 3 _100.
        switch (mSelectIndex) {
            case 1:
                ivNewuserRewardCardAfter1.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_center));
                ivNewuserRewardCardAfter2.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_50));
                ivNewuserRewardCardAfter3.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_100));
                view = flNewuserRewardCard1;
                break;
            case 2:
                ivNewuserRewardCardAfter2.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_center));
                ivNewuserRewardCardAfter1.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_50));
                ivNewuserRewardCardAfter3.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_100));
                view = flNewuserRewardCard2;
                break;
            case 3:
                ivNewuserRewardCardAfter3.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_center));
                ivNewuserRewardCardAfter1.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_50));
                ivNewuserRewardCardAfter2.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_card_100));
                view = flNewuserRewardCard3;
                break;
            default:
                view = flNewuserRewardCard1;
                break;
        }


        final View finalView = view;
        // The chosen card frame grows from 1.0 to 1.15 over 400 ms. The flips start only in this
        // listener's onAnimationEnd, so they wait for the growth to finish.
        startScaleBigAnim(finalView, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The size of card back 1, read after layout, sets the pivot for all three flips.
                // Example: 300×400 gives a pivot of (150, 200).
                final int mWidth = ivNewuserRewardCardBefore1.getMeasuredWidth();
                final int mHeight = ivNewuserRewardCardBefore1.getMeasuredHeight();

                ObjectAnimator anim = ObjectAnimator.ofFloat(flNewuserRewardLightBg, "alpha", 0.0f, 0.98f);
                anim.setDuration(400);
                anim.setRepeatCount(0);
                anim.start();
                // Each back turns from 0 to 90 degrees, which leaves it edge-on. The listener
                // inside startFlipAnim then swaps in the matching front.
                startFlipAnim(1, ivNewuserRewardCardBefore1, mWidth / 2.0f, mHeight / 2.0f, 0.0f, 90.0f, true);
                startFlipAnim(2, ivNewuserRewardCardBefore2, mWidth / 2.0f, mHeight / 2.0f, 0.0f, 90.0f, true);
                startFlipAnim(3, ivNewuserRewardCardBefore3, mWidth / 2.0f, mHeight / 2.0f, 0.0f, 90.0f, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }, 1.0f, 1.15f);

    }

    /**
     * The same values drive both scaleX and scaleY. With duration 0 the last value applies at
     * once. A null view is ignored. The animator is stored in the view tag so the next call on
     * that view can cancel it.
     */
    private void startScaleAnim(View view, long duration, boolean repeat, float... values) {
        if (view == null) {
            return;
        }
        closeBtnAnim(view);
        PropertyValuesHolder mHolderX = PropertyValuesHolder.ofFloat("scaleX", values);
        PropertyValuesHolder mHolderY = PropertyValuesHolder.ofFloat("scaleY", values);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, mHolderX, mHolderY);
        anim.setDuration(duration);
        if (repeat) {
            // RESTART jumps back to the first value on each cycle; the callers pass equal first
            // and last values, so the loop shows no jump.
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.RESTART);
        } else {
            anim.setRepeatCount(0);
        }
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        view.setTag(anim);
    }

    private void closeBtnAnim(View view) {
        if (view == null) {
            return;
        }
        // The tag must be null or an ObjectAnimator, otherwise this cast throws a
        // ClassCastException.
        ObjectAnimator mAnim = (ObjectAnimator) view.getTag();
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.cancel();
        }
    }

    // isFront: the card back is turning away; when done, the matching front is shown and flipped in
    private void startFlipAnim(final int position, final View view, final float centerX, final float centerY, float fromDegrees, float toDegrees, boolean isFront) {
        Rotate3dAnimation flipAnim = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 10.0f, true);
        flipAnim.setDuration(400);
        flipAnim.setRepeatCount(0);
        // Accelerating out and decelerating in makes the motion fastest where the two 400 ms
        // halves meet at the edge-on angle.
        if (isFront) {
            flipAnim.setInterpolator(new AccelerateInterpolator());
        } else {
            flipAnim.setInterpolator(new DecelerateInterpolator());
        }

        // Keeps the final angle after the animation ends, so the back stays edge-on until it is
        // set to GONE.
        flipAnim.setFillAfter(true);
        // Only the outgoing half gets a listener. The incoming call passes false, so the chain
        // stops after exactly one nested call.
        if (isFront)
            flipAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each of the three flips runs this; after the first one, the button and title
                    // writes repeat the same values.
                    btnNewuserRewardGoCash.setVisibility(View.VISIBLE);
                    ivNewuserRewardTitle.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_new_user_reward_title_after));
                    View afterView = ivNewuserRewardCardAfter1;
                    // A position outside 1..3 leaves afterView as front 1.
                    switch (position) {
                        case 1:
                            afterView = ivNewuserRewardCardAfter1;
                            break;
                        case 2:
                            afterView = ivNewuserRewardCardAfter2;
                            break;
                        case 3:
                            afterView = ivNewuserRewardCardAfter3;
                            break;
                    }
                    afterView.setVisibility(View.VISIBLE);
                    // The back is hidden and the front turns from 270 to 360 degrees. It starts
                    // edge-on from the opposite side and ends flat.
                    view.setVisibility(View.GONE);
                    startFlipAnim(position, afterView, centerX, centerY, 270.0f, 360.0f, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        view.startAnimation(flipAnim);
    }

    /**
     * Unlike startScaleAnim, this does not cancel an animator already in the tag and uses a fixed
     * 400 ms with no repeat. A null view returns before the listener is attached, so the flips
     * never start.
     */
    private void startScaleBigAnim(View view, Animator.AnimatorListener listener, float... values) {
        if (view == null) {
            return;
        }
        PropertyValuesHolder mHolderX = PropertyValuesHolder.ofFloat("scaleX", values);
        PropertyValuesHolder mHolderY = PropertyValuesHolder.ofFloat("scaleY", values);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, mHolderX, mHolderY);
        anim.setDuration(400);
        anim.setRepeatCount(0);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        anim.addListener(listener);
        view.setTag(anim);
    }


    /**
     * The binding calls this when the go-cash button is clicked; listener must be non-null.
     */
    public void btn_newuser_reward_go_cash() {
        listener.onNext();
    }

    /**
     * Package-private so the generated binding can assign these fields; unbind sets them back to
     * null.
     */
    FrameLayout flBg;
    FrameLayout flNewuserRewardLight;
    FrameLayout flNewuserRewardLightBg;
    ImageView ivNewuserRewardTitle;
    ImageView ivNewuserRewardCardBefore1;
    ImageView ivNewuserRewardCardAfter1;
    FrameLayout flNewuserRewardCard1;
    ImageView ivNewuserRewardCardBefore2;
    ImageView ivNewuserRewardCardAfter2;
    FrameLayout flNewuserRewardCard2;
    ImageView ivNewuserRewardCardBefore3;
    ImageView ivNewuserRewardCardAfter3;
    FrameLayout flNewuserRewardCard3;
    TextView btnNewuserRewardGoCash;

    public Context getContext() {
        return context;
    }

    public ViewGroup getRoot() {
        return root;
    }


}
