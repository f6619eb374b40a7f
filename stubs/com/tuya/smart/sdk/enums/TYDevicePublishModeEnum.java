// Stand-in for the vendor SDK's choice of channel for sending data points to a device.
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal, TYDevicePublishModeInternet
}
