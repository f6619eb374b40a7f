// Stand-in for the vendor SDK's message boxes: alarms (device reports), home and notifications,
// each with the number the cloud's message APIs take.
package com.tuya.smart.sdk.bean.message;

public enum MessageType {
    MSG_REPORT(1),
    MSG_FAMILY(2),
    MSG_NOTIFY(3);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
