/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.nativ;

/** Present so that the native adapter's class check finds the SDK; loading goes through NativeMediaAD. */
public class NativeAD {
}
