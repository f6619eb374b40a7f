package com.tuya.smart.panel.ota.api;

/** Upgrades one device's firmware (the BLE OTA module hands one out per device). */
public interface IFirmwareUpgrade {
    void upgrade();
}
