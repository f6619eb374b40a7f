// Stand-in for the camera SDK's view of the home SDK: users, the device cache and device handles.
package com.tuya.smart.android.camera.sdk.api;

import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaDevice;

public interface ITuyaIPCHomeProxy {
    IUser getUserInstance();

    ITuyaHomeDataManager getDataInstance();

    ITuyaDevice newDeviceInstance(String devId);
}
