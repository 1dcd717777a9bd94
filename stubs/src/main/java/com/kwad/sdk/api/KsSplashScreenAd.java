/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import stubs.ads.AdStandIn;

/** The splash comes as a fragment showing a placeholder: once shown it ends at once; clicks are reported. */
public class KsSplashScreenAd {

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        return new SplashFragment(posId, listener);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    /**
     * Public and static as the fragment manager requires. Recreated by the system it has no
     * listener left, and shows the placeholder only.
     */
    public static class SplashFragment extends Fragment {

        private long posId;
        private SplashScreenAdInteractionListener listener;

        public SplashFragment() {
        }

        SplashFragment(long posId, SplashScreenAdInteractionListener listener) {
            this.posId = posId;
            this.listener = listener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = AdStandIn.placeholder(inflater.getContext(), AdStandIn.label("Kuaishou", posId));
            AdStandIn.whenShown(view, new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    listener.onAdShowStart();
                    listener.onAdShowEnd();
                }
            });
            AdStandIn.whenClicked(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdClicked();
                }
            });
            return view;
        }
    }
}
