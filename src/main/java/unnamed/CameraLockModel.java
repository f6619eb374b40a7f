/*
 * Sends a lock update request for a device through a LockApiModel and logs the error message and
 * code on failure, while a success is ignored. Call destroy to release the API model when done.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class CameraLockModel {

    public final String TAG = "CameraLockModel";
    public LockApiModel api;

    public CameraLockModel() {
        api = new LockApiModel();
    }

    /**
     * The result only reaches the log, so callers are never told whether the update succeeded.
     */
    public void updateLock(String devId){
        api.requestLockUpdate(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.e(TAG, "error:"+businessResponse.getErrorMsg()+" code:"+businessResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
            }
        });
    }

    public void destroy() {
        api.onDestroy();
    }
}
