/* Stand-in for the Sogou feed ads SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sogou.feedads.api;

import stubs.ads.AdStandIn;

/** A placeholder ad with one image. */
public class AdData {

    private final String title;

    AdData(String mid) {
        this.title = AdStandIn.label("Sogou", mid);
    }

    public String getTitle() {
        return title;
    }

    public String[] getImglist() {
        return new String[]{AdStandIn.IMAGE_URL};
    }

    /** The advertiser. */
    public String getClient() {
        return "Sogou stand-in";
    }
}
