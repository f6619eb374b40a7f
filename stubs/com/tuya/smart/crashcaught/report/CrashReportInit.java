// Stand-in for the crash-catching SDK's set-up: holds the app id that the host gives it.
package com.tuya.smart.crashcaught.report;

public final class CrashReportInit {
    public static volatile String appId;

    private CrashReportInit() {
    }

    public static String getAppId() {
        return appId;
    }
}
