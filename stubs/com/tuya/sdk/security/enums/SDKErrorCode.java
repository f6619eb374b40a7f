// Stand-in for the security SDK's error kinds (outside code).
package com.tuya.sdk.security.enums;

public enum SDKErrorCode {
    NO_HOME,
    NO_GATEWAY,
    ARM_FAILED
}
