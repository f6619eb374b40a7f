/*
 * Wraps a set of session-bound server API calls, each sent through the inherited Business request
 * helpers. Every method follows the same path: build ApiParams from an API name and version,
 * require a logged-in session, add the arguments as post data, then hand the params and the
 * listener to an async helper that parses the response into the listener's type. No method returns
 * a value or keeps state, so results arrive only through the listener. Only
 * queryEnergyManagementPanelInfo adds its own response handling on top of a helper.
 */
package com.tuya.smart.wiserlib;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class WiserCommonBusiness extends Business {

    /**
     * Reads one stored value by key; the two-argument asyncRequest is used with no explicit result
     * class, and the listener is typed for a JSONObject.
     */
    public void getStorageValue(String key, final ResultListener<JSONObject> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.solution.app.storage.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("key", key);
        this.asyncRequest(apiParams, listener);
    }

    /**
     * Writes a key/value string pair under the same key that getStorageValue reads; the response
     * is parsed as a Boolean.
     */
    public void saveStorageValue(String key, String value, final ResultListener<Boolean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.solution.app.storage.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("key", key);
        apiParams.putPostData("value", value);
        this.asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Post field names differ from the parameter names: homeId is sent as type and resourceId as
     * resId, so the server reads them under those keys.
     */
    public void deleteBridgeResource(String homeId, String resourceId,
                                    final ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.bridge.delete", "2.0");
        params.setSessionRequire(true);
        params.putPostData("type", homeId);
        params.putPostData("resId", resourceId);
        this.asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Unlike the other bridge calls, homeId is sent under homeId here, and ids goes out as a
     * single string under subDeviceIds.
     */
    public void deleteBridgeSubDevices(String homeId, String ids,
                                       final ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.bridge.subdevice.delete", "2.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        params.putPostData("subDeviceIds", ids);
        this.asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Uses the same mapping as deleteBridgeResource, homeId as type and ids as resId, and parses
     * the result as a JSONArray.
     */
    public void getBridgeSubDevices(String homeId, String ids,
                                    final ResultListener<JSONArray> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.bridge.subdevice.get", "2.0");
        params.setSessionRequire(true);
        params.putPostData("type", homeId);
        params.putPostData("resId", ids);
        this.asyncRequest(params, JSONArray.class, listener);
    }

    /**
     * Combines both mappings: homeId as type, resId as resId, and ids as subDeviceIds.
     */
    public void updateBridgeSubDevices(String homeId, String resId, String ids,
                                       final ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.bridge.subdevice.update", "2.0");
        params.setSessionRequire(true);
        params.putPostData("type", homeId);
        params.putPostData("resId", resId);
        params.putPostData("subDeviceIds", ids);
        this.asyncRequest(params, Boolean.class, listener);
    }

    /**
     * The three thermostat relation calls share one shape: devId goes out as pid, and the server
     * result is parsed as a Long.
     */
    public void changeThermostatRelation(String devId, String resId, String roomId,
                                         final ResultListener<Long> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.thermostat.relation.change", "1.0");
        params.setSessionRequire(true);
        params.putPostData("pid", devId);
        params.putPostData("resId", resId);
        params.putPostData("roomId", roomId);
        this.asyncRequest(params, Long.class, listener);
    }

    public void removeThermostatRelation(String devId, String resId, String roomId,
                                         final ResultListener<Long> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.thermostat.relation.remove", "1.0");
        params.setSessionRequire(true);
        params.putPostData("pid", devId);
        params.putPostData("resId", resId);
        params.putPostData("roomId", roomId);
        this.asyncRequest(params, Long.class, listener);
    }

    /**
     * Here the type argument is sent as resId and homeId as roomId, so callers must pass values
     * that fit those server fields.
     */
    public void saveThermostatRelation(String devId, String type, String homeId,
                                       final ResultListener<Long> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.thermostat.relation.save", "1.0");
        params.setSessionRequire(true);
        params.putPostData("pid", devId);
        params.putPostData("resId", type);
        params.putPostData("roomId", homeId);
        this.asyncRequest(params, Long.class, listener);
    }

    /**
     * The bean list is put into the post data as a whole, homeId goes under roomId, and
     * asyncArrayList parses each array element into a DeviceRelationEntityVO.
     */
    public void saveSelectedRoomRelations(List<WiserResIdBean> beanList, Long homeId,
                                          final ResultListener<ArrayList<DeviceRelationEntityVO>> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.thermostat.relation.select.save", "1.0");
        params.setSessionRequire(true);
        params.putPostData("resIds", beanList);
        params.putPostData("roomId", homeId);
        this.asyncArrayList(params, DeviceRelationEntityVO.class, listener);
    }

    /**
     * Sends homeId as a Long and returns the response as a JSONObject through the two-argument
     * asyncRequest.
     */
    public void getEliqConditions(Long homeId, final ResultListener<JSONObject> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.solution.eliq.conditions.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        this.asyncRequest(params, listener);
    }

    /**
     * Looks up product info for one hard-coded product id, sent as a JSON array string, filtered
     * by the zigbeeGroup flag; the response list is reduced to its first entry.
     */
    public void queryEnergyManagementPanelInfo(Long deviceId, Boolean zigbeeGroup, final EnergyManagementPanelInfoResultListener listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.device.ref.info.list", "5.2");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productIds", "[\"wdu8skfpbsgzptyt\"]");
        apiParams.putPostData("zigbeeGroup", zigbeeGroup);

        asyncArrayList(apiParams, ProductBean.class, new ResultListener<ArrayList<ProductBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductBean> productBeans, String s) {
                // An empty but successful list is turned into an error with code "-1", so the
                // listener never gets onProductInfoLoaded without a product; with two or more
                // products only index 0 is passed on.
                if (!productBeans.isEmpty()) {
                    listener.onProductInfoLoaded(productBeans.get(0));
                } else {
                    listener.onError("-1", "result size 0");
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductBean> productBeans, String s) {
                // Failures forward the response's own error code and message; the parsed list
                // argument is ignored.
                listener.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * pid is sent as devId and keyword as knowledgeCode; the result is parsed as a JSONArray.
     */
    public void getKnowledgeListByPid(String pid,String keyword,final ResultListener<JSONArray> listener){
        TuyaApiParams params = new ApiParams("tuya.m.goat.knowledge.list.by.pid", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", pid);
        params.putPostData("knowledgeCode", keyword);
        this.asyncRequest(params, JSONArray.class, listener);
    }

    /**
     * devId goes out as pid and resId as resIds, as a single string.
     */
    public void deleteSchneiderGroup(String devId, String resId,
                                     final ResultListener<Boolean> listener){
        TuyaApiParams params = new ApiParams("tuya.m.custom.wkf.schneider.group.delete", "1.0");
        params.setSessionRequire(true);
        params.putPostData("pid", devId);
        params.putPostData("resIds", resId);
        this.asyncRequest(params, Boolean.class, listener);
    }

    /**
     * Both arguments are sent: homeId as type and id as homeId.
     */
    public void getBridgeSubDevicesByHome(String homeId, String id, final ResultListener<JSONArray> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.schneider.bridge.subdevice.home.get", "2.0");
        params.setSessionRequire(true);
        params.putPostData("type", homeId);
        params.putPostData("homeId", id);
        this.asyncRequest(params, JSONArray.class, listener);
    }

    /**
     * The types filter is a fixed string, so every call asks for the same types value; the ids
     * come back as a list of strings.
     */
    public void getHiddenDeviceIds(String homeId, final ResultListener<ArrayList<String>> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.solution.home.devices.hidden.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("types", "1,2,3,4");
        params.putPostData("homeId", homeId);
        this.asyncArrayList(params, String.class, listener);
    }

    /**
     * Key-only read like getStorageValue, but against a separate user-scoped API.
     */
    public void getUserStorageValue(String key, final ResultListener<JSONObject> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.solution.user.storage.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("key", key);
        this.asyncRequest(params, listener);
    }

    /**
     * Uses asyncRequestBoolean rather than asyncRequest with Boolean.class as saveStorageValue
     * does; both deliver a Boolean to the listener.
     */
    public void saveUserStorageValue(String key, String value, final ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.solution.user.storage.save", "1.0");
        params.setSessionRequire(true);
        params.putPostData("key", key);
        params.putPostData("value", value);
        this.asyncRequestBoolean(params, listener);
    }

    /**
     * Callback pair for queryEnergyManagementPanelInfo: onProductInfoLoaded gets the first product
     * of a non-empty result, and onError gets a server error or the "-1" empty-result code.
     */
    public interface EnergyManagementPanelInfoResultListener {
        void onProductInfoLoaded(ProductBean productBeans);
        void onError(String errorCode, String msg);
    }
}
