package unnamed;

import android.content.Context;

import com.tuya.device.base.info.interactor.repository.DeviceInfoRepository;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;

/** Uploads a device's picture to cloud storage and hands back its url. */
public class DevInfoRepository implements DeviceInfoRepository {

    public final StorageUploadModel uploadModel;

    public DevInfoRepository(Context context) {
        uploadModel = new StorageUploadModel(context);
    }

    @Override
    public void uploadDeviceImage(String devId, String uid, File file, final UploadDeviceImgCallback callback) {
        uploadModel.upload(file.getName(), file, "image", "device", new Business.ResultListener<StorageUploadModel.UploadResult>() {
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
}
