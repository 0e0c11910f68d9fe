package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: it shows no ads and only keeps
 * the data of the last configuration update, so that a run can read it.
 */
public class TTAdSdk {
    private static String lastData;

    /**
     * Records only; the SDK's own call applies it.
     */
    public static void updateAdConfig(TTAdConfig config) {
        lastData = config.getData();
    }

    public static String getLastData() {
        return lastData;
    }
}
