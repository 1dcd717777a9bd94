/* Stand-in for the Pangle (ByteDance) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.ads.AdStandIn;

/** A placeholder express ad: render() reports success at the slot's size; shown and clicks are reported. */
public class TTNativeExpressAd {

    /** Interaction type reported with show and click: opens a page. */
    private static final int TYPE = 3;

    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.width = slot.expressWidth;
        this.height = slot.expressHeight;
        this.view = AdStandIn.placeholder(context, AdStandIn.label("Pangle", slot.codeId));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) interactionListener.onAdShow(view, TYPE);
                // The video listener hears only the start of play, on show; load, progress and
                // complete never come.
                if (videoListener != null) videoListener.onVideoAdStartPlay();
            }
        });
        AdStandIn.whenClicked(view, new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) interactionListener.onAdClicked(view, TYPE);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    /**
     * Ignored in this stub; there is no video to interrupt.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                // Rendering always succeeds at the slot's asked size, so onRenderFail is never
                // called here.
                if (interactionListener != null) interactionListener.onRenderSuccess(view, width, height);
            }
        });
    }

    public void destroy() {
        interactionListener = null;
        videoListener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
