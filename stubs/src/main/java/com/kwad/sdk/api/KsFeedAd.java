/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubs.ads.AdStandIn;

/** A placeholder feed ad: its view reports the show and clicks. */
public class KsFeedAd {

    private final long posId;
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View view = AdStandIn.placeholder(context, AdStandIn.label("Kuaishou", posId));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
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

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
