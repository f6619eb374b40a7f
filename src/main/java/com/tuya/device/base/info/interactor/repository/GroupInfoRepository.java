package com.tuya.device.base.info.interactor.repository;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;

import unnamed.StorageUploadModel;

/** Uploads a group's picture to cloud storage. */
public class GroupInfoRepository {

    public final StorageUploadModel uploadModel;

    public GroupInfoRepository(Context context) {
        uploadModel = new StorageUploadModel(context);
    }

    public void uploadGroupImage(long groupId, File file, final UploadGroupImgCallback callback) {
        uploadModel.upload(file.getName(), file, "image", "group", new Business.ResultListener<StorageUploadModel.UploadResult>() {
            @Override
            public void onFailure(BusinessResponse response, StorageUploadModel.UploadResult result, String apiName) {
                callback.onUploadFailed();
            }

            @Override
            public void onSuccess(BusinessResponse response, StorageUploadModel.UploadResult result, String apiName) {
                callback.onUploadSuccess(result.endUri);
            }
        });
    }

    public interface UploadGroupImgCallback {
        void onUploadFailed();

        void onUploadSuccess(String url);
    }
}
