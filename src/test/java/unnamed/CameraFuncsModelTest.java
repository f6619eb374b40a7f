package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** Camera settings rows: the motion sensitivity choices, and picking one on the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraFuncsModelTest {

    @Test
    public void listsTheSensitivitiesAndSetsThePickedOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        SchemaBean sensitivity = new SchemaBean();
        sensitivity.setId("106");
        sensitivity.setCode("ipc_cv_sensitive");
        sensitivity.setProperty("{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}");
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        camera.getSchemaMap().put("106", sensitivity);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("106", "1");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);
        List<Integer> replies = new ArrayList<>();
        CameraFuncsModel model = new CameraFuncsModel(RuntimeEnvironment.getApplication(), "cam1",
                new SafeHandler(Looper.getMainLooper(), msg -> replies.add(msg.what)));

        List<IDisplayableItem<?>> rows = model.getDisplayItems();
        assertEquals(4, rows.size());
        assertTrue(((CheckItem) rows.get(1)).isChecked());
        assertEquals("FuncCVSensitiveCheck3", rows.get(3).getId());

        model.dispatchOperate("FuncCVSensitiveCheck3", ICameraFunc.OPERATE_TYPE.CHECK, true);
        for (int i = 0; i < 1500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(1203), replies);
        assertEquals("3", Cloud.cachedDevice("cam1").getDps().get("106"));
        rows = model.getDisplayItems();
        assertFalse(((CheckItem) rows.get(1)).isChecked());
        assertTrue(((CheckItem) rows.get(3)).isChecked());
        model.onDestroy();
    }
}
