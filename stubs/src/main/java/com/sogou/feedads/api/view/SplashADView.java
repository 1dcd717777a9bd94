/* Stand-in for the Sogou feed ads SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sogou.feedads.api.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sogou.feedads.api.AdViewListener;

import stubs.ads.AdStandIn;

/**
 * getAd shows a placeholder in this view for the slot its AdClient gave it (the tag): success once
 * shown, then closed; clicks are reported. Skipping, finishing and the target activity are the
 * caller's business here, so those settings are taken and not kept.
 */
public class SplashADView extends FrameLayout {

    private AdViewListener listener;

    public SplashADView(Context context) {
        super(context);
    }

    public SplashADView cancelable(boolean cancelable) {
        return this;
    }

    public SplashADView finishIfFailed(boolean finish) {
        return this;
    }

    public SplashADView setTargetActivity(Class targetActivity) {
        return this;
    }

    public SplashADView setAdViewListener(AdViewListener listener) {
        this.listener = listener;
        return this;
    }

    public void getAd() {
        final Object mid = getTag();
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!(mid instanceof String) || !AdStandIn.hasKey((String) mid)) {
                    listener.onFailed(new IllegalArgumentException(AdStandIn.NO_AD_CODE + " " + AdStandIn.NO_AD_MESSAGE));
                    return;
                }
                View view = AdStandIn.placeholder(getContext(), AdStandIn.label("Sogou", mid));
                AdStandIn.whenClicked(view, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                });
                AdStandIn.whenShown(view, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                        listener.onClose();
                    }
                });
                removeAllViews();
                addView(view);
            }
        });
    }
}
