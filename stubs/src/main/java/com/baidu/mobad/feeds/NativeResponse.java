/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubs.ads.AdStandIn;

/** A placeholder image ad (not an app download). */
public class NativeResponse {

    private final String title;

    NativeResponse(String placeId) {
        this.title = AdStandIn.label("Baidu", placeId);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title;
    }

    public String getIconUrl() {
        return AdStandIn.IMAGE_URL;
    }

    public String getImageUrl() {
        return AdStandIn.IMAGE_URL;
    }

    public String getAdLogoUrl() {
        return AdStandIn.IMAGE_URL;
    }

    public String getBaiduLogoUrl() {
        return AdStandIn.IMAGE_URL;
    }

    /** A single-image ad: no group of pictures. */
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public boolean isDownloadApp() {
        return false;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public enum MaterialType {
        NORMAL, VIDEO
    }
}
