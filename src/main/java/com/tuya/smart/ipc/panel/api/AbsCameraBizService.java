/*
 * Abstract service extending MallServiceApi that builds a P2P camera from camera type, device id
 * and activity, builds a cloud camera from a device id, and releases them.
 */
package com.tuya.smart.ipc.panel.api;

import android.app.Activity;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;

public abstract class AbsCameraBizService extends MallServiceApi {
    public abstract ITuyaSmartCameraP2P<Object> getCameraP2P(int cameraType, String devId, Activity activity);

    public abstract ITYCloudCamera getCloudCamera(String devId);

    public abstract void release();

}
