package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.main.activity.SceneSortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class SceneSortModelImplTest {
    private final List<Message> answers = new ArrayList<>();
    private SceneSortModelImpl model;
    private long homeId;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        SceneCacheManager.getInstance().release();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        AbsFamilyService family = ServiceLocator.findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Flat");
        model = new SceneSortModelImpl(RuntimeEnvironment.getApplication(), new SafeHandler(msg -> answers.add(Message.obtain(msg)) || true));
    }

    private SmartSceneBean createScene(String name) {
        SceneTask task = new SceneTask();
        task.setActionExecutor("ruleEnable");
        task.setEntityId("none");
        task.setExecutorProperty(new HashMap<>());
        SceneBean scene = new SceneBean();
        scene.setName(name);
        scene.setActions(new ArrayList<>(Collections.singletonList(task)));
        SceneBean[] made = new SceneBean[1];
        TuyaHomeSdk.getSceneManagerInstance().createScene(homeId, scene, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                made[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorCode);
            }
        });
        ShadowLooper.idleMainLooper();
        SmartSceneBean bean = new SmartSceneBean(made[0]);
        SceneCacheManager.getInstance().updateScene(bean);
        return bean;
    }

    private List<String> cloudOrder() throws Exception {
        List<String> ids = new ArrayList<>();
        for (SceneBean scene : standin.cloud.SceneCloud.scenes(homeId)) {
            ids.add(scene.getName());
        }
        return ids;
    }

    @Test
    public void sortingSavesTheNewOrderOfTheHomesScenes() throws Exception {
        SmartSceneBean morning = createScene("Morning");
        SmartSceneBean night = createScene("Night");

        model.sortScenes(Arrays.asList(night, morning));
        ShadowLooper.idleMainLooper();

        assertEquals(1500, answers.get(0).what);
        assertEquals(Arrays.asList("Night", "Morning"), cloudOrder());
    }

    @Test
    public void deletingRemovesTheSceneAndAGoneSceneCountsAsDeleted() throws Exception {
        SmartSceneBean night = createScene("Night");

        model.deleteScene(night);
        ShadowLooper.idleMainLooper();
        model.deleteScene(night);
        ShadowLooper.idleMainLooper();

        assertEquals(1502, answers.get(0).what);
        assertEquals(1502, answers.get(1).what);
        assertEquals(Collections.emptyList(), cloudOrder());
        assertNull(SceneCacheManager.getInstance().getSceneById(night.getId()));
    }

    @Test
    public void aFailedSortIsReportedWithTheCloudsError() {
        SmartSceneBean stranger = new SmartSceneBean();
        stranger.setId("sc-unknown");

        model.sortScenes(Collections.singletonList(stranger));
        ShadowLooper.idleMainLooper();

        assertEquals(1501, answers.get(0).what);
        assertEquals("NOT_EXISTS", ((Result<?>) answers.get(0).obj).getErrorCode());
    }

    @Test
    public void theSortPageShowsTheTapToRunScenesAndSavesTheDraggedOrder() throws Exception {
        createScene("Morning");
        createScene("Night");
        Intent intent = new Intent().putExtra("type", 0);
        SceneSortActivity page = Robolectric.buildActivity(SceneSortActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(com.tuya.smart.scene.R.id.scene_sort_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView first = list.getChildAt(0).findViewById(com.tuya.smart.scene.R.id.scene_sort_name);
        assertEquals("Morning", first.getText().toString());

        page.move(1, 0);
        page.findViewById(com.tuya.smart.scene.R.id.scene_sort_save).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("Night", "Morning"), cloudOrder());
        assertTrue(page.isFinishing());
    }
}
