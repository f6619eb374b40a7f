// Stand-in for the vendor's remote-configuration library (configuration served by the vendor's
// cloud, not rebuilt): no remote configuration exists, so every entry is the caller's default.
package com.tuya.smart.android.tangram.api;

public final class TuyaConfig {

    private TuyaConfig() {
    }

    public static TuyaConfig path(String path) {
        return new TuyaConfig();
    }

    public <T> T value(String key, T defaultValue, TypeWrapper<T> type) {
        return defaultValue;
    }
}
