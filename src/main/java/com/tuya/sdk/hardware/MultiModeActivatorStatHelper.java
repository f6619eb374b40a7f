/*
 * Builds device activation statistics and sends them through the log plugin, which is fetched from
 * PluginManager when the instance is created. Each report maps the integer config mode to a type
 * string with getConfigType, and drops the report when no type matches; reportConfigTime is the
 * one exception. Success and failure reports also add Wi-Fi RSSI, cached BLE RSSI, and configMode
 * / 100 as the protocol version. A separate trace flow shares the traceId field: beginTrace
 * creates it, reportStep attaches steps to it, and endTrace closes and clears it.
 */
package com.tuya.sdk.hardware;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.util.HashMap;
import java.util.Map;

public class MultiModeActivatorStatHelper {
    public static final String TAG = "MultiModeActivatorStatHelper";

    public static final String TYPE_WIFI_CONFIG_BLE_WIFI = "wifi_config_ble_wifi";
    public static final String TYPE_WIFI_CONFIG_BLE_WIFI_2 = "wifi_config_ble_wifi_2";
    public static final String TYPE_WIFI_CONFIG_BLE_WIFI_3 = "wifi_config_ble_wifi_3";
    public static final String TYPE_WIFI_CONFIG_BLE_WIFI_4 = "wifi_config_ble_wifi_4";

    /**
     * Event identifiers passed as they are to the log plugin: success, failure and token events go
     * through reportEvent, and trace begin goes through beginEvent.
     */
    public static final String EVENT_CONFIG_SUCCESS = "3c99d3ab3debaf41d896296b490d2a85";

    public static final String EVENT_CONFIG_FAILURE = "f22f53893cedc95aa34844b792f341ba";


    public static final String EVENT_TOKEN_REPORT = "bc78b0af622a504d8d1d7dc12bf84f0c";

    public static final String EVENT_TRACE_BEGIN = "9bdc5e88ec8589fbe7fd49847ef5bc61";

    /**
     * Used only by reportConfigTime, which calls the log plugin directly.
     */
    public static final String EVENT_CONFIG_TIME = "ty_1sjnsf1yol72dxmwj2xsveozqswhpxcs";


    public static final String STATUS_ONLINE = "online";

    //获取token失败
    public static final String EVENT_TOKEN_FAILURE = "token_failure";

    //激活设备失败
    public static final String EVENT_UPDATE_DEVICE_FAILURE = "update_device_failure";

    //激活设备
    public static final String EVENT_UPDATE_DEVICE = "update_device";

    /**
     * Looked up once, when the singleton is built. When it is null, every report and trace call
     * here sends nothing.
     */
    public final ITuyaLogPlugin logPlugin = PluginManager.service(ITuyaLogPlugin.class);


    /**
     * Id of the open trace, or null when none is open. beginTrace sets it, trackEvent and endEvent
     * read it, and endTrace resets it.
     */
    public String traceId;

    /**
     * Holder idiom: INSTANCE is created when this class first loads, which happens on the first
     * getInstance call, so creation is lazy and happens once without explicit locking.
     */
    public static final class SingletonHolder {
        public static final MultiModeActivatorStatHelper INSTANCE = new MultiModeActivatorStatHelper();

        public static MultiModeActivatorStatHelper getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }


    public static MultiModeActivatorStatHelper getInstance() {
        return MultiModeActivatorStatHelper.SingletonHolder.getInstance();
    }

    public MultiModeActivatorStatHelper() {
    }

    /**
     * For example, 304 and 404 both give wifi_config_ble_wifi_3. Any unlisted mode, such as 201,
     * yields null, which makes the report and trace methods return without sending.
     */
    public final String getConfigType(int configMode) {
        String configType = null;
        switch (configMode) {
            case 101:
                configType = TYPE_WIFI_CONFIG_BLE_WIFI;
                break;
            case 301:
            case 401:
                configType = TYPE_WIFI_CONFIG_BLE_WIFI_2;
                break;
            case 404:
            case 304:
                configType = TYPE_WIFI_CONFIG_BLE_WIFI_3;
                break;
            case 413:
            case 303:
                configType = TYPE_WIFI_CONFIG_BLE_WIFI_4;
                break;
            default:
                break;
        }
        return configType;
    }


    /**
     * 激活成功
     *
     * @param token 入网token
     * @param time  耗时
     */
    public void reportSuccess(String token, int time, int configMode, String productId, String uuid, int capability) {
        // Passes a null configWay, so the success map gets no configWay entry.
        reportSuccessByCode(token, time, configMode, productId, uuid, null, capability);
    }

    /**
     * 详细的激活成功
     *
     * @param token     入网token
     * @param time      耗时
     * @param configWay 拓展配网方式
     */
    public void reportSuccessByCode(String token, int time, int configMode, String productId, String uuid, String configWay, int capability) {
        // The hundreds digit of the mode is sent as bleProtocolVersion: 413 / 100 gives 4 by
        // integer division, and 101 gives 1.
        reportSuccessDetail(token, time, getConfigType(configMode), productId, uuid, configWay, capability, configMode / 100);
    }

