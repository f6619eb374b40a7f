package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

@RunWith(RobolectricTestRunner.class)
public class SceneEditModelTest {
    private final List<Message> answers = new ArrayList<>();
    private long homeId;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        AbsFamilyService family = ServiceLocator.findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Flat");
    }

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    @Test
    public void theNewSceneModelSavesATapToRunSceneToTheHome() throws Exception {
        // The scene being created, as the scene list's "create" leaves it: the one click-to-execute condition.
        SmartSceneBean created = new SmartSceneBean();
        SceneCondition clickExecute = new SceneCondition();
        clickExecute.setEntityType(99);
        created.setConditions(new ArrayList<>(Collections.singletonList(clickExecute)));
        SceneTask task = new SceneTask();
        task.setActionExecutor("ruleEnable");
        task.setEntityId("none");
        task.setExecutorProperty(new HashMap<>());
        created.setActions(new ArrayList<>(Collections.singletonList(task)));
        SceneCacheManager.getInstance().setCurrentScene(created);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SceneDataPresenter model = new SceneDataPresenter(screen, new SafeHandler(msg -> answers.add(Message.obtain(msg)) || true));
        SmartSceneBean toSave = new SmartSceneBean();
        toSave.setName("Movie night");
        toSave.setConditions(model.getConditions());
        toSave.setActions(model.getActions());
        model.createScene(toSave);
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertEquals(1102, answers.get(0).what);
        SceneBean saved = (SceneBean) ((Result) answers.get(0).obj).getObj();
        List<SceneBean> scenes = SceneCloud.scenes(homeId);
        assertEquals(1, scenes.size());
        assertEquals(saved.getId(), scenes.get(0).getId());
        assertEquals("Movie night", scenes.get(0).getName());
        assertNull(scenes.get(0).getConditions());
        assertTrue(new SmartSceneBean(scenes.get(0)).isManual());
    }
}
