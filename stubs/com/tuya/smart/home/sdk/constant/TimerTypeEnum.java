// Stand-in for the vendor SDK's timer owner kind in timer state queries.
package com.tuya.smart.home.sdk.constant;

public enum TimerTypeEnum {
    DEVICE,
    DEVICE_GROUP
}