    /**
     * @param token               入网token
     * @param type                上报的类型
     * @param time                耗时
     * @param productId           产品Id
     * @param uuid                uuid
     * @param configWay           拓展配网方式
     * @param capability          capability 设备的 capbility
     * @param bleProtocolVersion  蓝牙协议版本
     */
    public void reportSuccessDetail(String token, int time, String type,
                                    String productId, String uuid, String configWay, int capability, int bleProtocolVersion) {
        // A null or empty type means the mode was not recognised, so nothing is logged or sent.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        L.i(TAG, "onStatEventSuccess,type:" + type + ",pid:" + productId +
                "uuid:" + uuid + "configWay:" + configWay);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("token", token);
        map.put("time", String.valueOf(time));
        map.put("pid", productId);
        map.put("uuid", uuid);
        map.put("currentTime", String.valueOf(System.currentTimeMillis()));
        // Stored as a boxed Integer, while time and the other numbers are stored as strings.
        map.put("capability", capability);
        map.put("bleProtocolVersion", String.valueOf(bleProtocolVersion));
        String rssi = getWifiRssi();
        if (!TextUtils.isEmpty(rssi)) {
            map.put("wifiRSSI", rssi);
        }
        // Only negative readings are added. Zero or a positive value adds no entry, and that
        // includes the 0 returned when no BLE plugin exists.
        int bleRssi = getBleRssi(uuid);
        if (bleRssi < 0) {
            map.put("bleRSSI", String.valueOf(bleRssi));
        }
        if (!TextUtils.isEmpty(configWay)) {
            map.put("configWay", configWay);
        }
        reportEvent(EVENT_CONFIG_SUCCESS, map);
    }

    /**
     * 激活失败
     *
     * @param token     入网token
     * @param subFail   子阶段枚举
     */
    public void reportFailure(String token, String subFail, int configMode, String productId, String uuid) {
        // configWay and isHotSpot are null here, so neither key appears in the failure map.
        reportFailureByCode(token, subFail, configMode, productId, uuid, null, null);
    }

    /**
     * 详细的激活失败
     *
     * @param token     入网token
     * @param subFail   子阶段枚举
     * @param isHotSpot 是否是热点配网
     */
    public void reportFailureByCode(String token, String subFail, int configMode, String productId, String uuid,
                                    String configWay, String isHotSpot) {
        // As with success reports, configMode / 100 becomes bleProtocolVersion, so 303 gives 3.
        reportFailureDetail(token, subFail, getConfigType(configMode), productId, uuid, configWay, isHotSpot, configMode / 100);
    }

    /**
     * @param token              入网token
     * @param subFail            子阶段枚举
     * @param type               入网类型 由配网模式映射
     * @param productId          产品id
     * @param uuid               uuid
     * @param isHotSpot          是否是热点配网
     * @param bleProtocolVersion 蓝牙协议版本
     */
    public void reportFailureDetail(String token, String subFail, String type, String productId,
                                    String uuid, String configWay, String isHotSpot, int bleProtocolVersion) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        L.e(TAG, "onStatEventFailure,step:" + subFail + ",type:" + type + ",pid:" + productId +
                "uuid:" + uuid + ",configWay:" + configWay);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("token", token);
        map.put("step", subFail);
        map.put("pid", productId);
        map.put("uuid", uuid);
        map.put("bleProtocolVersion", String.valueOf(bleProtocolVersion));
        String rssi = getWifiRssi();
        if (!TextUtils.isEmpty(rssi)) {
            map.put("wifiRSSI", rssi);
        }
        int bleRssi = getBleRssi(uuid);
        if (bleRssi < 0) {
            map.put("bleRSSI", String.valueOf(bleRssi));
        }
        if (!TextUtils.isEmpty(configWay)) {
            map.put("configWay", configWay);
        }
        if (!TextUtils.isEmpty(isHotSpot)) {
            // Stored as a Boolean: only the exact string "1" gives true, and any other non-empty
            // value, such as "0" or "true", gives false.
            map.put("isHotSpot", "1".equals(isHotSpot));
        }
        map.put("currentTime", String.valueOf(System.currentTimeMillis()));
        reportEvent(EVENT_CONFIG_FAILURE, map);
    }

    /**
     * 入网token获取成功 上报
     * @param configMode  入网模式
     * @param token       入网token
     */
    public void reportByCode(String token, int configMode) {
        String configType = getConfigType(configMode);
        reportToken(token, configType);
    }

    /**
     * 入网token获取成功 上报
     * @param type   入网类型   返回null是未知的联网方式
     * @param token  入网token
     */
    public void reportToken(String token, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        reportEvent(EVENT_TOKEN_REPORT, map);
    }

    /**
     * 配网时长计算 上报
     *
     * @param configMode          入网模式
     * @param token               入网token
     * @param configStartTime     配网开始时间
     * @param uuid                uuid
     * @param pid                 产品id
     * @param configWay           拓展配网方式
     */
    public void reportConfigTime(int configMode, String token, long configStartTime,
                                 String uuid, String pid, final String configWay) {
        // Unlike the other reports, this one is sent even when the mode maps to null, with a null
        // type in the map.
        String configType = getConfigType(configMode);
        Map<String, Object> finalMap = new HashMap<>();
        finalMap.put("type", configType);
        finalMap.put("token", token);
        finalMap.put("uuid", uuid);
        finalMap.put("pid", pid);
        long currentTimeMillis = System.currentTimeMillis();
        finalMap.put("currentTime", String.valueOf(currentTimeMillis));
        // Elapsed milliseconds, stored as a Long and measured against System.currentTimeMillis().
        // For example, a start of 1000 and a current time of 4500 give 3500.
        finalMap.put("time", currentTimeMillis - configStartTime);
        finalMap.put("configWay", configWay);

        if (logPlugin != null) {
            logPlugin.event(EVENT_CONFIG_TIME, finalMap);
        }
    }


    /**
     * Returns the Wi-Fi RSSI in dBm as a string. It returns an empty string when the SDK has no
     * application or no connection info, and callers then omit wifiRSSI.
     */
    public final String getWifiRssi() {
        if (TuyaSmartSdk.getApplication() == null) {
            return "";
        }
        WifiManager manager = (WifiManager) TuyaSmartSdk.getApplication()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        if (wifiInfo != null) {
            return String.valueOf(wifiInfo.getRssi());
        }
        return "";

    }

    /**
     * Reads the RSSI that the BLE manager has cached for this uuid. Returns 0 when no BLE plugin
     * is registered, which callers treat as no reading.
     */
    public final int getBleRssi(String uuid) {
        final ITuyaBlePlugin bleProvider = PluginManager.service(ITuyaBlePlugin.class);
        if (bleProvider != null) {
            return bleProvider.getTuyaBleManager().readRssiByCache(uuid);
        }
        return 0;
    }

    /**
     * Shared sink for success, failure and token events; an event is dropped when the log plugin
     * is missing.
     */
    public void reportEvent(String event, Map<String, Object> map) {

        if (logPlugin != null) {
            logPlugin.event(event, map);
        }
    }

    // 开始流程监控
    public void beginTrace(String via, int configMode) {
        // An unrecognised mode starts no trace, so traceId keeps its previous value.
        String configType = getConfigType(configMode);
        if (TextUtils.isEmpty(configType)) {
            return;
        }
        // A new id replaces any open one without ending it. The via argument is sent under the
        // token key.
        traceId = genTraceId(this);
        Map<String, Object> map = new HashMap<>();
        map.put("type", configType);
        map.put("token", via);

        beginEvent(map, null);
    }

    public final void beginEvent(Map<String, Object> fields, Map<String, Object> tags) {

        if (logPlugin != null) {
            logPlugin.beginEvent(EVENT_TRACE_BEGIN, traceId, fields, tags);
        }
    }

    // 过程中添加信息
    public void reportStep(String step) {
        // Steps reported before beginTrace or after endTrace are dropped.
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("step", step);

        // The step goes in the tags map with null fields, whereas beginTrace sends its data as
        // fields.
        trackEvent(null, map);
    }

    public final void trackEvent(Map<String, Object> fields, Map<String, Object> tags) {

        if (logPlugin != null) {
            logPlugin.trackEvent(traceId, fields, tags);
        }
    }

    // 结束流程监控
    public void endTrace(boolean result, String failureInfo) {
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (result) {
            map.put("config_result", "success");
        } else {
            map.put("config_result", "failure");
            if (!TextUtils.isEmpty(failureInfo)) {
                map.put("msg", failureInfo);
            }
        }

        // endEvent reads traceId, so it must run before the field is cleared below.
        endEvent(map, null);

        // After clearing, reportStep and endTrace do nothing until the next beginTrace.
        traceId = null;
    }

    public final void endEvent(Map<String, Object> fields, Map<String, Object> tags) {

        if (logPlugin != null) {
            logPlugin.endEvent(traceId, fields, tags);
        }
    }

    /**
     * Joins the class name, the hex hashCode and the current time with "@", then returns the MD5
     * digest Base64-encoded. Here it is only called with this singleton, so only the timestamp
     * varies, and two calls in the same millisecond give the same id.
     */
    public final String genTraceId(Object o) {
        return MD5Util.md5AsBase64(o.getClass().getName() + "@"
                + Integer.toHexString(o.hashCode()) + "@"
                + System.currentTimeMillis());
    }

}
