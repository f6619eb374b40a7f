// Stand-in for the vendor SDK's cloud request base: the app's *Business classes send TuyaApiParams
// through it. The cloud stand-in (standin.cloud.CloudApi) answers by API name; the result is turned
// into the asked type with fastjson and handed to the listener on the main looper.
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import standin.cloud.Reply;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private interface Convert<T> {
        T from(Object raw);
    }

    private boolean destroyed;

    private <T> void request(TuyaApiParams params, Convert<T> convert, ResultListener<T> listener) {
        String api = params.getApiName();
        BusinessResponse response = new BusinessResponse();
        response.apiName = api;
        T value = null;
        try {
            Object raw = CloudApi.call(params);
            response.success = true;
            response.result = raw == null ? null : raw instanceof String ? (String) raw : JSON.toJSONString(raw);
            value = convert.from(raw);
        } catch (Cloud.Refusal r) {
            response.errorCode = r.code;
            response.errorMsg = r.getMessage();
        }
        if (listener == null) {
            return;
        }
        T result = value;
        Reply.post(() -> {
            if (destroyed) {
                return;
            }
            if (response.success) {
                listener.onSuccess(response, result, api);
            } else {
                listener.onFailure(response, null, api);
            }
        });
    }

    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, ResultListener<T> listener) {
        request(params, raw -> raw == null ? null : type.isInstance(raw) ? type.cast(raw) : JSON.parseObject(raw instanceof String ? (String) raw : JSON.toJSONString(raw), type), listener);
    }

    /** The result as the cloud gave it (a JSON object, array or plain value). */
    @SuppressWarnings("unchecked")
    public <T> void asyncRequest(TuyaApiParams params, ResultListener<T> listener) {
        request(params, raw -> (T) raw, listener);
    }

    /** Sent without a listener: the answer is dropped. */
    public void asyncRequest(TuyaApiParams params) {
        request(params, raw -> raw, null);
    }

    /** The value under key of the result object, as type. */
    public <T> void asyncRequest(TuyaApiParams params, Class<T> type, String key, ResultListener<T> listener) {
        request(params, raw -> {
            Object value = raw == null ? null : ((Map<?, ?>) JSON.toJSON(raw)).get(key);
            return value == null ? null : type.isInstance(value) ? type.cast(value) : JSON.parseObject(JSON.toJSONString(value), type);
        }, listener);
    }

    public void asyncRequestBoolean(TuyaApiParams params, ResultListener<Boolean> listener) {
        request(params, raw -> raw instanceof Boolean ? (Boolean) raw : Boolean.valueOf(String.valueOf(raw)), listener);
    }

    public <T> void asyncArrayList(TuyaApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        request(params, raw -> raw == null ? new ArrayList<>() : new ArrayList<>(JSON.parseArray(JSON.toJSONString(raw), type)), listener);
    }

    public <T> void asyncHashMap(TuyaApiParams params, Class<T> type, ResultListener<Map<String, T>> listener) {
        request(params, raw -> {
            Map<String, T> map = new HashMap<>();
            if (raw instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) raw).entrySet()) {
                    map.put(String.valueOf(e.getKey()), JSON.parseObject(JSON.toJSONString(e.getValue()), type));
                }
            }
            return map;
        }, listener);
    }

    /** A blocking request: the answer comes back on the calling thread. */
    public <T> com.tuya.smart.android.network.business.BusinessResult<T> syncRequest(TuyaApiParams params, Class<T> type) {
        BusinessResponse response = new BusinessResponse();
        response.apiName = params.getApiName();
        T value = null;
        try {
            Object raw = CloudApi.call(params);
            response.success = true;
            response.result = raw == null ? null : raw instanceof String ? (String) raw : JSON.toJSONString(raw);
            value = raw == null ? null : type.isInstance(raw) ? type.cast(raw) : JSON.parseObject(response.result, type);
        } catch (Cloud.Refusal r) {
            response.errorCode = r.code;
            response.errorMsg = r.getMessage();
        }
        return new com.tuya.smart.android.network.business.BusinessResult<>(response, value);
    }

    /** Answers not yet handed on are dropped. */
    public void onDestroy() {
        destroyed = true;
    }

    public void cancelAll() {
        onDestroy();
    }
}
