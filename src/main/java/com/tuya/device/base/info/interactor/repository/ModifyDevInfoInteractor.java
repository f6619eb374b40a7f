package com.tuya.device.base.info.interactor.repository;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

/**
 * Changes a device's image and icon. The presenter calls the short names, which hand on to the
 * named ones that the implementation writes.
 */
public interface ModifyDevInfoInteractor {

    void uploadDeviceImage(String devId, String uid, File file, ModifyDeviceImgCallback listener);

    void requestNewIcon(String devId, ITuyaDataCallback<String> dataCallback);

    void updateDeviceIcon(String devId, String imgUrl, String type, ModifyDeviceImgCallback listener);

    void queryDefaultIcon(String devId, ITuyaDataCallback<Boolean> dataCallback);

    default void a(String devId, String uid, File file, ModifyDeviceImgCallback listener) {
        uploadDeviceImage(devId, uid, file, listener);
    }

    default void b(String devId, ITuyaDataCallback<String> dataCallback) {
        requestNewIcon(devId, dataCallback);
    }

    default void c(String devId, String type, String imgUrl, ModifyDeviceImgCallback listener) {
        updateDeviceIcon(devId, imgUrl, type, listener);
    }

    default void d(String devId, ITuyaDataCallback<Boolean> dataCallback) {
        queryDefaultIcon(devId, dataCallback);
    }

    /** a(url) on success, b() on failure; the interactor reports through the named pair. */
    interface ModifyDeviceImgCallback {
        void a(String url);

        void b();

        default void onModifySuccess(String url) {
            a(url);
        }

        default void onModifyFailed() {
            b();
        }
    }
}
