// Stand-in for the vendor SDK's firmware upgrade modes: a module's own firmware (OTA) or a change
// of the device's product (PID).
package com.tuya.sdk.device.enums;

public enum UpgradeModeEnum {
    OTA,
    PID
}
