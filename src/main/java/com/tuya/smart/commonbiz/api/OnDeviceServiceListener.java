// Told by the device service when a device gets a new name (devId, name).
package com.tuya.smart.commonbiz.api;

public interface OnDeviceServiceListener {
    void N(String devId, String name);
}
