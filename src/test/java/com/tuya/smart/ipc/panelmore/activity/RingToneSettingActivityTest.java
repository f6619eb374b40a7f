package com.tuya.smart.ipc.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import unnamed.RingToneSettingPresenter;

/** The doorbell's ring page shows its tune and volume, sets the volume, and its tune choice sets the tune. */
@RunWith(RobolectricTestRunner.class)
public class RingToneSettingActivityTest {
    private static void schema(DeviceBean camera, String id, String code, String property, Object value) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put(id, schema);
        camera.getDps().put(id, value);
    }

    @Test
    public void volumeAndTuneAreSetOnTheDoorbell() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean bell = new DeviceBean();
        bell.setDevId("bell1");
        bell.setIsOnline(true);
        bell.setDps(new HashMap<>());
        schema(bell, "156", "chime_ring_tune", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}", "1");
        schema(bell, "157", "chime_ring_volume", "{\"type\":\"value\",\"min\":0,\"max\":100,\"step\":1}", 40);
        Cloud.addDevice(homeId, bell);

        RingToneSettingActivity page = Robolectric.buildActivity(RingToneSettingActivity.class,
                RingToneSettingActivity.of("bell1", RuntimeEnvironment.getApplication())).setup().get();
        View root = page.getWindow().getDecorView();
        TextView tuneRow = root.findViewWithTag("cameraSetting_ringTuneCfgItem");
        assertTrue(tuneRow.getText().toString().endsWith(" 1"));
        page.onProgressChanged(RingToneSettingPresenter.VOLUME_ID, 70);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, Cloud.device("bell1").getDps().get("157"));

        tuneRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectRingToneActivity.class.getName(), next.getComponent().getClassName());
        SelectRingToneActivity choice = Robolectric.buildActivity(SelectRingToneActivity.class, next).setup().get();
        choice.getWindow().getDecorView().findViewWithTag("p523").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", Cloud.device("bell1").getDps().get("156"));
        Cloud.reset();
    }
}
