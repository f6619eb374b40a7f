/*
 * Uploads one image's metadata (upload id, cloud and local keys, title, size) through the base
 * class's business object. The result is then routed to the base reportFailure or reportSuccess,
 * together with the image's origin and destination paths.
 */
package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.util.List;

public class OldImageUploadAction extends ImageUploadBase {

    public OldImageUploadAction(ReactApplicationContext context, String uploadId, String uploadApi, List<ImageOldBean> dataList) {
        super(context, uploadId, uploadApi, dataList);
    }

    @Override
    public void uploadImage(final String key, final ImageOldBean image) {
        business.uploadImageInfo(uploadId, image.cloudKey, image.localKey, image.title, image.fileSize, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String apiResult, String errorMsg) {
                // Only the failure path receives the caller's key, together with the raw response.
                reportFailure(image.originPath, image.destPath, key, bizResponse);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String apiResult, String tag) {
                reportSuccess(image.originPath, image.destPath, apiResult);
            }
        });
    }

}
