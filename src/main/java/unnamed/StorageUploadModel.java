/*
 * Uploads a file in two steps. upload asks StorageSignBusiness for a signed PUT target.
 * uploadToUrl then sends the file to that URL with OkHttp, using the signed headers. Each stage
 * reports through resultError or resultSuccess with its own code: 1001 when signing fails, 1002
 * when signing succeeds, 1003 when the transfer fails and 1004 when it completes. The optional
 * listener gets onFailure, or onSuccess with an UploadResult holding the end URI and cloud key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StorageUploadModel extends BaseModel {

    public StorageSignBusiness uploader = new StorageSignBusiness();

    public StorageUploadModel(Context context) {
        super(context);
    }

    public final void uploadToUrl(final StorageSign storageSign, File file, final Business.ResultListener<UploadResult> resultListener) {
        // A missing sign or URL fails at once with 1003, and no request is made.
        if (storageSign == null || TextUtils.isEmpty(storageSign.getUrl())) {
            resultError(1003, "", "");
            if (resultListener != null) {
                resultListener.onFailure(new BusinessResponse(), null, "");
            }
            return;
        }

        // The media type comes from the signed Content-Type header. If that header is absent, the
        // text "null" does not parse, and the body is sent without a type.
        MediaType contentType = MediaType.parse(String.valueOf(storageSign.getHeaders().get("Content-Type")));

        Request.Builder builder = new Request.Builder()
                .url(storageSign.getUrl())
                .put(RequestBody.create(contentType, file));

        // Every signed header is copied as given, so the request matches what was signed.
        for (Map.Entry<String, String> entry : storageSign.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        Request request = builder.build();
        // The call runs asynchronously, and both callbacks run on an OkHttp worker thread, not the
        // main thread.
        TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultError(1003, e.getMessage(), e.getMessage());
                if (resultListener != null) {
                    resultListener.onFailure(new BusinessResponse(), null, "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, so closing first is fine; the status code and message
                // stay readable after close.
                response.close();
                if (!response.isSuccessful()) {
                    resultError(1003, String.valueOf(response.code()), response.message());
                    if (resultListener != null) {
                        resultListener.onFailure(new BusinessResponse(), null, "");
                    }
                    return;
                }
                resultSuccess(1004, new UploadResult(storageSign.getEndUri(), storageSign.getCloudkey()));
                if (resultListener != null) {
                    resultListener.onSuccess(new BusinessResponse(),new UploadResult(storageSign.getEndUri(), storageSign.getCloudkey()), "");
                }
            }
        });
    }

    public void upload(String fileName, final File file, String groupName, String bizType, final Business.ResultListener<UploadResult> resultListener) {
        // Requests a PUT signature to match the put used in uploadToUrl.
        uploader.requestUploadSign(fileName, groupName, "PUT", bizType, new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, StorageSign o, String s) {
                resultError(1001, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                if (resultListener != null) {
                    resultListener.onFailure(businessResponse, null, "");
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                // Success 1002 is reported before the transfer starts, so a later 1003 can still
                // follow.
                resultSuccess(1002, "");
                uploadToUrl(storageSign, file, resultListener);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the uploader is released; a transfer already enqueued with OkHttp is not tracked
        // here.
        uploader.onDestroy();
    }

    public static class UploadResult {
        public String endUri;
        public String cloudKey;

        public UploadResult(String endUri, String cloudKey) {
            this.endUri = endUri;
            this.cloudKey = cloudKey;
        }
    }
}
