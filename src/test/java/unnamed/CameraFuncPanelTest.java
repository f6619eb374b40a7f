package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/** The screen functions panel lists the camera's screen rows and sends a picked off time to the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraFuncPanelTest {
    private static void camera(String code, String property, Object value) throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean schema = new SchemaBean();
        schema.setId("130");
        schema.setCode(code);
        schema.setProperty(property);
        camera.getSchemaMap().put("130", schema);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("130", value);
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
    }

    private static void waitForDp(Object value) throws Exception {
        for (int i = 0; i < 500 && !value.equals(Cloud.cachedDevice("cam1").getDps().get("130")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(value, Cloud.cachedDevice("cam1").getDps().get("130"));
    }

    @Test
    public void screenOffTimeRowFollowsItsSchemaAndPublishes() throws Exception {
        camera("screen_off_time", "{\"type\":\"value\",\"min\":10,\"max\":300,\"step\":10,\"unit\":\"s\"}", 30);

        CameraFuncPanel panel = new CameraFuncPanel(RuntimeEnvironment.getApplication(), "cam1",
                new SafeHandler(Looper.getMainLooper(), msg -> true));
        List<IDisplayableItem> items = panel.getDisplayableItems();
        assertEquals(2, items.size());
        assertEquals(SpaceItem.class, items.get(0).getClass());
        SeekBarWithTitleItem bar = (SeekBarWithTitleItem) items.get(1);
        assertEquals(30, bar.value);
        assertEquals(300, bar.max);
        assertEquals("s", bar.unit);

        panel.publishDp("screen_off_time", 60);
        waitForDp(60);
    }

    @Test
    public void chimeTuneRowsCheckTheCurrentTuneAndSendThePickedOne() throws Exception {
        camera("vth_chime_ring_tune", "{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}", "1");
        CameraFuncPanel2 panel = new CameraFuncPanel2(RuntimeEnvironment.getApplication(), "cam1",
                new SafeHandler(Looper.getMainLooper(), msg -> true));
        List<IDisplayableItem> items = panel.getDisplayItems();
        assertEquals(4, items.size());
        assertTrue(((CheckItem) items.get(1)).checked);

        panel.checkFunc("vth_chime_ring_tune3", true);
        waitForDp("3");
    }
}
