/*
 * Implements the camera message API by sending each call as an asynchronous request through one
 * shared NetworkBusiness and reporting the result to the caller's callback. Each query returns
 * early, only logging, when its callback is null. Each request failure is reported through onError
 * with code "10006" and a fixed message naming the method, and the server's error text is ignored.
 * The message-list and day queries serialize their filters into a single "json" post field, while
 * the others send plain post fields.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TYCameraMessageImpl implements ITYCameraMessage {

    private static final String TAG = "TYCameraMessage";
    public NetworkBusiness business;

    /**
     * Created on first use and then reused by all later requests, including after destroy, because
     * destroy does not clear the field.
     */
    public final NetworkBusiness getBusiness() {
        if (business == null) {
            business = new NetworkBusiness();
        }
        return business;
    }

    @Override
    public void queryAlarmDetectionClassify(String devId, final ITuyaResultCallback<List<CameraMessageClassifyBean>> callback) {
        if (callback == null) {
            Logger6.log(TAG, "queryAlarmDetectionClassify callback is null");
            return;
        }
        Business business = getBusiness();
        TuyaApiParams params = new ApiParams("tuya.m.ipc.msg.sort.tag.get", "1.0");
        params.putPostData("devId", devId);
        // asyncArrayList parses the response as a list of CameraMessageClassifyBean, and the
        // parsed list is passed to the callback unchanged.
        business.asyncArrayList(params, CameraMessageClassifyBean.class, new Business.ResultListener<ArrayList<CameraMessageClassifyBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CameraMessageClassifyBean> data, String errorMessage) {
                callback.onError("10006", "queryAlarmDetectionClassify error");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CameraMessageClassifyBean> data, String errorMessage) {
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, int offset, int limit, final ITuyaResultCallback<List<CameraMessageBean>> callback) {
        if (callback == null) {
            Logger6.log(TAG, "getAlarmDetectionMessageList callback is null");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msgSrcId", devId);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        // msgType is always sent as 4 and keepOrig as true, whatever the arguments.
        jsonObject.put("msgType", 4);
        jsonObject.put("limit", limit);
        jsonObject.put("keepOrig", true);
        jsonObject.put("offset", offset);
        // When msgCodes is null, the key is left out of the JSON entirely.
        if (msgCodes != null) {
            jsonObject.put("msgCodes", msgCodes);
        }
        Business business = getBusiness();
        TuyaApiParams params = new ApiParams("tuya.m.msg.list.by.json", "1.0");
        params.putPostData("json", jsonObject.toJSONString());
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String errorMessage) {
                callback.onError("10006", "getAlarmDetectionMessageList error");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String errorMessage) {
                List<CameraMessageBean> result = null;
                try {
                    // The list is read from the "datas" string of the response. If that throws,
                    // including when data is null, the exception is swallowed and onSuccess
                    // receives null.
                    result = JSON.parseArray(data.getString("datas"), CameraMessageBean.class);
                } catch (Exception e) {
                }

                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void deleteMotionMessageList(List<String> ids, final ITuyaResultCallback<Boolean> callback) {
        if (callback == null) {
            Logger6.log(TAG, "deleteMotionMessageList callback is null");
            return;
        }
        // A null or empty list is rejected through onError before any request is sent.
        if (ids == null || ids.isEmpty()) {
            callback.onError("10006", "ids is empty");
            return;
        }
        // The ids are joined with commas and no trailing separator, so ["a","b","c"] becomes
        // "a,b,c".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            builder.append(ids.get(i));
            if (i != ids.size() - 1)
                builder.append(",");
        }
        Business business = getBusiness();
        TuyaApiParams params = new ApiParams("tuya.m.msg.remove", "1.0");
        // This is the only request in this class that calls setSessionRequire(true).
        params.setSessionRequire(true);
        params.putPostData("ids", builder.toString());
        business.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                callback.onError("10006", "deleteMotionMessageList error");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {

                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void destroy() {
        // Only a business object that getBusiness has already created is told to clean up.
        if (business != null) {
            business.onDestroy();
        }
    }

    @Override
    public void queryMotionDaysByMonth(String devId, int year, int month, final ITuyaResultCallback<List<String>> callback) {
        // Uses the ID of the device's default time zone, for example "Europe/Berlin".
        queryMotionDaysByMonth(devId, year, month, TimeZone.getDefault().getID(), callback);
    }

    @Override
    public void queryMotionDaysByMonth(String devId, int year, int month, String timeZone, final ITuyaResultCallback<List<String>> callback) {
        if (callback == null) {
            Logger6.log(TAG, "queryMotionDaysByMonth callback is null");
            return;
        }

        // An unknown devId fails through onError here, before any request is made.
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            callback.onError("10006", "device is not found");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // The id sent comes from the looked-up bean, not directly from the devId argument.
        jsonObject.put("msgSrcId", deviceBean.getDevId());
        // The time zone ID is converted by TimeZoneUtils.getTimeZoneOffset before it is sent.
        jsonObject.put("timeZone", TimeZoneUtils.getTimeZoneOffset(timeZone));
        // The month is not zero-padded, so month 5 gives a value ending in "-5", not "-05".
        jsonObject.put("month", year + "-" + month);
        Business business = getBusiness();
        TuyaApiParams params = new ApiParams("tuya.m.msg.days.by.json", "2.0");
        params.putPostData("json", jsonObject.toJSONString());
        business.asyncRequest(params, JSONArray.class, new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONArray data, String errorMessage) {
                callback.onError("10006", "queryMotionDaysByMonth error");

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONArray data, String errorMessage) {
                // The JSONArray is serialized again and parsed into a list of strings for the
                // callback.
                List<String> result = JSON.parseArray(data.toJSONString(), String.class);
                callback.onSuccess(result);
            }
        });
    }
}
