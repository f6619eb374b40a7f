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
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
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

/** Settings rows read the camera's data points as the camera reports them. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingRowsTest {
    private static void schema(DeviceBean camera, String id, String code, String property, Object value) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put(id, schema);
        camera.getDps().put(id, value);
    }

    @Test
    public void rowsFollowTheCamerasNightVisionAndCardState() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        camera.setDps(new HashMap<>());
        schema(camera, "108", "nightvision_mode", "{\"type\":\"enum\",\"range\":[\"auto\",\"ir_mode\",\"color_mode\"]}", "ir_mode");
        schema(camera, "110", "sd_status", "{\"type\":\"value\"}", 5);
        Cloud.addDevice(homeId, camera);
        Context context = RuntimeEnvironment.getApplication();
        CameraDeviceManager manager = new CameraDeviceManager("cam1", null);

        NightVisionSettingItem nightVision = new NightVisionSettingItem(manager, 1230);
        assertTrue(nightVision.isSupport());
        CheckClickItem row = (CheckClickItem) nightVision.getDisplayableItemClassType(context).get(0);
        assertEquals("Settings nightvision ir", row.getSubTitle());
        assertEquals(List.of("auto", "ir_mode", "color_mode"), manager.getNightVisionRange());
        List<Integer> opened = new ArrayList<>();
        nightVision.onOperate(row.getId(), ICameraFunc.OPERATE_TYPE.CLICK, false,
                new Handler(Looper.getMainLooper(), msg -> opened.add(msg.what)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1230), opened);

        // Status 5 (no card) hides the card row; once the camera reports a card it is shown.
        assertFalse(new SdCardSettingFunc(1213, manager).isSupport());
        Cloud.publishDps("cam1", Map.of("110", 1));
        assertTrue(new SdCardSettingFunc(1213, manager).isSupport());
        // Data points the camera lacks: no PIR, chime or storage rows.
        assertFalse(new PirSettingFunc(manager, 1220).isSupport());
        assertFalse(new BellChimeSettingFunc(manager, 1231).isSupport());
        assertFalse(StorageSettingFunc.isStorageAvailable(manager));
    }

    @Test
    public void pirSensitivityAndCardCapacityRowsShowTheCamerasValues() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam2");
        camera.setDps(new HashMap<>());
        schema(camera, "120", "pir_sensitivity", "{\"type\":\"value\",\"min\":1,\"max\":10,\"step\":1,\"unit\":\"\"}", 4);
        schema(camera, "109", "sd_storge", "{\"type\":\"string\"}", "1048576000|104857600|943718400");
        Cloud.addDevice(homeId, camera);
        Context context = RuntimeEnvironment.getApplication();
        CameraDeviceManager manager = new CameraDeviceManager("cam2", null);

        PirSensitivityFunc pir = new PirSensitivityFunc(manager);
        assertTrue(pir.isSupport());
        SeekBarWithTitleItem bar = (SeekBarWithTitleItem) pir.getDisplayableItemClassType(context).get(1);
        assertEquals(4, bar.value);
        assertEquals(10, bar.max);

        // Total and used come in KB; the third row is what is left, in GB.
        SdCardStorageFunc storage = new SdCardStorageFunc(manager);
        assertTrue(storage.isSupport());
        List<com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem> rows = storage.getDisplayableItemClassType(context);
        assertEquals("1000.00 GB", ((CheckClickItem) rows.get(1)).getSubTitle());
        assertEquals("900.00 GB", ((CheckClickItem) rows.get(3)).getSubTitle());
    }
}
