/*
 * Relays the outcome of a network request made for a cloud camera to a result callback, always on
 * the camera's main thread. On success it stores the response's "encryptKey" in the camera's
 * mEncryptKey and delivers a CloudStatusBean built from callbackId and that key. On failure it
 * reports the fixed code "10006" with a fixed message. The camera and callback both come from
 * cameraHolder.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.sdk.bean.CloudStatusBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera$f;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class CloudDaysListener implements Business.ResultListener {
    public final TYCloudCamera$f cameraHolder;
    public final int callbackId;

    public CloudDaysListener(TYCloudCamera$f holder, int callbackId) {
        this.cameraHolder = holder;
        this.callbackId = callbackId;
    }

    /**
     * Reads mEncryptKey back from the camera at run time, so it sees the key handleResult stored.
     */
    private void notifySuccess(ITuyaResultCallback<CloudStatusBean> callback, int callbackId) {
        CloudStatusBean cloudStatusBean = new CloudStatusBean(
                callbackId,
                cameraHolder.this$0.mEncryptKey
        );
        callback.onSuccess(cloudStatusBean);
    }

    public void notifyError() {
        TYCloudCamera camera = this.cameraHolder.this$0;
        final ITuyaResultCallback<CloudStatusBean> callback = this.cameraHolder.val$a;

        camera.runOnMainThread(
                () -> callback.onError("10006", "getCloudDays error"));
    }

    public void handleResult(JSONObject result) {
        // The key is written before the success post, so it is set by the time notifySuccess runs
        // on the main thread.
        cameraHolder.this$0.mEncryptKey = result.getString("encryptKey");
        final ITuyaResultCallback<CloudStatusBean> callback = this.cameraHolder.val$a;
        cameraHolder.this$0.runOnMainThread(() -> notifySuccess(callback, callbackId));
    }

    @Override
    public void onFailure(BusinessResponse response, Object o, String s) {
        JSONObject result = (JSONObject) o;
        notifyError();
    }

    @Override
    public void onSuccess(BusinessResponse response, Object o, String s) {
        JSONObject result = (JSONObject) o;
        handleResult(result);
    }
}
