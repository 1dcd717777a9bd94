/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.shadow.base;

/** The app's video view, for the SDK's video ads; the placeholder ads play none, so it asks for nothing. */
public interface IXMVideoView {
}
