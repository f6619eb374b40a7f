// Stand-in for the BLE-scan module's states of a listed device (called members only).
package com.tuya.smart.activator.bluescan.api.bean;

public enum TyDeviceStateEnum {
    DEVICE_ADD_STATE, DEVICE_RETRY_STATE
}
