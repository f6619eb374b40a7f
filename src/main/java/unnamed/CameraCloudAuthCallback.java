/*
 * Passes a cloud-auth result on to the CloudAuthTask's manager. A failure reaches the manager's
 * listener as code 10010, and the given code and message are dropped. A success first stores the
 * result's JSON text in the manager's auth state, then hands that same text to the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class CameraCloudAuthCallback implements ITuyaResultCallback {
    public final CloudAuthTask target;

    public CameraCloudAuthCallback(CloudAuthTask target) {
        this.target = target;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        target.manager.listener.onError(10010);
    }


    @Override
    public void onSuccess(Object o) {
        JSONObject authInfo = (JSONObject) o;
        L.d("CameraCloudManager", "o  +++++" + authInfo);
        target.manager.authState.authJson = authInfo.toJSONString();
        CameraCloudManager manager = target.manager;
        manager.listener.getAuthorityGet(manager.authState.authJson);
    }
}
