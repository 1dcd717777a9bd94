/* Stand-in for the Mintegral ad SDK, not the real SDK: serves placeholder ads, see stubs.ads.AdStandIn. */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public MIntegralSDK() {
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** The stand-in serves every app alike and needs no set-up. */
    public void init(Map<String, String> configuration, Context context) {
    }
}
