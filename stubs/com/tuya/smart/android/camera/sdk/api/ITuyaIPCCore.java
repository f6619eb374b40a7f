// Stand-in for the camera SDK's core API.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCCore {
    boolean isLowPowerDevice(String devId);

    ITuyaIPCBuilder getBuilderInstance();

    /** A new, unconnected P2P session for the camera (connect opens it). */
    com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P createCameraP2P(String devId);
}
