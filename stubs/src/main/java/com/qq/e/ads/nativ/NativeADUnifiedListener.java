/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onNoAD(AdError error);

    void onADLoaded(List<NativeUnifiedADData> list);
}
