/*
 * Contract for a Wi-Fi operation on a given SSID, reporting through a callback.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

public interface ITyWifiOperate {
    void operateWifi(Activity activity, String ssid, ITyWifiOperateCallback callback);
}
