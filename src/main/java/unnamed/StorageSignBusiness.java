/*
 * Asks the cloud API tuya.m.storage.upload.sign, version 3.0, for an upload signature for one
 * file, posting its name, type, method and biz, and delivers the parsed StorageSign to listener
 * asynchronously.
 */
package unnamed;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class StorageSignBusiness extends Business {

    public void requestUploadSign(String uploadFileName, String type, String method, String biz, ResultListener<StorageSign> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.storage.upload.sign", "3.0");
        // The request requires a logged-in session.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uploadFileName", uploadFileName);
        apiParams.putPostData("type", type);
        apiParams.putPostData("method", method);
        apiParams.putPostData("biz", biz);
        asyncRequest(apiParams, StorageSign.class, listener);
    }
}
