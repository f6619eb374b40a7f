// Stand-in for the security SDK's SOS alarm kinds (outside code).
package com.tuya.sdk.security.enums;

public enum AlarmType {
    ALARM_PANIC,
    ALARM_EMERGENCY,
    ALARM_FIRE
}
