package unnamed;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.Map;

/**
 * A panel's cloud requests of a device's (bizType 0) or group's (bizType 1) custom properties. This
 * program names no cloud API for them, so each request is answered as the cloud answers a request it
 * does not serve: refused with API_NOT_SERVED.
 */
public class DeviceRequest {

    public void updateProperty(int bizType, String bizId, String code, String value, Business.ResultListener<Boolean> listener) {
        refuse(listener);
    }

    public void queryProperty(int bizType, String bizId, Business.ResultListener<Map> listener) {
        refuse(listener);
    }

    private static <T> void refuse(Business.ResultListener<T> listener) {
        BusinessResponse response = new BusinessResponse();
        response.errorCode = "API_NOT_SERVED";
        response.errorMsg = "No cloud API is named for device properties";
        listener.onFailure(response, null, null);
    }
}
