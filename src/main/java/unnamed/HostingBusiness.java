/*
 * Wraps the security hosting endpoints as asynchronous API calls. Each call builds a version 1.0
 * ApiParams and scopes it to the home given as ownerId through setGid. The methods differ only in
 * the API name, the post fields they add, and how the response is parsed: as a single object, as a
 * map of SensorBean keyed by string, or as a list of strings. The parsed result is delivered to
 * the caller's ResultListener.
 */
package unnamed;

import com.tuya.security.vas.setting.hosting.business.bean.CameraStatusBean;
import com.tuya.security.vas.setting.hosting.business.bean.SensorBean;
import com.tuya.security.vas.setting.hosting.camera.bean.HostingResultBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HostingBusiness extends Business {

    /**
     * 请求摄像头信息
     * @param ownerId houseId
     * @param callback 回调
     */
    public void requestCameraList(Long ownerId, ResultListener<HostingResultBean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.hosting.camera.list", "1.0");
        // No post data is added; the camera list is selected by the home id alone.
        apiParams.setGid(ownerId);
        asyncRequest(apiParams, HostingResultBean.class, callback);
    }

    /**
     * 请求传感器信息
     * @param ownerId houseId
     * @param callback 回调
     */
    public void requestSensorMap(Long ownerId, ResultListener<Map<String, SensorBean>> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.hosting.sensor.list", "1.0");
        apiParams.setGid(ownerId);
        // asyncHashMap parses the response as a map from String keys to SensorBean values, rather
        // than as a single object.
        asyncHashMap(apiParams, SensorBean.class, callback);
    }

    /**
     * 请求传感器信息
     * @param ownerId houseId
     * @param devId devId
     * @param callback 回调
     */
    public void requestSensorCameras(Long ownerId, String devId, ResultListener<SensorBean> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.camera.list", "1.0");
        apiParams.setGid(ownerId);
        // The sensor is selected by deviceId, and the reply is parsed as one SensorBean.
        apiParams.putPostData("deviceId", devId);
        asyncRequest(apiParams, SensorBean.class, callback);
    }

    /**
     * 请求已绑定的摄像头
     *
     * @param ownerId houseId
     * @param ids 摄像头id
     * @param callback 回调
     */
    public void requestBoundCameras(Long ownerId, List<String> ids, ResultListener<ArrayList<String>> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.camera.bind.list", "1.0");
        apiParams.setGid(ownerId);
        // The id list is posted under cameraIds, and the reply is read as a list of strings.
        apiParams.putPostData("cameraIds", ids);
        asyncArrayList(apiParams, String.class, callback);
    }

    /**
     * 关联传感器
     *
     * @param ownerId houseId
     * @param devId devId
     * @param bean 传感器绑定摄像头的信息
     * @param callback 回调
     */
    public void linkSensor(Long ownerId, String devId, ArrayList<CameraStatusBean> bean, ResultListener<String> callback) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.link", "1.0");
        apiParams.setGid(ownerId);
        apiParams.putPostData("deviceId", devId);
        // The camera status list is posted as actionInfos, together with the sensor's deviceId.
        // The reply is parsed as a String.
        apiParams.putPostData("actionInfos", bean);
        asyncRequest(apiParams, String.class, callback);
    }

    /**
     * 更新传感器绑定
     *
     * @param ownerId houseId
     * @param cameraInfos 信息
     * @param callback 回调
     */
    public void updateSensorCameras(long ownerId, String cameraInfos, ResultListener<Boolean> callback) {
        // Unlike the other methods, ownerId is a primitive long here. cameraInfos is posted as a
        // ready-made string, and the reply is parsed as a Boolean.
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.sensor.camera.update", "1.0");
        apiParams.setGid(ownerId);
        apiParams.putPostData("cameraInfos", cameraInfos);
        asyncRequest(apiParams, Boolean.class, callback);
    }

}
