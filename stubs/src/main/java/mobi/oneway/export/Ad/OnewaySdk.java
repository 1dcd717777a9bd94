/* Stand-in for the OneWay ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package mobi.oneway.export.Ad;

import android.app.Activity;

import stubs.ads.AdStandIn;

/** Configured by a publish id (the app's key); an empty one configures nothing. */
public final class OnewaySdk {

    private static String publishId;

    private OnewaySdk() {
    }

    public static boolean isConfigured() {
        return publishId != null;
    }

    public static void configure(Activity activity, String publishId) {
        if (AdStandIn.hasKey(publishId)) {
            OnewaySdk.publishId = publishId;
        }
    }

    public static void setDebugMode(boolean debug) {
    }
}
