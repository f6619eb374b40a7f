// Stand-in for the security SDK's home states (outside code).
package com.tuya.sdk.security.enums;

public enum HomeStateType {
    EMPTY,
    ONLINE,
    OFFLINE
}
