package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/** A saved device condition opens on its option page from the automation editor; a tap saves another option. */
@RunWith(RobolectricTestRunner.class)
public class ConditionOperatePageTest {

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    @Test
    public void editsTheOptionOfASavedCondition() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean thermostat = new DeviceBean();
        thermostat.setName("Thermostat");
        thermostat.setIconUrl("");
        SchemaBean mode = new SchemaBean();
        mode.setId("2");
        mode.setName("Mode");
        mode.setProperty("{\"type\":\"enum\",\"range\":[\"eco\",\"comfort\"]}");
        thermostat.schemaMap.put("2", mode);
        Cloud.addDevice(home.getHomeId(), thermostat);
        SceneCondition condition = SceneCondition.createDevCondition(thermostat, "2", EnumRule.newInstance("dp2", "eco"));
        condition.setExprDisplay("Mode:eco");
        SceneBean scene = new SceneBean();
        scene.setId("s1");
        scene.setName("Eco");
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
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ConditionOperateListActivity.class.getName(), next.getComponent().getClassName());

        ConditionOperateListActivity page = Robolectric.buildActivity(ConditionOperateListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = page.findViewById(R.id.lv_operate);
        assertEquals(2, options.getCount());
        int eco = options.getItemAtPosition(0).equals("eco") ? 0 : 1;
        assertTrue(options.isItemChecked(eco));
        options.performItemClick(options.getAdapter().getView(1 - eco, null, options), 1 - eco, 1 - eco);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        SceneCondition saved = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        assertEquals(Collections.singletonList(Arrays.asList("$dp2", "==", "comfort")), saved.getExpr());
        assertEquals("Mode:comfort", saved.getExprDisplay());
    }
}
