/* Stand-in for the OneWay ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import stubs.ads.AdStandIn;

/**
 * init readies an ad (onAdReady), or reports onSdkError when the SDK is not configured. show plays
 * it through: shown, finished, closed; then, as the SDK always keeps one ad ready, the next one is
 * readied (onAdReady again).
 */
public final class OWRewardedAd {

    private static OWRewardedAdListener listener;
    private static boolean ready;

    private OWRewardedAd() {
    }

    public static void init(Activity activity, OWRewardedAdListener listener) {
        OWRewardedAd.listener = listener;
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!OnewaySdk.isConfigured()) {
                    OWRewardedAd.listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, AdStandIn.NO_AD_CODE + " " + AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                readyNext();
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity, final String tag) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onSdkError(OnewaySdkError.SHOW_ERROR, AdStandIn.NO_AD_CODE + " no ad ready");
                    return;
                }
                ready = false;
                listener.onAdShow(tag);
                listener.onAdFinish(tag, OnewayAdCloseType.COMPLETED, tag);
                listener.onAdClose(tag, OnewayAdCloseType.COMPLETED);
                AdStandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        readyNext();
                    }
                });
            }
        });
    }

    private static void readyNext() {
        ready = true;
        listener.onAdReady();
    }
}
