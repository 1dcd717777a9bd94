/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm;

import android.content.Context;
import android.view.View;

import stubs.ads.AdStandIn;

/** A placeholder splash view: once shown its time runs out at once (onAdTimeOver); clicks are reported. */
public class XMSplashAd {

    private final View view;
    private AdInteractionListener listener;

    XMSplashAd(Context context, String tagId) {
        this.view = AdStandIn.placeholder(context, AdStandIn.label("Xinmeng", tagId));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow(view);
                listener.onAdTimeOver();
            }
        });
        AdStandIn.whenClicked(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClicked(view);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
