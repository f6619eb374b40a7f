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

@RunWith(RobolectricTestRunner.class)
public class CameraSwitchFuncTest {
    @Test
    public void aSwitchRowShowsTheCamerasStateAndTurnsItOnTheCamera() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean flip = new SchemaBean();
        flip.setId("103");
        flip.setCode("basic_flip");
        flip.setProperty("{\"type\":\"bool\"}");
        camera.getSchemaMap().put("103", flip);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("103", false);
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
        Context context = RuntimeEnvironment.getApplication();
        CameraDeviceManager manager = new CameraDeviceManager("cam1", null);
        CameraSwitchFunc func = new CameraSwitchFunc(manager, android.R.string.ok, "basic_flip", "cameraSetting_flipItem");
        List<Integer> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what));

        assertTrue(func.isSupport());
        SwitchItem row = (SwitchItem) func.getDisplayableItemClassType(context).get(0);
        assertEquals("cameraSetting_flipItem", row.getId());
        assertFalse(row.isChecked());

        func.onOperate(row.getId(), ICameraFunc.OPERATE_TYPE.SWITCH, true, handler);
        for (int i = 0; i < 1500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(1327), replies);
        assertEquals(true, Cloud.cachedDevice("cam1").getDps().get("103"));
        assertTrue(((SwitchItem) func.getDisplayableItemClassType(context).get(0)).isChecked());

        // A code the camera lacks: the row is not offered, and a switch is refused.
        CameraSwitchFunc absent = new CameraSwitchFunc(manager, android.R.string.ok, "basic_wdr", "cameraSetting_wdrItem");
        assertFalse(absent.isSupport());
        absent.onOperate("cameraSetting_wdrItem", ICameraFunc.OPERATE_TYPE.SWITCH, true, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1327, 1328), replies);
    }
}
