package com.tuya.smart.homepage.view.bean;

/** The BLE mark of a home card: reachable over BLE, not reachable, or no mark. */
public enum BleOnlineStatus {
    BLE_ONLINE,
    BLE_OFFLINE,
    INVISIBLE
}
