/* Stand-in for the OneWay ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    /** Closed after the video played to its end. */
    COMPLETED
}
