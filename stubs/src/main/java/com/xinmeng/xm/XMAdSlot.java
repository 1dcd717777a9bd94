/* Stand-in for the Xinmeng ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.xinmeng.xm;

/** A request: the slot (tag id) and how many ads. */
public class XMAdSlot {

    String tagId;
    int adCount = 1;

    private XMAdSlot() {
    }

    public static class Builder {

        private final XMAdSlot slot = new XMAdSlot();

        /** The stand-in serves every app alike, so the app id is taken and not kept. */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setTagId(String tagId) {
            slot.tagId = tagId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public XMAdSlot build() {
            return slot;
        }
    }
}
