package com.tuya.smart.ipc.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.uiview.view.RecordTimingCalendarView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** The record mode page and the record timing page of a camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraRecordModePagesTest {
    private static final String WEEK = "1".repeat(24) + "0".repeat(144);

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        HashMap<String, Object> dps = new HashMap<>();
        schema(camera, "240", "record_timing_set", "{\"type\":\"string\"}");
        dps.put("240", WEEK);
        schema(camera, "176", "record_mode", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}");
        dps.put("176", "2");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    private static void schema(DeviceBean camera, String id, String code, String property) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put(id, schema);
    }

    @Test
    public void recordModePageShowsTheCamerasMode() {
        Activity page = Robolectric.buildActivity(CameraRecordModeActivity.class,
                CameraRecordModeActivity.of("cam1", RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.ipc_sdcard_record_mode_ctns)));
    }

    @Test
    public void timingPageLoadsTheScheduleAndSavesTheSelectionOnTheCamera() throws Exception {
        CameraRecordModeTimingSettingActivity page = Robolectric.buildActivity(CameraRecordModeTimingSettingActivity.class,
                CameraRecordModeTimingSettingActivity.newIntent("cam1", RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordTimingCalendarView calendar = page.findViewById(R.id.view_calendar);
        assertEquals(WEEK, calendar.getData());

        page.findViewById(R.id.tv_record_event).performClick();
        page.findViewById(R.id.tv_select_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        page.mToolBar.getMenu().performIdentifierAction(R.id.action_choice, 0);
        for (int i = 0; i < 1500 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("2".repeat(168), Cloud.cachedDevice("cam1").getDps().get("240"));
        assertTrue(page.isFinishing());
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
