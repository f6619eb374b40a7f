/*
 * Callbacks that report a device's status or name change by id.
 */
package com.tuya.smart.homepage;

/**
 * 设备状态变化监听
 */

public interface DeviceStatusListener {


    void onDeviceStatusChanged(String devId);

    void onDeviceNameChanged(String devId);

}
