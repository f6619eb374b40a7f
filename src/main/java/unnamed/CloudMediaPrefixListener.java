/*
 * Result listener for a media prefix request. A success passes the JSON result to the cloud
 * camera's configCloudDataTags together with a CloudDataTagsCallback that wraps this listener. A
 * failure reports error code 10006 on the main thread.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera$g;

import java.util.List;

public class CloudMediaPrefixListener implements Business.ResultListener{
    public final TYCloudCamera$g cloudTask;
    public final List mediaPrefixes;

    public CloudMediaPrefixListener(TYCloudCamera$g taskConfig, List mediaPrefixes){
        this.cloudTask = taskConfig;
        this.mediaPrefixes = mediaPrefixes;
    }

    /**
     * Posts the error through runOnMainThread, so the callback's onError runs on the main thread.
     */
    public void reportError() {
        cloudTask.this$0.runOnMainThread(() -> cloudTask.val$a.onError("10006", "getMediaPrefixs error"));
    }
    @Override
    public void onFailure(BusinessResponse businessResponse, Object o, String s) {
        JSONObject object = (JSONObject) o;
        this.reportError();
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
        // The result has to be a JSONObject, and its string form is what configCloudDataTags
        // receives.
        JSONObject object = (JSONObject) o;
        cloudTask.this$0.configCloudDataTags(object.toString(), new CloudDataTagsCallback(this));
    }
}
