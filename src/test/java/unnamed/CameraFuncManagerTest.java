package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** The collision settings list: the alert switch sets the camera, its sensitivity row shows while it is on. */
@RunWith(RobolectricTestRunner.class)
public class CameraFuncManagerTest {
    private static void schema(DeviceBean camera, String id, String code, String property, Object value) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put(id, schema);
        camera.getDps().put(id, value);
    }

    @Test
    public void collisionAlertSwitchSetsTheCameraAndHidesItsSensitivityRow() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("dashcam");
        camera.setIsOnline(true);
        camera.setDps(new HashMap<>());
        schema(camera, "170", "ipc_collision_alert", "{\"type\":\"bool\"}", true);
        schema(camera, "171", "doorbell_sensitivity", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}", "2");
        Cloud.addDevice(homeId, camera);
        List<Integer> answers = new ArrayList<>();
        SafeHandler handler = new SafeHandler(msg -> answers.add(msg.what));
        CameraFuncManager manager = new CameraFuncManager(RuntimeEnvironment.getApplication(), handler, "dashcam");

        List<IDisplayableItem<?>> items = manager.getDisplayItems();
        assertEquals(3, items.size());
        assertTrue(((SwitchItem) items.get(1)).isChecked());
        CheckClickItem sensitivity = (CheckClickItem) items.get(2);
        manager.operateFunc(sensitivity.getId(), ICameraFunc.OPERATE_TYPE.CLICK, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1687), answers);

        manager.operateFunc(items.get(1).getId(), ICameraFunc.OPERATE_TYPE.CHECK, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1687, 1115, 1203), answers);
        assertEquals(false, Cloud.device("dashcam").getDps().get("170"));
        items = manager.getDisplayItems();
        assertEquals(2, items.size());
        assertFalse(((SwitchItem) items.get(1)).isChecked());
        manager.onDestroy();
    }
}
