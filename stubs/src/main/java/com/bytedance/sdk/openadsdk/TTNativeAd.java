/* Stand-in for the Pangle (ByteDance) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import stubs.ads.AdStandIn;

/**
 * A placeholder feed ad: one large image (image mode 3), opening a page (interaction type 3, not a
 * download). registerViewForInteraction reports the show of the container and the clicks on the views.
 */
public class TTNativeAd {

    private final Context context;
    private final String title;
    private View adView;

    TTNativeAd(Context context, String codeId) {
        this.context = context;
        this.title = AdStandIn.label("Pangle", codeId);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        // Returns the same label as the title, where the real SDK gives the ad's own description
        // text.
        return title;
    }

    public String getButtonText() {
        return "查看详情";
    }

    public TTImage getIcon() {
        // Icon and image list all point at the one placeholder URL, not at creatives of an ad.
        return new TTImage(AdStandIn.IMAGE_URL);
    }

    public int getImageMode() {
        return 3;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(AdStandIn.IMAGE_URL));
    }

    public int getInteractionType() {
        return 3;
    }

    public View getAdView() {
        if (adView == null) {
            adView = AdStandIn.placeholder(context, title);
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> creativeViews, List<View> clickViews,
                                           final AdInteractionListener listener) {
        AdStandIn.whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
        for (final View view : clickViews) {
            AdStandIn.whenClicked(view, new Runnable() {
                @Override
                public void run() {
                    listener.onAdClicked(view, TTNativeAd.this);
                }
            });
        }
        for (final View view : creativeViews) {
            AdStandIn.whenClicked(view, new Runnable() {
                @Override
                public void run() {
                    listener.onAdCreativeClick(view, TTNativeAd.this);
                }
            });
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
