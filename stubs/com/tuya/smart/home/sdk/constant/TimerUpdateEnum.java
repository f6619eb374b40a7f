// Stand-in for the vendor SDK's timer update: switch timers on or off, or delete them.
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    OPEN,
    CLOSE,
    DELETE
}
