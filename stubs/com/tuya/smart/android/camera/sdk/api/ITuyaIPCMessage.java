// Stand-in for the camera SDK's message entry (outside library): makes camera-message clients and
// players of the cameras' cloud alarm videos.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCMessage {
    ITYCameraMessage createCameraMessage();

    default com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo createVideoMessagePlayer() {
        return new standin.camera.CloudVideoPlayer();
    }
}
