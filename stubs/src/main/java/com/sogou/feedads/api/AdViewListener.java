/* Stand-in for the Sogou feed ads SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sogou.feedads.api;

public interface AdViewListener {
    void onSuccess();

    void onFailed(Exception e);

    void onAdClick();

    void onClose();
}
