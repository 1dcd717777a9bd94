/* Stand-in for the Pangle (ByteDance) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.ads.AdStandIn;

/** A placeholder splash view: once shown its time runs out at once (onAdTimeOver); clicks are reported. */
public class TTSplashAd {

    /** Interaction type reported with show and click: opens a page. */
    private static final int TYPE = 3;

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        this.view = AdStandIn.placeholder(context, AdStandIn.label("Pangle", codeId));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow(view, TYPE);
                listener.onAdTimeOver();
            }
        });
        AdStandIn.whenClicked(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClicked(view, TYPE);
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
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
