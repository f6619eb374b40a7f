// Stand-in for the vendor SDK's privacy authorization kinds (called members only).
package com.tuya.smart.sdk.bean.privacy;

public enum AuthorizationType {
    DATA_AUTHORIZATION,
    MARKETING_PUSH
}
