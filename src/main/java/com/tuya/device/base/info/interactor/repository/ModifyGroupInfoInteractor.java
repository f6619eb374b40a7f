package com.tuya.device.base.info.interactor.repository;

import java.io.File;

/** Changes a group's image. */
public interface ModifyGroupInfoInteractor {

    void a(long groupId, File imageFile, ModifyGroupImgCallback imgCallback);

    /** a(url) on success, b() on failure. */
    interface ModifyGroupImgCallback {
        void a(String url);

        void b();
    }
}
