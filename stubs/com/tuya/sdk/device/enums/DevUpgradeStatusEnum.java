// Stand-in for the vendor SDK's firmware upgrade states, each with the number the device reports;
// OTA_DEVICE_PID_TYPE is the firmware type that a product (PID) change is listed under, a number no
// module type or state has.
package com.tuya.sdk.device.enums;

public enum DevUpgradeStatusEnum {
    NONE(0),
    READY(1),
    UPGRADING(2),
    SUCCESS(3),
    FAILURE(4),
    WAITING(5),
    OTA_DEVICE_PID_TYPE(-1000);

    private final int status;

    DevUpgradeStatusEnum(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
