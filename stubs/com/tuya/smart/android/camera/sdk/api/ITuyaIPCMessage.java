// Stand-in for the camera SDK's message entry (outside library): makes camera-message clients.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCMessage {
    ITYCameraMessage createCameraMessage();
}
