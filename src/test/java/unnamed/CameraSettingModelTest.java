package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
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

/** The camera settings hub builds its rows from the camera and turns the camera's switches. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingModelTest {
    private static DeviceBean camera(String devId, boolean online) {
        DeviceBean camera = new DeviceBean();
        camera.setDevId(devId);
        camera.setName("Porch");
        camera.setProductId("pid1");
        camera.setIsOnline(online);
        camera.setDps(new HashMap<>());
        String[][] points = {{"101", "motion_tracking"}, {"102", "floodlight_switch"}};
        for (String[] point : points) {
            SchemaBean schema = new SchemaBean();
            schema.setId(point[0]);
            schema.setCode(point[1]);
            schema.setProperty("{\"type\":\"bool\"}");
            camera.getSchemaMap().put(point[0], schema);
            camera.getDps().put(point[0], false);
        }
        return camera;
    }

    private static List<String> ids(CameraSettingModel model) {
        List<String> ids = new ArrayList<>();
        for (IDisplayableItem item : model.a()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void rowsFollowTheCameraAndASwitchTurnsIt() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        Cloud.addDevice(homeId, camera("cam1", true));
        Cloud.addDevice(homeId, camera("cam2", false));
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> messages = new ArrayList<>();
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), msg -> messages.add(msg.what));

        CameraSettingModel model = new CameraSettingModel(context, handler, "cam1");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = ids(model);
        assertTrue(ids.contains("cameraSetting_nameCfgItem"));
        assertTrue(ids.contains("cameraSetting_motionTrackCfgItem"));
        assertTrue(ids.contains("cameraSetting_floodlightCfgItem"));
        assertFalse(ids.contains("cameraSetting_electricCfgItem"));
        assertTrue(messages.contains(1203));

        model.c9("cameraSetting_motionTrackCfgItem", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, Cloud.device("cam1").getDps().get("101"));
        assertTrue(messages.contains(1327));
        model.onDestroy();

        // An offline camera gets no rows that set it.
        CameraSettingModel offline = new CameraSettingModel(context, handler, "cam2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ids(offline).contains("cameraSetting_nameCfgItem"));
        assertFalse(ids(offline).contains("cameraSetting_motionTrackCfgItem"));
        offline.onDestroy();
    }
}
