package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/** The cloud requests of a device's offline notification: offered, on, turned on or off. */
public class OfflineStatusRepositoryImpl extends Business {

    public void querySupport(String devId, Business.ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.offline.reminder.support", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }

    public void queryStatus(String devId, Business.ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.offline.reminder.get", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }

    public void updateStatus(String devId, boolean enabled, Business.ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.offline.reminder.update", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("enabled", enabled);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }
}
