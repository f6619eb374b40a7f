package com.tuya.device.base.info.callback;

/** Told the device's or group's new display name after the info page changes it. */
public interface DevInfoChangeListener {
    void onNameChanged(String name);
}
