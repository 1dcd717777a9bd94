/* Stand-in for the Sigmob ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sigmob.windad;

/** The stand-in serves every app alike, so the app's id and key are taken and not kept. */
public class WindAdOptions {

    public WindAdOptions(String appId, String appKey) {
    }
}
