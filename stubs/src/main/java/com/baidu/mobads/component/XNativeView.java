/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

import stubs.ads.AdStandIn;

/** Shows the ad it is given as a placeholder once rendered. */
public class XNativeView extends FrameLayout {

    private NativeResponse nativeItem;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    public void render() {
        removeAllViews();
        if (nativeItem != null) {
            addView(AdStandIn.placeholder(getContext(), nativeItem.getTitle()));
        }
    }
}
