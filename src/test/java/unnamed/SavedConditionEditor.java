package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.Robolectric;

import standin.cloud.Cloud;

/** A signed-in home whose automation of one saved condition is open in the automation editor, for the condition page tests. */
final class SavedConditionEditor {
    private SavedConditionEditor() {
    }

    /** Signs in to a fresh cloud home and makes it the current family; answers its id. */
    static long signInToHome() throws Cloud.Refusal {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        return home.getHomeId();
    }

    /** Adds a thermostat with the one data point to the home. */
    static DeviceBean addThermostat(long homeId, String dpId, String dpName, String property) throws Cloud.Refusal {
        DeviceBean thermostat = new DeviceBean();
        thermostat.setName("Thermostat");
        thermostat.setIconUrl("");
        SchemaBean point = new SchemaBean();
        point.setId(dpId);
        point.setName(dpName);
        point.setProperty(property);
        thermostat.schemaMap.put(dpId, point);
        return Cloud.addDevice(homeId, thermostat);
    }

    /** Opens the automation of the one condition in its editor and taps the condition; answers the page it starts. */
    static Intent tapCondition(String sceneName, SceneCondition condition) {
        SceneBean scene = new SceneBean();
        scene.setId("s1");
        scene.setName(sceneName);
        scene.setConditions(new ArrayList<>(Collections.singletonList(condition)));
        scene.setActions(new ArrayList<>());
        SceneCacheManager.getInstance().setCurrentScene(new SmartSceneBean(scene));

        SmartEditActivity editor = Robolectric.buildActivity(SmartEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView conditions = editor.findViewById(R.id.condition_list);
        conditions.measure(0, 0);
        conditions.layout(0, 0, 1080, 1920);
        conditions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(editor).getNextStartedActivity();
    }

    static void forgetScene() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }
}
