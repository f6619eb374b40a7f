package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.tyutils.pipeline.start.api.CustomPipelineStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Set;

import standin.cloud.Cloud;

/**
 * Speech push, started once the user agrees the terms, follows the Bluetooth devices of the current
 * home that have the speech data point (208): those of the home once the home screen makes it the
 * current one, then each that joins.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechPushManagerTest {

    private static DeviceBean bleDevice(long homeId, String id, boolean speech) throws Cloud.Refusal {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setName(id);
        ProductBean product = new ProductBean();
        product.setCapability(ProductBean.CAP_BLE);
        device.setProductBean(product);
        if (speech) {
            device.schemaMap.put("208", new SchemaBean());
        }
        return Cloud.addDevice(homeId, device);
    }

    @Test
    public void theHomesBluetoothSpeechDevicesAreFollowed() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "ann@example.com", "secret1");
        Cloud.login("1", "ann@example.com", "secret1");
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList()).getHomeId();
        bleDevice(homeId, "band", true);
        bleDevice(homeId, "scale", false);
        SpeechPushManager.INSTANCE.getDeviceMap().clear();
        ServiceLocator.<CustomPipelineStartService>findService(CustomPipelineStartService.class.getName())
                .onStartEvent("event_user_agree_terms");

        // The home screen makes the user's home the current one.
        ActivityController<FamilyHomeActivity> home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        HomeScreens.await(() -> !SpeechPushManager.INSTANCE.getDeviceMap().isEmpty());
        assertEquals(Set.of("band"), SpeechPushManager.INSTANCE.getDeviceMap().keySet());

        bleDevice(homeId, "watch", true);
        HomeScreens.await(() -> SpeechPushManager.INSTANCE.getDeviceMap().size() > 1);
        assertEquals(Set.of("band", "watch"), SpeechPushManager.INSTANCE.getDeviceMap().keySet());
        HomeScreens.close(home);
    }
}
