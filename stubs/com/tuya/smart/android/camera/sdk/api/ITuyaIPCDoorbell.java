// Stand-in for the camera SDK's doorbell API (outside library): hands out the doorbell manager.
package com.tuya.smart.android.camera.sdk.api;

public interface ITuyaIPCDoorbell {
    ITuyaIPCDoorBellManager getIPCDoorBellManagerInstance();
}
