package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The home scene list's model: loads the home's scenes, runs them and switches automations. */
@RunWith(RobolectricTestRunner.class)
public class SceneListModelTest {
    private final List<Message> answers = new ArrayList<>();
    private SceneListModel model;
    private long homeId;
    private DeviceBean lamp;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        SceneCacheManager.getInstance().release();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(homeId, "Flat");
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(homeId, lamp);
        model = new SceneListModel(RuntimeEnvironment.getApplication(), new SafeHandler(msg -> answers.add(Message.obtain(msg)) || true));
    }

    private SceneBean saveScene(String name, boolean automation) throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(lamp.getDevId());
        task.setExecutorProperty(dps);
        SceneBean scene = new SceneBean();
        scene.setName(name);
        scene.setActions(new ArrayList<>(Collections.singletonList(task)));
        if (automation) {
            SceneCondition condition = new SceneCondition();
            condition.setEntityId(lamp.getDevId());
            scene.setConditions(new ArrayList<>(Collections.singletonList(condition)));
        }
        return SceneCloud.saveScene(homeId, scene);
    }

    private SceneMenuBean menu(SceneBean scene) {
        SceneMenuBean menu = new SceneMenuBean();
        menu.setId(scene.getId());
        return menu;
    }

    @Test
    public void loadsTheHomesScenesAndRunsATapToRunScene() throws Exception {
        SceneBean evening = saveScene("Evening", false);

        model.refreshList();
        ShadowLooper.idleMainLooper();
        assertEquals(1235, answers.get(0).what);
        assertEquals(Collections.singletonList("Evening"), model.getSceneNames());

        model.removeMenu(menu(evening));
        ShadowLooper.idleMainLooper();
        assertEquals(true, Cloud.device(lamp.getDevId()).getDps().get("1"));
    }

    @Test
    public void disablingAnAutomationKeepsItFromRunning() throws Exception {
        SceneBean away = saveScene("Away", true);
        model.refreshList();
        ShadowLooper.idleMainLooper();
        SmartSceneBean cached = SceneCacheManager.getInstance().getSceneById(away.getId());
        cached.setEnabled(false);

        model.saveScene(cached);
        ShadowLooper.idleMainLooper();
        assertFalse(SceneCloud.scene(away.getId()).isEnabled());

        answers.clear();
        model.removeMenu(menu(away));
        ShadowLooper.idleMainLooper();
        assertEquals(1236, answers.get(0).what);
        assertEquals("SCENE_DISABLED", ((Result<?>) answers.get(0).obj).getErrorCode());
        assertFalse(Cloud.device(lamp.getDevId()).getDps().containsKey("1"));
    }
}
