/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.api;

import android.app.Activity;

import stubs.ads.AdStandIn;

/** Showing plays the video through: start, end, page dismissed. */
public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** playConfig: play options; the placeholder video has none, callers pass null. */
    public void showFullScreenVideoAd(Activity activity, Object playConfig) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onSkippedVideo();

        void onPageDismiss();

        void onAdClicked();
    }
}
