package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingCommonEnumActivityTest {
    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean sensitivity = new SchemaBean();
        sensitivity.setId("106");
        sensitivity.setCode("motion_sensitivity");
        sensitivity.setProperty("{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\",\"3\"]}");
        camera.getSchemaMap().put("106", sensitivity);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("106", "1");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    @Test
    public void choosingAValueSendsItToTheCameraAndClosesThePage() throws Exception {
        HashMap<String, String> names = new HashMap<>();
        names.put("0", "Low");
        names.put("1", "Medium");
        names.put("2", "High");
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "Motion sensitivity");
        bundle.putString("extra_camera_uuid", "cam1");
        bundle.putString("dpCode", "motion_sensitivity");
        bundle.putSerializable("dp_language", names);
        CameraSettingCommonEnumActivity activity = Robolectric.buildActivity(CameraSettingCommonEnumActivity.class,
                CameraSettingCommonEnumActivity.of(RuntimeEnvironment.getApplication(), bundle)).setup().get();
        View page = activity.getWindow().getDecorView();
        assertEquals("Motion sensitivity", activity.getTitle().toString());
        assertTrue(((CheckBox) page.findViewWithTag("p521")).isChecked());
        // A value the page has no label for is not offered.
        assertNull(page.findViewWithTag("p523"));

        CheckBox high = page.findViewWithTag("p522");
        assertEquals("High", high.getText().toString());
        high.performClick();

        for (int i = 0; i < 1500 && ((CheckBox) page.findViewWithTag("p521")).isChecked(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(((CheckBox) page.findViewWithTag("p521")).isChecked());
        assertEquals("2", Cloud.cachedDevice("cam1").getDps().get("106"));
        assertTrue(((CheckBox) page.findViewWithTag("p522")).isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
