/* Stand-in for the Mintegral ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.ads.AdStandIn;

/**
 * load delivers "ad_num" placeholder ads of the properties' "unit_id" to onAdLoaded, or
 * onAdLoadError without a unit id. Clicks and impressions are counted only on views registered
 * with the handler, which its callers never do, so those callbacks stay silent.
 */
public class MtgNativeHandler {

    private static final String UNIT_ID = "unit_id";
    private static final String AD_NUM = "ad_num";

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                Object unitId = properties.get(UNIT_ID);
                if (!(unitId instanceof String) || !AdStandIn.hasKey((String) unitId)) {
                    listener.onAdLoadError(AdStandIn.NO_AD_CODE + " " + AdStandIn.NO_AD_MESSAGE);
                    return;
                }
                Object adNum = properties.get(AD_NUM);
                int count = adNum instanceof Integer ? (Integer) adNum : 1;
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    campaigns.add(new Campaign((String) unitId));
                }
                listener.onAdLoaded(campaigns, 0);
            }
        });
    }
}
