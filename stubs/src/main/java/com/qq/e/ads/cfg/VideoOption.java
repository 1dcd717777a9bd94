/* Stand-in for the GDT (Tencent) ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    /** The placeholder ads play no video, so the options are taken and not kept. */
    public static class Builder {

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
