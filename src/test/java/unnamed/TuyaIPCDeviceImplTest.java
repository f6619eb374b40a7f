package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/** The camera SDK's device access reads devices and their data points through the device plugin. */
@RunWith(RobolectricTestRunner.class)
public class TuyaIPCDeviceImplTest {
    @Test
    public void aCameraAndItsDataPointsAreFoundByIdAndCode() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean camera = new DeviceBean();
        camera.setDevId("cam1");
        camera.setIsOnline(true);
        SchemaBean flip = new SchemaBean();
        flip.setId("103");
        flip.setCode("basic_flip");
        camera.getSchemaMap().put("103", flip);
        camera.setDps(new HashMap<>(Map.of("103", true)));
        Cloud.addDevice(homeId, camera);

        TuyaIPCDeviceImpl devices = TuyaIPCDeviceImpl.SingletonHolder.INSTANCE;
        assertSame(Cloud.cachedDevice("cam1"), devices.getDeviceBean("cam1"));
        assertEquals(true, devices.getDp("cam1", "basic_flip"));
        Cloud.publishDps("cam1", Map.of("103", false));
        assertEquals(false, devices.getDp("cam1", "basic_flip"));
        assertNull(devices.getDp("cam1", "basic_wdr"));
        assertNull(devices.getDeviceBean("gone"));
    }
}
