package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

/** The cloud calls behind a device's icon: the product's new icon, setting one, and the default flag. */
public class DeviceIconBusiness extends Business {

    public void requestNewIcon(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(params("tuya.m.device.icon.new", devId), JSONObject.class, listener);
    }

    public void updateDeviceIcon(String devId, String iconUrl, String type, ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = params("tuya.m.device.icon.update", devId);
        apiParams.putPostData("iconUrl", iconUrl);
        apiParams.putPostData("type", type);
        asyncRequestBoolean(apiParams, listener);
    }

    public void queryDefaultIcon(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(params("tuya.m.device.icon.default", devId), JSONObject.class, listener);
    }

    private static TuyaApiParams params(String api, String devId) {
        TuyaApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        return apiParams;
    }
}
