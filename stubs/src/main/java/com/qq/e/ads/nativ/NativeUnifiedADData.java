/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.nativ;

import com.qq.e.ads.cfg.VideoOption;

import java.util.Collections;
import java.util.List;

import stubs.ads.AdStandIn;

/** A placeholder image ad (pattern type 1, not an app). */
public class NativeUnifiedADData {

    private final String title;

    NativeUnifiedADData(String posId) {
        this.title = AdStandIn.label("GDT", posId);
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return AdStandIn.IMAGE_URL;
    }

    public String getImgUrl() {
        return AdStandIn.IMAGE_URL;
    }

    public List<String> getImgList() {
        return Collections.singletonList(AdStandIn.IMAGE_URL);
    }

    public String getDesc() {
        return title;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAdPatternType() {
        return 1;
    }

    /** Shows the placeholder in mediaView; it starts "playing" when shown and reports clicks. */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, final NativeADMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(AdStandIn.placeholder(mediaView.getContext(), title));
        AdStandIn.whenShown(mediaView, new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        });
        AdStandIn.whenClicked(mediaView, new Runnable() {
            @Override
            public void run() {
                listener.onVideoClicked();
            }
        });
    }
}
