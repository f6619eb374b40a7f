// Stand-in for the network library's server clock: the cloud stand-in runs on this machine, so the
// server's time is this machine's clock.
package com.tuya.smart.android.network.util;

public class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /** The server's time in seconds since 1970. */
    public Long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
