package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

/** PTZ preset points: the preset values come from the camera's "ipc_preset_set" schema. */
@RunWith(RobolectricTestRunner.class)
public class CameraPresetPointModelTest {

    @Test
    public void readsThePresetRangeFromTheCamerasSchema() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        SchemaBean preset = new SchemaBean();
        preset.setId("178");
        preset.setCode("ipc_preset_set");
        preset.setProperty("{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\"]}");
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setSchemaMap(Map.of("178", preset));
        Cloud.addDevice(home.getHomeId(), camera);

        CameraPresetPointModel model = new CameraPresetPointModel(RuntimeEnvironment.getApplication(), "cam1",
                new SafeHandler(Looper.getMainLooper(), msg -> true));

        assertEquals(List.of("1", "2", "3"), model.getPresetRange());
        model.onDestroy();
    }
}
