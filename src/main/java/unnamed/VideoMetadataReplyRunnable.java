/*
 * Runs on the UI thread once video metadata has been gathered. It adds the upload's cloud key to
 * the metadata map and sends the map to the page as a successful response, wrapped in
 * `JSON.stringify(...)` when the handler asks for it.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.ResponseData;

public class VideoMetadataReplyRunnable implements Runnable {
    public final VideoMetadataRunnable runnable;

    public VideoMetadataReplyRunnable(VideoMetadataRunnable videoMetadataRunnable) {
        this.runnable = videoMetadataRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // The map is the same one `VideoMetadataRunnable` filled, so the reply holds `cloudKey`
        // together with any `duration` and `poster` gathered.
        this.runnable.metadata.put("cloudKey", this.runnable.result.cloudKey);
        responseData.setData(this.runnable.metadata);
        if (ImageUploadHandler.isWrapResult(this.runnable.listener.observer.handler)) {
            ImageUploadHandler.getCallback(this.runnable.listener.observer.handler).b(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
        } else {
            ImageUploadHandler.getCallback(this.runnable.listener.observer.handler).b(JSON.toJSONString(responseData));
        }
        // The loading dialog is dismissed only after the callback has been sent.
        LoadingDialogUtils.dismissLoading();
    }
}
