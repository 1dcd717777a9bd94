/*
 * Holds the application context and the app key, built once through Builder and passed to
 * AdViewManager.init, which sends the app key with its config requests.
 */
package com.tortelix.jhsdk;

import android.content.Context;

/**
 * SDK 配置：应用在聚合平台的 appKey
 */
public class SDKConfiguration {
    private final Context context;
    private final String appKey;

    private SDKConfiguration(Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Builder {
        private final Context context;
        private String appKey;

        public Builder(Context context) {
            // Only the application context is kept, so a configuration built from an Activity does
            // not hold on to it.
            this.context = context.getApplicationContext();
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public SDKConfiguration build() {
            return new SDKConfiguration(this);
        }
    }
}
