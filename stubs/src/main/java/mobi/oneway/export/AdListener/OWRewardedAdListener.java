/* Stand-in for the OneWay ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType closeType);

    void onAdFinish(String tag, OnewayAdCloseType closeType, String extra);

    void onSdkError(OnewaySdkError error, String message);
}
