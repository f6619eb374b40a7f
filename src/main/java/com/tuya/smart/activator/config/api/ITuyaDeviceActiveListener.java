package com.tuya.smart.activator.config.api;

import java.util.List;

/**
 * What pairing tells the home page: rooms changed, a device wants its panel opened, devices were
 * added (DeviceListenerRegistry holds the one listener).
 */
public interface ITuyaDeviceActiveListener {
    void onRoomDataUpdate();

    void onDeviceControl(String devId);

    void onDevicesAdd(List<String> devIds);
}
