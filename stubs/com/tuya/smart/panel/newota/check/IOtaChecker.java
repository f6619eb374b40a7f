// Stand-in for the panel module's firmware check contract (outside code): checks one device for new
// firmware and answers the result; unnamed.DeviceOtaChecker is the single-BLE device's checker.
package com.tuya.smart.panel.newota.check;

import android.content.Context;

import com.tuya.smart.panel.ota.api.IOTACheckResult;

public interface IOtaChecker {
    void a(Context context, String devId, IOTACheckResult result, boolean isActive);
}
