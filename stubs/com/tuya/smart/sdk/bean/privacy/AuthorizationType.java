// Stand-in for the vendor SDK's privacy authorization kinds (called members only).
package com.tuya.smart.sdk.bean.privacy;

public enum AuthorizationType {
    DATA_AUTHORIZATION("dataAuthorization"),
    MARKETING_PUSH("marketingPush");

    private final String value;

    AuthorizationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
