// Stand-in for the camera SDK's core API.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCCore {
    boolean isLowPowerDevice(String devId);

    ITuyaIPCBuilder getBuilderInstance();
}
