package com.tuya.smart.homepage.presenter;

/** Told when a device has been added to the home, with the gateway it was added under (or null). */
public interface IDeviceAdd {
    void onDeviceAdd(String gwId);
}
