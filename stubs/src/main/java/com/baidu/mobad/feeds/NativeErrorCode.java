/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    /** The request named no ad slot. */
    LOAD_AD_FAILED
}
