package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's configuration, which can't be had here: it only carries the data
 * string that the app hands in.
 */
public class TTAdConfig {
    private final String data;

    private TTAdConfig(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private String data;

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(data);
        }
    }
}
