package com.tuya.device.base.info.interactor.repository;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

/**
 * Changes a device's image and icon.
 */
public interface ModifyDevInfoInteractor {

    void uploadDeviceImage(String devId, String uid, File file, ModifyDeviceImgCallback listener);

    void requestNewIcon(String devId, ITuyaDataCallback<String> dataCallback);

    void updateDeviceIcon(String devId, String imgUrl, String type, ModifyDeviceImgCallback listener);

    void queryDefaultIcon(String devId, ITuyaDataCallback<Boolean> dataCallback);

    interface ModifyDeviceImgCallback {
        void onModifySuccess(String url);

        void onModifyFailed();
    }
}
