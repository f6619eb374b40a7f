package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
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
    @Test
    public void screenOffTimeRowFollowsItsSchemaAndPublishes() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean offTime = new SchemaBean();
        offTime.setId("130");
        offTime.setCode("screen_off_time");
        offTime.setProperty("{\"type\":\"value\",\"min\":10,\"max\":300,\"step\":10,\"unit\":\"s\"}");
        camera.getSchemaMap().put("130", offTime);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("130", 30);
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);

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
        for (int i = 0; i < 500 && !Integer.valueOf(60).equals(Cloud.cachedDevice("cam1").getDps().get("130")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(60, Cloud.cachedDevice("cam1").getDps().get("130"));
    }
}
