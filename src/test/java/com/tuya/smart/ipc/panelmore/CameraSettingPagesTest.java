package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.ipc.panelmore.activity.CameraImageQualityModeActivity;
import com.tuya.smart.ipc.panelmore.activity.ScreenSettingActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import unnamed.CameraIdRes;
import unnamed.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingPagesTest {
    private long homeId;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
    }

    private void addCamera(String devId, boolean withScreen) throws Exception {
        DeviceBean camera = new DeviceBean();
        camera.setDevId(devId);
        camera.setIsOnline(true);
        HashMap<String, Object> dps = new HashMap<>();
        if (withScreen) {
            SchemaBean lightness = new SchemaBean();
            lightness.setId("120");
            lightness.setCode("screen_lightness");
            lightness.setProperty("{\"type\":\"value\",\"min\":0,\"max\":100,\"step\":1}");
            camera.getSchemaMap().put("120", lightness);
            SchemaBean awake = new SchemaBean();
            awake.setId("121");
            awake.setCode("screen_auto_awake");
            awake.setProperty("{\"type\":\"bool\"}");
            camera.getSchemaMap().put("121", awake);
            dps.put("120", 40);
            dps.put("121", false);
        }
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosingSdKeepsTheLevelTheSettingsRowReads() throws Exception {
        addCamera("cam1", false);
        CameraImageQualityModeActivity activity = Robolectric.buildActivity(CameraImageQualityModeActivity.class,
                CameraImageQualityModeActivity.of("cam1", 4, RuntimeEnvironment.getApplication())).setup().get();
        View page = activity.getWindow().getDecorView();
        assertEquals("Image quality", activity.getTitle().toString());
        assertEquals(View.VISIBLE, page.findViewById(CameraIdRes.image_quality_notice).getVisibility());
        assertTrue(((CheckBox) page.findViewWithTag("image_quality_hd")).isChecked());

        page.findViewWithTag("image_quality_sd").performClick();

        assertEquals(2, KeyValueStore.getInt("image_quality_hd_cam1"));
        assertTrue(((CheckBox) page.findViewWithTag("image_quality_sd")).isChecked());
        assertFalse(((CheckBox) page.findViewWithTag("image_quality_hd")).isChecked());
    }

    @Test
    public void screenSwitchAndLightnessGoToTheCamera() throws Exception {
        addCamera("cam2", true);
        ScreenSettingActivity activity = Robolectric.buildActivity(ScreenSettingActivity.class,
                ScreenSettingActivity.of("cam2", RuntimeEnvironment.getApplication())).setup().get();
        View page = activity.getWindow().getDecorView();
        Switch awake = page.findViewWithTag("screen_auto_awake");
        assertFalse(awake.isChecked());

        awake.setChecked(true);
        waitFor(() -> Boolean.TRUE.equals(Cloud.cachedDevice("cam2").getDps().get("121")));
        assertEquals(true, Cloud.cachedDevice("cam2").getDps().get("121"));

        activity.onProgressChanged("screen_lightness", 70);
        waitFor(() -> Integer.valueOf(70).equals(Cloud.cachedDevice("cam2").getDps().get("120")));
        assertEquals(70, Cloud.cachedDevice("cam2").getDps().get("120"));
        assertTrue(((Switch) page.findViewWithTag("screen_auto_awake")).isChecked());
    }

    @Test
    public void aCameraWithoutAScreenShowsNoScreenRows() throws Exception {
        addCamera("cam3", false);
        ScreenSettingActivity activity = Robolectric.buildActivity(ScreenSettingActivity.class,
                ScreenSettingActivity.of("cam3", RuntimeEnvironment.getApplication())).setup().get();
        View page = activity.getWindow().getDecorView();
        assertNull(page.findViewWithTag("screen_auto_awake"));
        assertNull(page.findViewWithTag("screen_lightness"));
    }

    @Test
    public void anAwakeSwitchWithNoReportedValueShowsOff() throws Exception {
        addCamera("cam4", true);
        Cloud.cachedDevice("cam4").getDps().remove("121");
        ScreenSettingActivity activity = Robolectric.buildActivity(ScreenSettingActivity.class,
                ScreenSettingActivity.of("cam4", RuntimeEnvironment.getApplication())).setup().get();
        Switch awake = activity.getWindow().getDecorView().findViewWithTag("screen_auto_awake");
        assertFalse(awake.isChecked());
    }
}
