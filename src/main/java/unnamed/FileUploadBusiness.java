/*
 * Wraps the two cloud API calls of a file upload. The first asks for an upload target from the
 * device id, file name, content type and business type. The second reports a finished upload by
 * id, bucket and cloud key. Both are sent asynchronously with API version 1.0, and each delivers
 * its response as a String to the given listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.rnplugin.tyrctfilemanager.bean.UploadFileBean;

public class FileUploadBusiness extends Business {

    public void requestUploadUrl(final UploadFileBean bean, final Business.ResultListener<String> resultListener) {
        // bean must be non-null; only these four of its fields are posted.
        TuyaApiParams apiParams = new ApiParams("tuya.m.storage.general.upload.get", "1.0");
        apiParams.putPostData("devId", bean.getDevId());
        apiParams.putPostData("fileName", bean.getFileName());
        apiParams.putPostData("contentType", bean.getContentType());
        apiParams.putPostData("bizType", bean.getBizType());
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void finishUpload(String devId, int id, String bucket, String cloudKey, final Business.ResultListener<String> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.storage.general.upload.finish", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("bucket", bucket);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("id", id);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
