package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Switch;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.cloud.Cloud;

/** ONVIF on a camera: it goes on only once its first password was changed on the password page. */
@RunWith(RobolectricTestRunner.class)
public class CameraOnVifActivityTest {

    private static SchemaBean schema(String id, String code) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        return schema;
    }

    @Test
    public void turningOnvifOnAsksForANewPasswordFirst() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        camera.getSchemaMap().put("170", schema("170", "onvif_switch"));
        camera.getSchemaMap().put("171", schema("171", "onvif_pw_changed"));
        camera.getSchemaMap().put("172", schema("172", "onvif_change_pwd"));
        Map<String, Object> dps = new HashMap<>();
        dps.put("170", false);
        dps.put("171", false);
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);

        CameraOnVifActivity page = Robolectric.buildActivity(CameraOnVifActivity.class,
                CameraOnVifActivity.of("cam1", RuntimeEnvironment.getApplication())).setup().get();
        ((Switch) page.getWindow().getDecorView().findViewWithTag("FuncOnvifSwitch")).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraOnvifChangePwdActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(30001, asked.requestCode);
        assertFalse(((Switch) page.getWindow().getDecorView().findViewWithTag("FuncOnvifSwitch")).isChecked());
        assertEquals(false, Cloud.cachedDevice("cam1").getDps().get("170"));

        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 300 && !Boolean.TRUE.equals(Cloud.cachedDevice("cam1").getDps().get("170")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, Cloud.cachedDevice("cam1").getDps().get("170"));
    }
}
