/*
 * Callback interface that delivers time zone information as one string.
 */
package com.tuya.smart.map;

public interface OnTuyaTimeZoneListener {
    void onTimeZoneResult(String timeZoneInfo);
}
