/*
 * Wraps three session-bound cloud API calls for device photo files. getUploadSign asks for a
 * storage signature for a file to upload, and the two add methods register an uploaded file by its
 * cloud and local keys. Each method builds an ApiParams with a fixed API name and version and
 * fills in the POST data. It then passes them to asyncRequest, which parses the reply into the
 * given type and delivers it to the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign;

public class PhotoFileBusiness extends Business {

    public void getUploadSign(String devId,
                              String fileName,
                              String subfix,
                              long size,
                              ResultListener<StorageSign> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.photo.file.path", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("size", size);
        // The content type is always an image type built from the suffix, so "png" gives
        // "image/png"; the suffix itself is not checked.
        apiParams.putPostData("contentType", "image/" + subfix);
        asyncRequest(apiParams,StorageSign.class, listener);
    }

    public void addPhotoFile(String devId, String cloudKey, String localKey, long time, ResultListener<String> responseListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.photo.file.add", "1.0");
        apiParams.setSessionRequire(true);

        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", time);
        asyncRequest(apiParams, String.class, responseListener);
    }

    public void addPhotoFileWithTitle(String devId, String cloudKey, String localKey, String title, long size, ResultListener<String> resultListener) {
        // Version 2.0 of the same add API, which differs from addPhotoFile by also sending a
        // title.
        TuyaApiParams apiParams = new ApiParams("tuya.m.photo.file.add", "2.0");
        apiParams.setSessionRequire(true);

        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", size);
        apiParams.putPostData("title", title);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
