/*
 * Handles device image and icon edits by passing each request to a backend and turning the result
 * into a call on the caller's callback. Image uploads go through the injected repository, and the
 * three icon calls go through a DeviceIconBusiness created in the constructor. Every adapter skips
 * the callback when it is null. The two query methods report a missing body or a missing key as
 * error code "300000" instead of as a success.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.device.base.info.interactor.repository.DeviceInfoRepository;
import com.tuya.device.base.info.interactor.repository.ModifyDevInfoInteractor;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

public class DeviceInfoInteractorImpl implements ModifyDevInfoInteractor {

    public final DeviceInfoRepository repository;
    /**
     * Created per instance in the constructor rather than injected, and shared by the three icon
     * methods.
     */
    public DeviceIconBusiness business;
    public DeviceInfoInteractorImpl(DeviceInfoRepository repository) {
        this.repository = repository;
        business = new DeviceIconBusiness();
    }

    @Override
    public void uploadDeviceImage(String devId, String uid, File file, final ModifyDeviceImgCallback listener) {
        // Both repository outcomes map straight onto the listener: a failure carries no reason,
        // and a success carries the uploaded image URL.
        repository.uploadDeviceImage(devId, uid, file, new DeviceInfoRepository.UploadDeviceImgCallback() {
            @Override
            public void onUploadFailed() {
                if (listener != null) {
                    listener.onModifyFailed();
                }
            }

            @Override
            public void onUploadSuccess(String imgUrl) {
                if (listener != null) {
                    listener.onModifySuccess(imgUrl);
                }
            }
        });
    }

    @Override
    public void requestNewIcon(String devId, final ITuyaDataCallback<String> dataCallback) {
        business.requestNewIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject apiResponse, String apiName) {
                if (dataCallback != null) {
                    // Network-layer errors keep the code and message from the business response.
                    dataCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject apiResponse, String apiName) {
                if (dataCallback != null) {
                    // A success response is still rejected unless its JSON body exists and holds a
                    // newIcon key. Only then is that value passed on, read as a string.
                    if (apiResponse == null) {
                        dataCallback.onError("300000", "data error");


                    } else if (!apiResponse.containsKey("newIcon")) {
                        dataCallback.onError("300000", "data error");


                    } else {
                        dataCallback.onSuccess(apiResponse.getString("newIcon"));
                    }
                }
            }
        });
    }

    @Override
    public void updateDeviceIcon(String devId, String imgUrl, String type, final ModifyDeviceImgCallback listener) {
        business.updateDeviceIcon(devId, imgUrl, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean apiResponse, String apiName) {
                if (listener != null) {
                    listener.onModifyFailed();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean apiResponse, String apiName) {
                if (listener != null) {
                    // The listener receives the Boolean result as text, so a true reply arrives as
                    // "true" and not as an image URL.
                    listener.onModifySuccess(apiResponse.toString());
                }
            }
        });
    }

    @Override
    public void queryDefaultIcon(String devId, final ITuyaDataCallback<Boolean> dataCallback) {
        business.queryDefaultIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject apiResponse, String apiName) {
                if (dataCallback != null) {
                    dataCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());


                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject apiResponse, String apiName) {
                if (dataCallback != null) {
                    // Uses the same checks as requestNewIcon, but looks for the defaultIcon key
                    // and reads it as a Boolean.
                    if (apiResponse == null) {
                        dataCallback.onError("300000", "data error");


                    } else if (!apiResponse.containsKey("defaultIcon")) {
                        dataCallback.onError("300000", "data error");


                    } else {
                        dataCallback.onSuccess(apiResponse.getBoolean("defaultIcon"));
                    }
                }
            }
        });
    }

}
