/*
 * Callback that receives a time-zone id string.
 */
package com.tuya.smart.map.callback;

public interface OnTuyaTimeZoneListener {

    public void onTimeZoneId(String id);
}
