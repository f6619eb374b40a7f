// Stand-in for the vendor SDK's single-result callback (outside code).
package com.tuya.smart.sdk.api;

public interface ITuyaGetBeanCallback<T> {
    void onResult(T bean);
}
