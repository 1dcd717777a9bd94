/* Stand-in for the Baidu ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.baidu.mobad.feeds;

/** The placeholder ads have one size and download nothing, so the parameters are taken and not kept. */
public class RequestParameters {

    private RequestParameters() {
    }

    public static class Builder {

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder confirmDownloading(boolean confirm) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
