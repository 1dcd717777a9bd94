/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
