// Stand-in for the camera base module's model base (outside module): one camera's device, its data
// points (the app's CameraDeviceManager; a sub-camera also gets its parent's, with provider 3) and its
// P2P session (standin.camera.CameraP2P).
package com.tuya.smart.camera.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.ICameraP2P;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import standin.camera.CameraP2P;
import unnamed.CameraDeviceManager;

public class BaseCameraModel extends BaseModel {
    public final String devId;
    public final ICameraP2P mTuyaSmartCamera;
    public final ITuyaMqttCameraDeviceManager mMQTTCamera;
    public final ITuyaMqttCameraDeviceManager mMQTTGWCamera;
    public final int sdkProvider;

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
        mTuyaSmartCamera = new CameraP2P();
        mMQTTCamera = new CameraDeviceManager(devId, null);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String parentId = bean == null ? null : bean.getParentId();
        mMQTTGWCamera = TextUtils.isEmpty(parentId) ? null : new CameraDeviceManager(parentId, null);
        sdkProvider = mMQTTGWCamera == null ? 1 : 3;
    }

    public boolean inOnline() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && bean.getIsOnline();
    }

    @Override
    public void onDestroy() {
        mMQTTCamera.onDestroy();
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.onDestroy();
        }
    }
}
