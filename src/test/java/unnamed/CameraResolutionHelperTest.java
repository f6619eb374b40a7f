package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.tuya.smart.android.camera.sdk.bean.SupportResolution;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/** Camera SDK start: the resolutions a camera reports in "ipc_res_change", looked up by stream type. */
@RunWith(RobolectricTestRunner.class)
public class CameraResolutionHelperTest {

    @Test
    public void readsTheCamerasResolutionsByStreamType() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        SchemaBean res = new SchemaBean();
        res.setId("150");
        res.setCode("ipc_res_change");
        res.setProperty("{\"type\":\"string\"}");
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.getSchemaMap().put("150", res);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("150", "{\"video\":[{\"restype\":\"2\",\"newres\":\"1280*720\"},{\"restype\":\"4\",\"newres\":\"1920*1080\"}]}");
        camera.setDps(dps);
        Cloud.addDevice(homeId, camera);

        List<SupportResolution.VideoResolution> video = CameraResolutionHelper.getVideoResolutions("cam1");

        assertArrayEquals(new int[]{1920, 1080}, CameraResolutionHelper.findResolution(4, video));
        assertArrayEquals(new int[]{0, 0}, CameraResolutionHelper.findResolution(1, video));
        assertNull(CameraResolutionHelper.getVideoResolutions("unknown"));
    }
}
