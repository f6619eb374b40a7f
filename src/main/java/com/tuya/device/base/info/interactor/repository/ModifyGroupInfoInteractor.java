package com.tuya.device.base.info.interactor.repository;

import java.io.File;

/** Changes a group's image. */
public interface ModifyGroupInfoInteractor {

    void uploadGroupImage(long groupId, File imageFile, ModifyGroupImgCallback imgCallback);

    interface ModifyGroupImgCallback {
        void onModifySuccess(String url);

        void onModifyFailed();
    }
}
