/* Stand-in for the OneWay ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    /** The SDK was not configured with a publish id. */
    INITIALIZE_FAILED,
    /** show was called with no ad ready. */
    SHOW_ERROR
}
