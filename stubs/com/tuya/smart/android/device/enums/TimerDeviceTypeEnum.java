// Stand-in for the vendor SDK's kind of timer owner: a device or a group.
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE,
    GROUP
}
