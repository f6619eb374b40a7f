package com.tuya.smart.ipc.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/** The memory-card page of a camera: it shows the card's capacity, and formats the card on confirm. */
@RunWith(RobolectricTestRunner.class)
public class CameraStorageCardActivityTest {

    @Test
    public void showsTheCapacityAndFormatsTheCard() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam");
        camera.setIsOnline(true);
        camera.setDps(new HashMap<>());
        schema(camera, "109", "sd_storge", "{\"type\":\"string\"}");
        schema(camera, "110", "sd_status", "{\"type\":\"value\"}");
        schema(camera, "111", "sd_format", "{\"type\":\"bool\"}");
        schema(camera, "117", "sd_format_state", "{\"type\":\"value\"}");
        camera.getDps().put("109", "31250000|1048576|30201424");
        camera.getDps().put("110", 1);
        Cloud.addDevice(homeId, camera);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStorageCardActivity.class)
                .putExtra("extra_camera_uuid", "cam");
        CameraStorageCardActivity page = Robolectric.buildActivity(CameraStorageCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("29.80 GB"));
        assertEquals(1, page.sdStatus);

        page.getWindow().getDecorView().findViewWithTag("FuncSDCardFormat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Boolean.TRUE, Cloud.device("cam").getDps().get("111"));

        TuyaHomeSdk.deviceReports("cam", "{\"117\":100}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(page.getString(unnamed.R.string.pps_format_succeed), ShadowToast.getTextOfLatestToast());
        page.finish();
    }

    private static void schema(DeviceBean camera, String id, String code, String property) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put(id, schema);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
