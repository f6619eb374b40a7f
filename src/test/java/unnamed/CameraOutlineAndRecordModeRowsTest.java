package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** The object-outline switch of the motion page and the record-mode row of the record page work on the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraOutlineAndRecordModeRowsTest {
    private static void schema(DeviceBean camera, String id, String code, String property, Object value) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put(id, schema);
        camera.getDps().put(id, value);
    }

    @Test
    public void outlineSwitchSetsTheCameraAndRecordModeNeedsACard() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        camera.setDps(new HashMap<>());
        schema(camera, "130", "ipc_object_outline", "{\"type\":\"bool\"}", false);
        schema(camera, "151", "record_mode", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}", "1");
        schema(camera, "110", "sd_status", "{\"type\":\"value\"}", 5);
        Cloud.addDevice(homeId, camera);
        Context context = RuntimeEnvironment.getApplication();
        CameraDeviceManager manager = new CameraDeviceManager("cam1", null);
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));

        ObjectOutlineFunc outline = new ObjectOutlineFunc(1690, 1691, manager, "cam1");
        assertTrue(outline.isSupport());
        assertFalse(((SwitchItem) outline.getDisplayableItemClassType(context).get(0)).checked);
        outline.onOperate(outline.getId(), ICameraFunc.OPERATE_TYPE.SWITCH, true, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, Cloud.device("cam1").getDps().get("130"));
        assertTrue(messages.contains(1690));
        // The switch shows the stored choice when the page is built again.
        assertTrue(((SwitchItem) new ObjectOutlineFunc(1690, 1691, manager, "cam1").getDisplayableItemClassType(context).get(0)).checked);

        // No card in the camera: no record mode row; with a card, the row names the mode and opens its page.
        RecordModeFunc recordMode = new RecordModeFunc(1329, manager);
        assertFalse(recordMode.isSupport());
        Cloud.publishDps("cam1", Map.of("110", 1));
        assertTrue(recordMode.isSupport());
        CheckClickItem row = (CheckClickItem) recordMode.getDisplayableItemClassType(context).get(0);
        assertEquals(context.getString(StringRes10.ipc_sdcard_record_mode_event), row.getSubTitle());
        recordMode.onOperate(row.getId(), ICameraFunc.OPERATE_TYPE.CLICK, false, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.contains(118));
    }
}
