/*
 * A React Native module that lets JS send gateway API requests through apiRNRequest. The JS map
 * gives the API name under "a", an optional version under "v" and optional "postData". These go
 * into ApiParams together with the current panel's device id, a bizType taken from its group id,
 * and the common parameters. A region gateway requester then runs an async Business request, and
 * its raw string response or a JSON error goes back to the JS callbacks. Device and group ids are
 * read from the current activity at call time.
 */
package com.tuya.smart.rnplugin.tyrctkapanelmanager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.fusion.gateway.region.FusionRegionGwRequester;

import java.util.HashMap;

import unnamed.JsonToReactConverter;
import unnamed.PanelActivityUtils;
import unnamed.RequestParamsHelper;

@ReactModule(name = "TYRCTKAPanelManager")
public class TYRCTKAPanelManager extends ReactContextBaseJavaModule implements ITYRCTKAPanelManagerSpec {

    public TYRCTKAPanelManager(ReactApplicationContext mRouterReactContext) {
        super(mRouterReactContext);
    }

    /**
     * Returns an empty string when no activity is attached, so gwId and devId are then sent empty.
     */
    private String getDeviceID(){
        if(getCurrentActivity() != null) {
            return PanelActivityUtils.getDevId(getCurrentActivity());
        }
        return "";
    }

    /**
     * -1 stands for no activity and is the value apiRNRequest compares against to pick bizType.
     */
    private long getGroupID(){
        if(getCurrentActivity() != null) {
            return PanelActivityUtils.getGroupId(getCurrentActivity());
        }
        return -1L;
    }

    /**
     * 通过 RN 中的 BridgeCallback 回调 直出数据
     * @param readableMap
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    @ReactMethod
    public void apiRNRequest(final ReadableMap readableMap, final Callback successCallback, final Callback errorCallback) {

        final HashMap<String, Object> data = JsonToReactConverter.toHashMap(readableMap);
        final String api = (String) data.get("a");
        String v = (String)data.get("v");

        // A missing or empty API name fails at once through errorCallback, and no request is
        // built.
        if (TextUtils.isEmpty(api)) {
            errorCallback.invoke(JsonToReactConverter.errorResult("Api is empty"));
            return;
        }
        // A missing version falls back to "1.0".
        if (TextUtils.isEmpty(v)) {
            v = "1.0";
        }

        //初始化ApiParams对象
        final ApiParams apiParams = new ApiParams(api, v);
        if (data.get("postData") != null) { //参数非空才进行参数遍历操作
            // postData is serialised and re-parsed with fastjson so that any map shape becomes a
            // JSONObject. Keys with null values are skipped; for example {"x":1,"y":null} sends
            // only x.
            JSONObject postData = JSON.parseObject(JSON.toJSONString(data.get("postData")));
            if (postData != null && postData.keySet() != null) {
                for (String key : postData.keySet()) {
                    Object value = postData.get(key);
                    if (value != null) {
                        apiParams.putPostData(key, value);
                    }
                }
            }
        }
        apiParams.setIsN4H5Request(true);
        apiParams.setSessionRequire(true);

        String devId = getDeviceID();
        // The device id is added after the caller's postData and is sent under both gwId and
        // devId.
        apiParams.putPostData("gwId", devId);
        apiParams.putPostData("devId", devId);

        // bizType is 1 when the activity reports a group id, and 0 otherwise, including when no
        // activity is attached.
        if (getGroupID() != -1L) {
            apiParams.putPostData("bizType", 1);
        } else {
            apiParams.putPostData("bizType", 0);
        }

        apiParams.setGid(RequestParamsHelper.getGid());

        apiParams.setApiChannel("RN");
        // The requestId is captured here as a final local so the failure callback can echo it back
        // to JS.
        final String requestId = (String) apiParams.getUrlParams().get("requestId");
        RequestParamsHelper.fillCommonParams(getCurrentActivity(), apiParams, getDeviceID());
        FusionRegionGwRequester gwRequester = new FusionRegionGwRequester(apiParams);
        // The Business request runs only inside this Runnable, at whatever point the gateway
        // requester invokes it.
        gwRequester.request(new Runnable() {
            @Override
            public void run() {
                new Business().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, String response, String error) {
                        // The failure payload is a JSON string of requestId plus the serialised
                        // BusinessResponse, wrapped by jsonErrorResult.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("requestId", requestId);
                        jsonObject.put("businessResponse", businessResponse);
                        errorCallback.invoke(JsonToReactConverter.jsonErrorResult(JSON.toJSONString(jsonObject)));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, String response, String error) {
                        // The response string is passed to JS as received, without parsing.
                        successCallback.invoke(response);
                    }
                });
            }
        });
    }

    @Override
    public String getName() {
        // This must match the @ReactModule name, because JS looks the module up by it.
        return "TYRCTKAPanelManager";
    }
}
