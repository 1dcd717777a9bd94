/* Stand-in for the Sigmob ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.sigmob.windad.rewardedVideo;

/** How a shown video ended; the stand-in's always play to the end. */
public class WindRewardInfo {

    WindRewardInfo() {
    }
}
