package com.tuya.device.base.info.interactor.repository;

import java.io.File;

/** Where a device's picture is uploaded to. */
public interface DeviceInfoRepository {

    void uploadDeviceImage(String devId, String uid, File file, UploadDeviceImgCallback callback);

    interface UploadDeviceImgCallback {
        void onUploadFailed();

        void onUploadSuccess(String imgUrl);
    }
}
