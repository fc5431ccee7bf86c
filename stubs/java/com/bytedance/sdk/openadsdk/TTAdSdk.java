// Stand-in for the CSJ (Pangle) ads SDK's TTAdSdk: ads can't be had here. It keeps the last config the app
// hands it (the personalised-ads setting is its data string).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig adConfig;

    public static void init(Context context, String appId) {
    }

    public static void updateAdConfig(TTAdConfig config) {
        adConfig = config;
    }

    public static TTAdConfig getAdConfig() {
        return adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
