/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm;

import android.content.Context;

import com.xinmeng.shadow.base.IImageLoader;
import com.xinmeng.shadow.base.IXMVideoViewSupplier;

/** init gives the SDK the context its splash views are made in. */
public class XMAdManager {

    private static XMAdManager instance;

    private Context context;

    private XMAdManager() {
    }

    public static XMAdManager getInstance() {
        if (instance == null) {
            instance = new XMAdManager();
        }
        return instance;
    }

    /**
     * The stand-in serves every app alike, and its placeholder ads load no image and play no
     * video, so the app id and the app's image loader and video views are taken and not kept.
     */
    public static void init(Context context, String appId, IImageLoader imageLoader, IXMVideoViewSupplier videoViewSupplier) {
        getInstance().context = context.getApplicationContext();
    }

    public XMNative createXMNative() {
        return new XMNative(context);
    }
}
