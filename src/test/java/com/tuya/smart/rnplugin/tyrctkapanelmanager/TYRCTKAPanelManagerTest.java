package com.tuya.smart.rnplugin.tyrctkapanelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

/** The panels' cloud request from React Native: sent with the panel's device, answered through the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class TYRCTKAPanelManagerTest {

    private final List<String> successes = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();

    @After
    public void tearDown() {
        Cloud.reset();
    }

    private TYRCTKAPanelManager moduleOnPanel(String devId) {
        TYRCTSmartPanelActivity panel = Robolectric.buildActivity(TYRCTSmartPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TYRCTSmartPanelActivity.class).putExtra("devId", devId)).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onResume(panel);
        return new TYRCTKAPanelManager(context);
    }

    private void request(TYRCTKAPanelManager module, Map<String, Object> params) {
        Callback success = args -> successes.add(String.valueOf(args[0]));
        Callback failure = args -> failures.add(String.valueOf(args[0]));
        module.apiRNRequest(new MapArgument(params), success, failure);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPanelsRequestIsAnsweredByTheCloud() throws Exception {
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        long homeId = Cloud.createHome("Holiday flat", 0, 0, "", Collections.emptyList()).getHomeId();
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp = Cloud.addDevice(homeId, lamp);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", "tuya.m.location.list");

        request(moduleOnPanel(lamp.getDevId()), params);

        assertEquals(Collections.emptyList(), failures);
        assertEquals("Holiday flat", JSON.parseArray(successes.get(0)).getJSONObject(0).getString("name"));
    }

    @Test
    public void aRequestWithoutAnApiOrToAnUnservedApiFails() {
        TYRCTKAPanelManager module = moduleOnPanel("dev1");
        request(module, new LinkedHashMap<>());
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", "tuya.m.no.such.api");
        request(module, params);

        assertEquals(Collections.emptyList(), successes);
        assertEquals("Api is empty", JSON.parseObject(failures.get(0)).getString("error"));
        JSONObject error = JSON.parseObject(failures.get(1)).getJSONObject("error");
        assertTrue(error.containsKey("businessResponse"));
        assertNull(error.get("requestId"));
    }

    /** A map as React Native hands it to a module. */
    private static final class MapArgument implements ReadableMap {
        private final Map<String, Object> values;

        MapArgument(Map<String, Object> values) {
            this.values = values;
        }

        @Override public boolean hasKey(String name) { return values.containsKey(name); }
        @Override public boolean isNull(String name) { return values.get(name) == null; }
        @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }
        @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }
        @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }
        @Override public String getString(String name) { return (String) values.get(name); }
        @Override public ReadableArray getArray(String name) { throw new UnsupportedOperationException(); }
        @Override public ReadableMap getMap(String name) { throw new UnsupportedOperationException(); }

        @Override
        public ReadableType getType(String name) {
            Object value = values.get(name);
            return value == null ? ReadableType.Null : value instanceof String ? ReadableType.String : ReadableType.Number;
        }

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            Iterator<String> keys = values.keySet().iterator();
            return new ReadableMapKeySetIterator() {
                @Override public boolean hasNextKey() { return keys.hasNext(); }
                @Override public String nextKey() { return keys.next(); }
            };
        }
    }
}
