/*
 * Uploads one image file through the older commit-upload call and reports the outcome to the base
 * class handlers.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.util.List;

/**
 * 老版本的资源上传
 */
public class ImageOldUploadTask extends ImageUploadBase {
    public ImageOldUploadTask(ReactApplicationContext context, String path, String callBackKey, List<ImageOldBean> fileList) {
        super(context, path, callBackKey, fileList);
    }

    @Override
    public void uploadImage(final String originUrl, final ImageOldBean fileInfoBean) {
        // The file's cloud key, local key and size describe the upload. On failure, the original
        // URL and the response go to onUploadFailure. On success, the first string result goes to
        // onUploadSuccess along with the origin and destination paths.
        business.commitUpload(uploadTarget, fileInfoBean.cloudKey, fileInfoBean.localKey, fileInfoBean.fileSize, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String o, String s) {
                onUploadFailure(fileInfoBean.originPath,fileInfoBean.destPath,originUrl,businessResponse);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String o, String s) {
                onUploadSuccess(fileInfoBean.originPath,fileInfoBean.destPath,o);
            }
        });
    }
}
