/*
 * Passes the result of a cloud config-tags request on to the owning task's listener.
 */
package unnamed;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class CloudConfigCallback implements ITuyaResultCallback<String> {
    public final CloudConfigTask owner;
    
    public CloudConfigCallback(CloudConfigTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onError(String errorCode, String errorMessage) {
        // The error code and message are dropped, and the listener always gets the fixed code
        // 10011.
        owner.listener.onError(10011);
    }

    @Override
    public void onSuccess(String tags) {
        Logger6.log("CameraCloudManager", "o  configCloudDataTags +++++ " + tags);
        owner.listener.getCloudConfigDataTags(tags);
    }
}
