package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

/**
 * The motion area over the camera's snapshot: a camera without an area shows the whole picture,
 * the area moved on the screen is saved on the camera's motion_area, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenNapShotPresenterTest {
    private int[] shown;
    private boolean finished;

    @Test
    public void movedAreaIsSavedOnTheCameraAndPageCloses() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean schema = new SchemaBean();
        schema.setId("168");
        schema.setCode("motion_area");
        schema.setProperty("{\"type\":\"string\"}");
        camera.getSchemaMap().put("168", schema);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("168", "");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);

        IScreenNapShotView view = new IScreenNapShotView() {
            @Override
            public void setNapShotBitmap(Bitmap bitmap) {
            }

            @Override
            public void setRect(int top, int bottom, int left, int right) {
                shown = new int[]{left, top, right, bottom};
            }

            @Override
            public void finish() {
                finished = true;
            }
        };
        ScreenNapShotPresenter presenter = new ScreenNapShotPresenter(RuntimeEnvironment.getApplication(), "cam1", view);
        shadowOf(Looper.getMainLooper()).idle();
        // no area yet: the whole picture
        int right = Math.round(100 * 19.2F * DensityUtil.getScaleX());
        int bottom = Math.round(100 * 10.8F * DensityUtil.getScaleY());
        assertEquals(List.of(0, 0, right, bottom), List.of(shown[0], shown[1], shown[2], shown[3]));

        // the left half of the picture
        presenter.applyRegion(0, 0, right / 2, bottom);
        presenter.takeScreenshot();
        for (int i = 0; i < 1500 && !finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished);
        JSONObject area = JSON.parseObject((String) Cloud.cachedDevice("cam1").getDps().get("168"));
        assertEquals(1, area.getIntValue("num"));
        assertEquals(0, area.getJSONObject("region0").getFloatValue("x"), 0.5);
        assertEquals(50, area.getJSONObject("region0").getFloatValue("xlen"), 0.5);
        assertEquals(100, area.getJSONObject("region0").getFloatValue("ylen"), 0.5);
        presenter.onDestroy();
    }
}
