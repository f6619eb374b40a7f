// Stand-in for the BLE SDK's command check: data points sent to a device must be ones its schema
// has (when the device's schema is known) and carry a value.
package com.tuya.sdk.ble.core.utils;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

import standin.cloud.Cloud;

public class DevUtil {

    public static boolean checkSendCommand(String devId, Map<String, Object> dps) {
        if (dps == null || dps.isEmpty()) {
            return false;
        }
        DeviceBean device = Cloud.cachedDevice(devId);
        for (Map.Entry<String, Object> e : dps.entrySet()) {
            if (e.getValue() == null) {
                return false;
            }
            if (device != null && device.getSchemaMap() != null && !device.getSchemaMap().isEmpty()
                    && !device.getSchemaMap().containsKey(e.getKey())) {
                return false;
            }
        }
        return true;
    }
}
