/* Stand-in for the Kuaishou ad SDK (old com.kwad.sdk API), not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.kwad.sdk;

/** The stand-in serves every app alike, so the settings are taken and not kept. */
public class SdkConfig {

    private SdkConfig() {
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
