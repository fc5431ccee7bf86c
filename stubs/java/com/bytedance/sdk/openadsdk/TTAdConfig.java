// Stand-in for the CSJ ads SDK's TTAdConfig: the data string the app sets ("1" personalised ads on, "0" off).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String data;

    public String getData() {
        return data;
    }

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
