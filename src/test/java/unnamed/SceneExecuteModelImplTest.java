package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/**
 * While a scene runs, each action's row turns done when its device reports; a device that never
 * reports (offline here, so the run does not reach it) is left pending and not timed out.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneExecuteModelImplTest {

    @After
    public void forget() {
        Cloud.reset();
    }

    private static DeviceBean lamp(long homeId, String name, boolean online) throws Cloud.Refusal {
        DeviceBean lamp = new DeviceBean();
        lamp.setName(name);
        lamp.setIsOnline(online);
        lamp.setProductBean(new com.tuya.smart.sdk.bean.ProductBean());
        return Cloud.addDevice(homeId, lamp);
    }

    @Test
    public void actionsTurnDoneWhenTheirDevicesReport() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean hall = lamp(home.getHomeId(), "Hall lamp", true);
        DeviceBean porch = lamp(home.getHomeId(), "Porch lamp", false);
        List<SceneTask> actions = new ArrayList<>();
        actions.add(TuyaHomeSdk.getSceneManagerInstance().createDpTask(hall.getDevId(), Map.of("1", true)));
        actions.add(TuyaHomeSdk.getSceneManagerInstance().createDpTask(porch.getDevId(), Map.of("1", true)));
        SceneBean saved = SceneCloud.saveScene(home.getHomeId(), SceneBean.createSceneBean("Evening", null, false, null, null, null,
                null, actions, null, 1));
        SmartSceneBean scene = new SmartSceneBean(saved);
        List<Message> messages = new ArrayList<>();
        SceneExecuteModelImpl model = new SceneExecuteModelImpl(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> messages.add(Message.obtain(msg))), scene);
        List<SceneTaskWrapper> rows = model.getTaskWrappers(scene, false);
        assertEquals(2, rows.size());
        assertEquals("Evening", model.getSceneName());

        TuyaHomeSdk.newSceneInstance(scene.getId()).executeScene(new IResultCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(String code, String error) { }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(rows.get(0).isExecuteSuccess());
        assertFalse(rows.get(1).isExecuteSuccess());
        assertEquals(909, messages.get(0).what);
        assertFalse(model.markTimedOutTasks());
        assertFalse(rows.get(1).isTimeOut());
        model.onDestroy();
    }

    @Test
    public void aDelayOfMinutesAndSecondsShowsBothOnTheActionAfterIt() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean hall = lamp(home.getHomeId(), "Hall lamp", true);
        SceneTask delay = new SceneTask();
        delay.setActionExecutor("delay");
        delay.setExecutorProperty(new java.util.HashMap<>(Map.of("minutes", "2", "seconds", "30")));
        List<SceneTask> actions = new ArrayList<>();
        actions.add(delay);
        actions.add(TuyaHomeSdk.getSceneManagerInstance().createDpTask(hall.getDevId(), Map.of("1", true)));
        SceneBean saved = SceneCloud.saveScene(home.getHomeId(), SceneBean.createSceneBean("Evening", null, false, null, null, null,
                null, actions, null, 1));
        SmartSceneBean scene = new SmartSceneBean(saved);
        SceneExecuteModelImpl model = new SceneExecuteModelImpl(RuntimeEnvironment.getApplication(),
                new SafeHandler(msg -> true), scene);
        List<SceneTaskWrapper> rows = model.getTaskWrappers(scene, false);
        assertEquals(1, rows.size());
        assertEquals("2min30s", rows.get(0).getDeleyTime());
        model.onDestroy();
    }
}
