/*
 * A loading indicator that inflates a layout holding an animated image and a message. The frame
 * animation starts during construction and stops when the view is hidden or detached. It restarts
 * when the view is shown again, or when it is reattached while visible.
 */
package com.ly.kuaitao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.kuaitao.R;

public class LoadView extends RelativeLayout{
    private AnimationDrawable animationDrawable;
    private TextView loadingMsg;

    public LoadView(Context context) {
        super(context);
        init();
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params from the XML are ignored and
        // addView assigns default ones.
        View view = inflater.inflate(R.layout.layout_load, null);
        this.addView(view);

        ImageView mPbLoad = (ImageView) view.findViewById(R.id.iv_load);
        loadingMsg = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        // The image's drawable must be an AnimationDrawable, or this cast throws during
        // construction.
        animationDrawable = (AnimationDrawable) mPbLoad.getDrawable();
        animationDrawable.start();
    }

    public void setLoadText(String text) {
        // Null or empty text leaves the current message as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        loadingMsg.setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        // Acts only on a real change, so repeated calls with the same value neither restart nor
        // stop the animation.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                animationDrawable.stop();
            } else {
                animationDrawable.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animation when a visible view returns to a window.
        if (getVisibility() == View.VISIBLE) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animationDrawable.stop();
    }
}
