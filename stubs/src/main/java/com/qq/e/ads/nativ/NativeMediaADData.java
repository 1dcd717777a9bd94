/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.nativ;

import java.util.Collections;
import java.util.List;

import stubs.ads.AdStandIn;

/** A placeholder image ad (pattern type 1, not an app); bindView shows it and reports exposure and clicks. */
public class NativeMediaADData {

    private final String title;
    private final NativeMediaAD.NativeMediaADListener listener;

    NativeMediaADData(String posId, NativeMediaAD.NativeMediaADListener listener) {
        this.title = AdStandIn.label("GDT", posId);
        this.listener = listener;
    }

    /** No app download, so no download status. */
    public int getAPPStatus() {
        return 0;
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

    public boolean isAPP() {
        return false;
    }

    public int getAdPatternType() {
        return 1;
    }

    public void preLoadVideo() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADVideoLoaded(NativeMediaADData.this);
            }
        });
    }

    public void bindView(MediaView mediaView, boolean autoPlay) {
        mediaView.removeAllViews();
        mediaView.addView(AdStandIn.placeholder(mediaView.getContext(), title));
        AdStandIn.whenShown(mediaView, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure(NativeMediaADData.this);
            }
        });
        AdStandIn.whenClicked(mediaView, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked(NativeMediaADData.this);
            }
        });
    }
}
