/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.shadow.base;

import android.content.Context;

public interface IXMVideoViewSupplier {
    IXMVideoView get(Context context);
}
