// Stand-in for the BLE SDK's time-zone helper (com.tuya.sdk.ble.core.utils.TimeZoneUtils); the
// app's own copy of these rules is unnamed.DateTimeUtils, which this hands on to.
package com.tuya.sdk.ble.core.utils;

import java.util.TimeZone;

import unnamed.DateTimeUtils;

public class TimeZoneUtils {

    /** Raw offset in whole hours (callers turn it into minutes). */
    public static int getTimeZoneIntValue() {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static int getTimeZoneIntValueBy4Times() {
        return DateTimeUtils.getTimeZoneOffsetQuarterHours();
    }

    public static String timeToString(Long time) {
        return DateTimeUtils.formatDateTime(time);
    }
}
