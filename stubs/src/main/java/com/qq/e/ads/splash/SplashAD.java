/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import stubs.ads.AdStandIn;

/** Puts a placeholder in the container: presented, exposed once shown, then dismissed; clicks are reported. */
public class SplashAD {

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * This stub does not keep appId or fetchDelay; the real SDK uses fetchDelay as its time limit
     * for fetching the ad.
     */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(posId)) {
                    listener.onNoAD(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD_MESSAGE));
                    return;
                }
                View view = AdStandIn.placeholder(activity, AdStandIn.label("GDT", posId));
                AdStandIn.whenClicked(view, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                });
                AdStandIn.whenShown(view, new Runnable() {
                    @Override
                    public void run() {
                        // Exposure, one tick of 0 and dismissal come together as soon as the view
                        // shows, whereas the real splash stays up and counts down first.
                        listener.onADExposure();
                        listener.onADTick(0);
                        listener.onADDismissed();
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
            }
        });
    }
}
