/*
 * Statistics helpers for sweeper events. pushSweeperLog looks up the StatService through
 * ServiceLocator and passes it an event id and a parameter map. Each build method returns a new
 * HashMap holding device_id, name and status, plus consumption_time or error_code in some
 * overloads.
 */
package com.tuya.reactnativesweeper.view.laserMap.util;

import android.text.TextUtils;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceLocator;

public class StatUtils {
    /**
     * 扫地机埋点log
     */
    public static void pushSweeperLog(String eventId, Map<String, Object> params) {
        // The lookup runs on every call, before the arguments are checked.
        StatService statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
        // A null map or an empty or null event id drops the event silently; a missing service does
        // the same.
        if (null != params && !TextUtils.isEmpty(eventId)) {
            if (statService != null) {
                statService.x1(eventId, params);
            }
        }
    }

    /**
     * Values for the status entry; buildParamsWithErrorCode compares the status against FAIL.
     */
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;

    public static Map<String, Object> buildParamsWithErrorCode(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        // error_code is added only when status is 0: status 1 with code "E1" leaves it out, while
        // status 0 with a null code stores a null value, which HashMap allows.
        if (status == FAIL) {
            params.put("error_code", errorCode);
        }
        return params;
    }

    public static Map<String, Object> buildParams(String deviceId, String name,
                                                               Long consumptionTime,
                                                               int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        // consumptionTime is a boxed Long and is stored as given, null included.
        params.put("consumption_time", consumptionTime);
        return params;
    }

    public static Map<String, Object> buildParams(String deviceId, String name, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        return params;
    }

    public static Map<String, Object> buildParams(String deviceId, String name, int status, String errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("name", name);
        params.put("status", status);
        // This overload checks the code, not the status: status 1 with "E1" still adds error_code,
        // and status 0 with "" leaves it out.
        if (!TextUtils.isEmpty(errorCode)) {
            params.put("error_code", errorCode);
        }
        return params;
    }
}
