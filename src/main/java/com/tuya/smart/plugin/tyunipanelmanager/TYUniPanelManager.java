/*
 * Opens a device's panel in response to a mini-program call. pushRNPanel validates the device id,
 * looks up the device plugin and the panel caller service, fetches the cached DeviceBean and
 * requires a live activity. At the first missing piece it reports a distinct TYUniPluginError
 * through fail. Once all of them are present it switches to the UI thread, turns the optional
 * initialProps map into a Bundle with jsonToBundle, hands the device and the bundle to the panel
 * caller and then reports success through complete.
 */
package com.tuya.smart.plugin.tyunipanelmanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.android.universal.base.UniCallbackUtils;
import com.tuya.android.universal.base.UniPluginBase;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyunipanelmanager.bean.RNPanelInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Iterator;
import java.util.Map;

import unnamed.ServiceManager;
import unnamed.UniContext;

/**
 * 面板插件类
 */
public class TYUniPanelManager extends UniPluginBase implements ITYUniPanelManagerSpec {

    public TYUniPanelManager(UniContext context) {
        super(context);
    }

    /**
     * Converts a fastjson object into a Bundle and returns null for a null input; for example
     * {a:1, b:{c:true}} becomes int a plus a nested Bundle b holding boolean c.
     */
    public Bundle jsonToBundle(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        try {
            Iterator<Map.Entry<String, Object>> iterator = jsonObject.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // Check order matters: Integer, Double, Float and Long are tested before the
                // generic Number branch, so they keep their exact type, and only other numeric
                // types such as BigDecimal or Short fall through to a double.
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (int) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (float) value);
                } else if (value instanceof JSONObject) {
                    // Nested objects recurse, so deep structures become nested Bundles.
                    bundle.putBundle(key, jsonToBundle((JSONObject) value));
                } else if (value instanceof Long) {
                    bundle.putLong(key, (long) value);
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof JSONArray) {
                    // Arrays are stored as one Serializable value rather than converted element by
                    // element.
                    bundle.putSerializable(key, (JSONArray) value);
                } else {
                    // Any other value, null included, is written as a null Bundle, so the key
                    // still appears in the result.
                    bundle.putBundle(key, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    @Override
    public void pushRNPanel(RNPanelInfoBean bean, ITYUniChannelCallback<TYPluginResult> complete, ITYUniChannelCallback<TYPluginResult> fail) {
        // The checks run in this order. Each failure reports one error through fail and returns,
        // so complete is never called on those paths.
        if (bean == null || TextUtils.isEmpty(bean.deviceId)) {
            UniCallbackUtils.failWithError(fail, TYUniPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        final ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin == null) {
            UniCallbackUtils.failWithError(fail, TYUniPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        // The panel caller is looked up in the ServiceManager registry by its class name.
        final AbsPanelCallerService panelCallerService = (AbsPanelCallerService) ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            UniCallbackUtils.failWithError(fail, TYUniPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        // The device must already be in the plugin's device list cache; no fetch is attempted
        // here.
        final DeviceBean deviceBean = plugin.getDevListCacheManager().getDev(bean.deviceId);
        if (deviceBean == null) {
            UniCallbackUtils.failWithError(fail, TYUniPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (getActivity() == null) {
            UniCallbackUtils.failWithError(fail, TYUniPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // The Bundle conversion, the panel launch and the success callback all run later on the UI
        // thread, so pushRNPanel returns before the panel opens.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // initialProps is optional; without it no extras are passed to the panel
                Bundle bundle = jsonToBundle(bean.initialProps == null ? null : new JSONObject(bean.initialProps));
                panelCallerService.goPanel(getUniContext().getActivityContext(), deviceBean, bundle);
                UniCallbackUtils.success(complete);
            }
        });
    }
}
