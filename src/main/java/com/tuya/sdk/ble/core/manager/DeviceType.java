package com.tuya.sdk.ble.core.manager;

/**
 * Device types of the BLE devices that have their own controller: SAE devices that check the
 * access level before bonding, SAE TI devices that bond directly, and the custom smart socket.
 */
public class DeviceType {
    public static final int SAE_TI_DEVICE_TYPE = 10001;
    public static final int SAE_DEVICE_TYPE = 10002;
    public static final int SOCKET_DEVICE_TYPE = 10003;
}
