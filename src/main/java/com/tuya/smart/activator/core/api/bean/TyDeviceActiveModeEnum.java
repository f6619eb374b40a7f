package com.tuya.smart.activator.core.api.bean;

/** The ways a device can be activated (paired). */
public enum TyDeviceActiveModeEnum {
    EZ, AP, QR, QC, QC_NO_WIFI, WN, GPRS, NB, SUB, ZIGBEE_SUB, MESH_SUB, SIGMESH_SUB, MESH_GW,
    GW_ROUTER, SINGLE_BLE, MULT_BLE, MULT_MODE, BLE_WIFI, BLE_WIFI_BLE_FIRST, BLE_CAT1, BT_QRCODE,
    LIGHTNING, FREE_PASS, EZ_NO_BIND
}
