// Stand-in for the camera SDK's data-point helper of one camera (outside library): its current
// data-point values by code.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCDpHelper {
    <T> T getCurrentValue(String dpCode, Class<T> type);
}
