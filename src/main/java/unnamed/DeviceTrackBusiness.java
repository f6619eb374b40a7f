/*
 * Posts one track point for a device, made of a device id and longitude and latitude strings, to a
 * session-bound API call. The call is fired asynchronously with no result listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class DeviceTrackBusiness extends Business {
    public void addTrackPoint(String devId, String lon, String lat) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.track.add","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        asyncRequest(apiParams);
    }
}
