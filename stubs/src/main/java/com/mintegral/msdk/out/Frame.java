/* Stand-in for the Mintegral ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.mintegral.msdk.out;

/** A frame of ads; the stand-in loads single ads, never frames. */
public class Frame {

    private Frame() {
    }
}
