package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifModeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.RuntimeEnvironment;
import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class CameraOnvifModeActivityTest {
    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setName("Door camera");
        camera.setIsOnline(true);
        SchemaBean ipType = new SchemaBean();
        ipType.setId("106");
        ipType.setCode("onvif_iptype_config");
        camera.getSchemaMap().put("106", ipType);
        Map<String, Object> dps = new HashMap<>();
        dps.put("106", 0);
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void checkingStaticIpSendsItToTheCameraAndClosesThePage() throws Exception {
        Intent intent = CameraOnvifModeActivity.of("cam1", RuntimeEnvironment.getApplication());
        ActivityController<CameraOnvifModeActivity> controller =
                Robolectric.buildActivity(CameraOnvifModeActivity.class, intent).setup();
        CameraOnvifModeActivity activity = controller.get();
        CheckBox dynamic = activity.getWindow().getDecorView().findViewWithTag("FuncOnvifMode0");
        CheckBox fixed = activity.getWindow().getDecorView().findViewWithTag("FuncOnvifMode1");
        assertEquals("Dynamic IP", dynamic.getText().toString());
        assertTrue(dynamic.isChecked());
        assertFalse(fixed.isChecked());

        fixed.performClick();

        // Only the list the page rebuilds after the camera answered unchecks the other choice.
        await(() -> !((CheckBox) activity.getWindow().getDecorView().findViewWithTag("FuncOnvifMode0")).isChecked());
        assertTrue(((CheckBox) activity.getWindow().getDecorView().findViewWithTag("FuncOnvifMode1")).isChecked());
        assertEquals(1, Cloud.cachedDevice("cam1").getDps().get("106"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
