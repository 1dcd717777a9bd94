/* Stand-in for the Sogou feed ads SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sogou.feedads.api;

import java.util.List;

public interface AdMutiRequestListener {
    void onAllSuccess(List<AdData> list);

    void onPartSuccess(List<AdData> list);

    void onFail(Exception e);

    void onComplete(List<AdData> list);
}
