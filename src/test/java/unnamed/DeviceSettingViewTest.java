package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/** Camera settings rows: the alarm interval bar and the doorbell's switch and sensitivity publish to the camera. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingViewTest {
    private static DeviceBean camera(boolean online, String... dps) throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(online);
        camera.setDps(new HashMap<>());
        for (int i = 0; i < dps.length; i += 3) {
            SchemaBean schema = new SchemaBean();
            schema.setId(String.valueOf(100 + i));
            schema.setCode(dps[i]);
            schema.setProperty(dps[i + 1]);
            camera.getSchemaMap().put(schema.getId(), schema);
            camera.getDps().put(schema.getId(), dps[i + 2]);
        }
        Cloud.addDevice(homeId, camera);
        return camera;
    }

    private static Object cloudValue(String dpId) throws Exception {
        return Cloud.device("cam1").getDps().get(dpId);
    }

    @Test
    public void alarmIntervalBarStartsAtTheSavedIntervalAndPublishesThePickedRangeValue() throws Exception {
        camera(true, "pir_alarm_interval", "{\"type\":\"enum\",\"range\":[\"0\",\"2\",\"3\"]}", "2");
        List<List<IDisplayableItem>> shown = new ArrayList<>();
        IBaseListView view = new IBaseListView() {
            public void updateSettingList(List<IDisplayableItem> items) { shown.add(new ArrayList<>(items)); }
            public void showLoading() { }
            public void hideLoading() { }
            public void delayToFinish(Handler handler) { }
            public void gotoActivity(Intent intent) { }
        };

        DeviceSettingView presenter = new DeviceSettingView(RuntimeEnvironment.getApplication(), view, "cam1");
        SeekBarWithTitleItem bar = (SeekBarWithTitleItem) shown.get(0).get(1);
        assertEquals(List.of("0s", "30s", "60s"), bar.values);
        assertEquals(1, bar.value);

        presenter.publishProgress("FuncSelectAlarmInterval", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", cloudValue("100"));
    }

    @Test
    public void doorbellSwitchAndSensitivityPublishAndASleepingCameraMarksThePendingValue() throws Exception {
        camera(true, "doorbell_switch", "{\"type\":\"bool\"}", "false",
                "doorbell_sensitivity", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}", "2");
        Cloud.device("cam1").getDps().put("100", false);
        Context context = RuntimeEnvironment.getApplication();
        CameraDeviceManager manager = new CameraDeviceManager("cam1", null);

        DoorBellSwitchFunc doorbell = new DoorBellSwitchFunc(manager, 0);
        assertTrue(doorbell.isSupport());
        doorbell.onOperate(doorbell.getId(), ICameraFunc.OPERATE_TYPE.SWITCH, true, null);
        DoorbellSensitivityCheck sensitivity = new DoorbellSensitivityCheck(manager);
        sensitivity.onOperate("FuncCollisionSensitiveCheck3", ICameraFunc.OPERATE_TYPE.CHECK, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, cloudValue("100"));
        assertEquals("3", cloudValue("103"));

        Cloud.device("cam1").setIsOnline(false);
        CheckItem high = (CheckItem) sensitivity.getDisplayableItemClassType(context).get(3);
        assertTrue(high.isChecked() && high.notSynchronized);
    }
}
