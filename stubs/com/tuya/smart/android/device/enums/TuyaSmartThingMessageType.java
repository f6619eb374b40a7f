// Stand-in for the vendor SDK's thing-model message type.
package com.tuya.smart.android.device.enums;

public enum TuyaSmartThingMessageType {
}
