package com.tuya.smart.ipc.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/**
 * The privacy zone pages: the settings page turns the zone on and opens the zone page, where the
 * camera's zone, moved over the snapshot, is saved back on the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenPrivacyZoneActivityTest {

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean schema = new SchemaBean();
        schema.setId("160");
        schema.setCode("privacy_zone");
        schema.setProperty("{\"type\":\"string\"}");
        camera.getSchemaMap().put("160", schema);
        SchemaBean onOff = new SchemaBean();
        onOff.setId("105");
        onOff.setCode("privacy_switch");
        onOff.setProperty("{\"type\":\"bool\"}");
        camera.getSchemaMap().put("105", onOff);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("105", false);
        dps.put("160", "{\"num\":1,\"region0\":{\"x\":10,\"y\":10,\"xlen\":20,\"ylen\":20}}");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    @Test
    public void movedZoneIsSavedAndPageCloses() throws Exception {
        CameraScreenPrivacyZoneActivity page = Robolectric.buildActivity(CameraScreenPrivacyZoneActivity.class,
                CameraScreenPrivacyZoneActivity.createIntent("cam1", RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View zone = page.findViewById(R.id.snv_drag_view);
        long t = SystemClock.uptimeMillis();
        int[] start = {60, 50};
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, start[0] + 20, start[1] + 20, 0));
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, start[0] + 20, start[1] + 20, 0));

        page.findViewById(R.id.dtv_napshot_save).performClick();
        for (int i = 0; i < 1500 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.isFinishing());
        JSONObject region = JSON.parseObject((String) Cloud.cachedDevice("cam1").getDps().get("160")).getJSONObject("region0");
        assertTrue(region.getFloatValue("x") > 11);
        assertTrue(region.getFloatValue("y") > 11);
        assertEquals(20, region.getFloatValue("xlen"), 0.5);
        assertEquals(20, region.getFloatValue("ylen"), 0.5);
    }

    @Test
    public void settingsPageTurnsTheZoneOnAndOpensIt() throws Exception {
        WiserCameraPrivacyZoneActivity page = Robolectric.buildActivity(WiserCameraPrivacyZoneActivity.class,
                WiserCameraPrivacyZoneActivity.of("cam1", RuntimeEnvironment.getApplication())).setup().get();
        View list = page.getWindow().getDecorView();
        ((Switch) list.findViewWithTag("privacy_switch")).setChecked(true);
        for (int i = 0; i < 1500 && !Boolean.TRUE.equals(Cloud.cachedDevice("cam1").getDps().get("105")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, Cloud.cachedDevice("cam1").getDps().get("105"));

        list.findViewWithTag("privacy_zone").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraScreenPrivacyZoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam1", next.getStringExtra("extra_camera_uuid"));
    }
}
