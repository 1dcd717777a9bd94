/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import stubs.ads.AdStandIn;

/** The ad itself: a placeholder box reporting exposure when shown and clicks to the NativeExpressAD's listener. */
public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context, ADSize size, String posId, final NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                size.width > 0 ? (int) (size.width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                size.height > 0 ? (int) (size.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(AdStandIn.placeholder(context, AdStandIn.label("GDT", posId)));
        AdStandIn.whenShown(this, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure(NativeExpressADView.this);
            }
        });
        AdStandIn.whenClicked(this, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked(NativeExpressADView.this);
            }
        });
    }
}
