/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubs.ads.AdStandIn;

/** Requests on creation: puts a placeholder in the container, presented once shown, then dismissed. */
public class SplashAd {

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    final String placeId, final boolean canClick) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!AdStandIn.hasKey(placeId)) {
                    listener.onAdFailed(AdStandIn.NO_AD_CODE + " " + AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                View view = AdStandIn.placeholder(context, AdStandIn.label("Baidu", placeId));
                if (canClick) {
                    AdStandIn.whenClicked(view, new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdClick();
                        }
                    });
                }
                AdStandIn.whenShown(view, new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal follows presentation at once, with no countdown. The real
                        // Baidu splash ad stays on screen until its timer ends or the user skips
                        // it.
                        listener.onAdPresent();
                        listener.onAdDismissed();
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }
}
