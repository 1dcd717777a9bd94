/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm;

public class XMImage {

    private final String url;

    XMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
