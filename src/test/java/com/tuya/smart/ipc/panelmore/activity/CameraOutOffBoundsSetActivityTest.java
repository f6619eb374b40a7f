package com.tuya.smart.ipc.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

/** The cross-line area page: the camera's area is shown over the snapshot and saved back on the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraOutOffBoundsSetActivityTest {

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean schema = new SchemaBean();
        schema.setId("243");
        schema.setCode("out_off_bounds_set");
        schema.setProperty("{\"type\":\"string\"}");
        camera.getSchemaMap().put("243", schema);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("243", "[{\"x\":10,\"y\":20,\"xlen\":30,\"ylen\":40}]");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    @Test
    public void savesTheCamerasAreaAndCloses() throws Exception {
        CameraOutOffBoundsSetActivity page = Robolectric.buildActivity(CameraOutOffBoundsSetActivity.class,
                CameraOutOffBoundsSetActivity.createIntent("cam1", RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.dtv_napshot_save).performClick();
        for (int i = 0; i < 1500 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.isFinishing());
        JSONArray saved = JSON.parseArray((String) Cloud.cachedDevice("cam1").getDps().get("243"));
        assertEquals(1, saved.size());
        assertEquals(30, saved.getJSONObject(0).getIntValue("xlen"));
        assertEquals(1, saved.getJSONObject(0).getIntValue("ispoly"));
    }
}
