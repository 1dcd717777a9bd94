/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm;

import java.util.Collections;
import java.util.List;

import stubs.ads.AdStandIn;

/** A placeholder feed ad: one large image (image mode 3), not an app download. */
public class XMFeedAd {

    private final String title;

    XMFeedAd(String tagId) {
        this.title = AdStandIn.label("Xinmeng", tagId);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title;
    }

    public int getImageMode() {
        return 3;
    }

    public List<XMImage> getImageList() {
        return Collections.singletonList(new XMImage(AdStandIn.IMAGE_URL));
    }

    public boolean isDownload() {
        return false;
    }
}
