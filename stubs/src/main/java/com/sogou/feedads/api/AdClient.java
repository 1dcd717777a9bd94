/* Stand-in for the Sogou feed ads SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sogou.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.AdStandIn;

/** A client for one ad slot (mid); with(activity) makes its requests there. */
public class AdClient {

    private final String mid;

    private AdClient(String mid) {
        this.mid = mid;
    }

    /** The stand-in needs no set-up. */
    public static void init(Context context) {
    }

    public static Builder newClient(Context context) {
        return new Builder();
    }

    public Request with(Activity activity) {
        return new Request(activity);
    }

    /** Templates and debug mode change nothing for the placeholders, so they are taken and not kept. */
    public static class Builder {

        private String mid;

        public Builder pid(String pid) {
            return this;
        }

        public Builder mid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder addAdTemplate(int template, int width, int height) {
            return this;
        }

        public Builder addAdTemplate(int template) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public AdClient create() {
            return new AdClient(mid);
        }
    }

    public class Request {

        private final Activity activity;

        Request(Activity activity) {
            this.activity = activity;
        }

        /** Delivers count placeholder ads (all asked for: onAllSuccess, then onComplete), or onFail without a slot. */
        public void getAd(final int count, final AdMutiRequestListener listener) {
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (!AdStandIn.hasKey(mid)) {
                        listener.onFail(new IllegalArgumentException(AdStandIn.NO_AD_CODE + " " + AdStandIn.NO_AD_MESSAGE));
                        return;
                    }
                    List<AdData> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, count); i++) {
                        ads.add(new AdData(mid));
                    }
                    listener.onAllSuccess(ads);
                    listener.onComplete(ads);
                }
            });
        }

        /** The activity's SplashADView of that id, which then serves this client's slot (kept as its tag). */
        public View getSplashADView(int viewId) {
            View view = activity.findViewById(viewId);
            view.setTag(mid);
            return view;
        }
    }
}
