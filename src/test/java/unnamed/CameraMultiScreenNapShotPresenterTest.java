package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/**
 * The camera's several detection areas over its snapshot: the stored area is shown, one is added
 * and both are saved on the camera's multi_motion_area, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMultiScreenNapShotPresenterTest {
    private List<? extends CameraPolygonDetectionAreaBean> shown;
    private boolean supported;
    private int redrawn;
    private boolean finished;

    private static void addDp(DeviceBean camera, String id, String code, String type, Object value) {
        SchemaBean schema = new SchemaBean();
        schema.setId(id);
        schema.setCode(code);
        schema.setProperty("{\"type\":\"" + type + "\"}");
        camera.getSchemaMap().put(id, schema);
        camera.getDps().put(id, value);
    }

    @Test
    public void addedAreaIsSavedWithTheStoredOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        camera.setDps(new HashMap<>());
        addDp(camera, "170", "ipc_detection_area", "bool", true);
        addDp(camera, "171", "multi_motion_area", "string", "[{\"x\":10,\"y\":20,\"xlen\":30,\"ylen\":40}]");
        Cloud.addDevice(homeId, camera);

        CameraMultiScreenNapShotPresenter presenter = new CameraMultiScreenNapShotPresenter(
                RuntimeEnvironment.getApplication(), "cam1", new CameraMultiScreenNapShotContract.View() {
            @Override
            public void l1(Bitmap bitmap) {
            }

            @Override
            public void G8(boolean s) {
                supported = s;
            }

            @Override
            public void h(List<? extends CameraPolygonDetectionAreaBean> areas) {
                shown = areas;
            }

            @Override
            public void o5() {
                redrawn++;
            }

            @Override
            public void finish() {
                finished = true;
            }
        });
        presenter.loadDetectionAreas(1000, 500);
        assertTrue(supported);
        assertEquals(1, shown.size());
        assertEquals(100F, shown.get(0).getRect().left, 0.01F);
        assertEquals(100F, shown.get(0).getRect().top, 0.01F);

        presenter.saveSnapshot();
        assertEquals(1, redrawn);
        assertEquals(2, shown.size());
        assertTrue(shown.get(1).isSelected());

        presenter.cancelSnapshot();
        for (int i = 0; i < 1500 && !finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished);
        JSONArray saved = JSON.parseArray((String) Cloud.cachedDevice("cam1").getDps().get("171"));
        assertEquals(2, saved.size());
        assertEquals(30F, saved.getJSONObject(0).getFloatValue("xlen"), 0.01F);
        assertEquals(100F, saved.getJSONObject(1).getFloatValue("xlen"), 0.01F);
        presenter.onDestroy();
    }
}
