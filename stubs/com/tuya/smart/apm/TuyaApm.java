// Stand-in for the vendor's APM (performance monitoring) SDK (outside code): a monitoring service is not
// rebuilt; it keeps the configuration it was started with and collects nothing.
package com.tuya.smart.apm;

import android.app.Application;

public class TuyaApm {
    private static TuyaApmConfig config;
    private static boolean logOn;

    public static void initLog(boolean on) {
        logOn = on;
    }

    public static void init(Application application, TuyaApmConfig apmConfig) {
        config = apmConfig;
    }

    /** The configuration of the last start, or null before it. */
    public static TuyaApmConfig getConfig() {
        return config;
    }

    public static boolean isLogOn() {
        return logOn;
    }
}
