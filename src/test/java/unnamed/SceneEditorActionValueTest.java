package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The scene editor shows a saved action's value and saves a changed value to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditorActionValueTest {

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    private static SceneTask switchTask(String devId, boolean on) {
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(devId);
        task.setEntityName("Lamp");
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", on);
        task.setExecutorProperty(dps);
        Map<String, List<String>> display = new HashMap<>();
        display.put("1", Arrays.asList("Switch", on ? "On" : "Off"));
        task.setActionDisplayNew(display);
        return task;
    }

    private static SceneBean scene(String id, String devId) {
        SceneBean scene = new SceneBean();
        scene.setId(id);
        scene.setName("Evening");
        scene.setActions(new ArrayList<>(Collections.singletonList(switchTask(devId, true))));
        return scene;
    }

    private static String shownValue(ManualEditActivity editor) {
        RecyclerView actions = editor.findViewById(R.id.action_list);
        actions.measure(0, 0);
        actions.layout(0, 0, 1080, 1920);
        return ((TextView) actions.getChildAt(0).findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void showsTheSavedValueAndSavesAChangedOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        AbsFamilyService family = ServiceLocator.findService(AbsFamilyService.class.getName());
        family.O1(home.getHomeId(), "Flat");
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        lamp.setIconUrl("");
        Cloud.addDevice(home.getHomeId(), lamp);
        String id = SceneCloud.saveScene(home.getHomeId(), scene(null, lamp.getDevId())).getId();
        SceneCacheManager.getInstance().setCurrentScene(new SmartSceneBean(scene(id, lamp.getDevId())));

        ManualEditActivity editor = Robolectric.buildActivity(ManualEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Switch:On", shownValue(editor));

        // The action page (another module) changes the value in the scene being edited and says so.
        SceneTask task = SceneCacheManager.getInstance().getCurrentScene().getActions().get(0);
        SceneTask off = switchTask(lamp.getDevId(), false);
        task.setExecutorProperty(off.getExecutorProperty());
        task.setActionDisplayNew(off.getActionDisplayNew());
        TuyaSdk.getEventBus().post(new ChannelState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Switch:Off", shownValue(editor));

        editor.getToolBar().getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, SceneCloud.scene(id).getActions().get(0).getExecutorProperty().get("1"));
    }
}
