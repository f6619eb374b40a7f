package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** A doorbell's collision alert: its page lists the sensitivity, which opens its own page and is sent to the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraCollisionAlertActivityTest {

    private static SchemaBean schema(String id, String code, String property) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        return schema;
    }

    @Test
    public void theSensitivityRowOpensItsPageWhichSendsTheChoiceToTheCamera() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        camera.getSchemaMap().put("160", schema("160", "ipc_collision_alert", "{\"type\":\"bool\"}"));
        camera.getSchemaMap().put("161", schema("161", "doorbell_sensitivity", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}"));
        Map<String, Object> dps = new HashMap<>();
        dps.put("160", true);
        dps.put("161", "1");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);

        CameraCollisionAlertActivity alert = Robolectric.buildActivity(CameraCollisionAlertActivity.class,
                CameraCollisionAlertActivity.of("cam1", RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(((Switch) alert.getWindow().getDecorView().findViewWithTag("FuncCollisionAlertSwitch")).isChecked());
        TextView row = alert.getWindow().getDecorView().findViewWithTag("FuncCollisionSensitive");
        assertTrue(row.getText().toString().endsWith(alert.getString(unnamed.R.string.ipc_settings_status_low)));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(alert).getNextStartedActivity();
        assertEquals(CameraCollisionSensitiveActivity.class.getName(), next.getComponent().getClassName());

        CameraCollisionSensitiveActivity page = Robolectric.buildActivity(CameraCollisionSensitiveActivity.class, next).setup().get();
        CheckBox high = page.getWindow().getDecorView().findViewWithTag("FuncCollisionSensitiveCheck3");
        high.performClick();
        for (int i = 0; i < 300 && !"3".equals(Cloud.cachedDevice("cam1").getDps().get("161")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3", Cloud.cachedDevice("cam1").getDps().get("161"));
    }
}
