// Stand-in for the vendor SDK's enumeration of the channels a device is reached by.
package com.tuya.smart.interior.device.bean;

public enum CommunicationEnum {
    LAN, MQTT, BLE
}
