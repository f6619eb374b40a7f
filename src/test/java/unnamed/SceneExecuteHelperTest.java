package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** Running a scene by hand: the executor sends it to the cloud, or only warns when all its devices are offline. */
@RunWith(RobolectricTestRunner.class)
public class SceneExecuteHelperTest {

    private static SmartSceneBean saveScene(long homeId, String devId) throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(devId);
        task.setExecutorProperty(dps);
        SceneBean scene = new SceneBean();
        scene.setName("Lights on");
        scene.setActions(new ArrayList<>(Collections.singletonList(task)));
        return new SmartSceneBean(SceneCloud.saveScene(homeId, scene));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void runsSceneInCloudUnlessAllDevicesOffline() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        DeviceBean heater = new DeviceBean();
        heater.setName("Heater");
        heater.setIsOnline(false);
        Cloud.addDevice(home.getHomeId(), heater);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SceneExecuteHelper.INSTANCE.executeScene(saveScene(home.getHomeId(), lamp.getDevId()), activity);
        waitFor(() -> Cloud.cachedDevice(lamp.getDevId()).getDps().get("1") != null);
        assertEquals(true, Cloud.cachedDevice(lamp.getDevId()).getDps().get("1"));

        SceneExecuteHelper.INSTANCE.executeScene(saveScene(home.getHomeId(), heater.getDevId()), activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(Cloud.cachedDevice(heater.getDevId()).getDps().get("1"));
    }
}
