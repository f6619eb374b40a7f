package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionValueActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/** A saved value condition opens on its value page from the automation editor; Save keeps a new operator and value. */
@RunWith(RobolectricTestRunner.class)
public class ConditionValuePageTest {

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    @Test
    public void editsTheValueOfASavedCondition() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean thermostat = new DeviceBean();
        thermostat.setName("Thermostat");
        thermostat.setIconUrl("");
        SchemaBean temperature = new SchemaBean();
        temperature.setId("3");
        temperature.setName("Temperature");
        temperature.setProperty("{\"type\":\"value\",\"min\":5,\"max\":35,\"step\":1,\"unit\":\"C\"}");
        thermostat.schemaMap.put("3", temperature);
        Cloud.addDevice(home.getHomeId(), thermostat);
        SceneCondition condition = SceneCondition.createDevCondition(thermostat, "3", ValueRule.newInstance("dp3", ">", 20));
        condition.setExprDisplay("Temperature:>20C");
        SceneBean scene = new SceneBean();
        scene.setId("s1");
        scene.setName("Warm");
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
        assertEquals(ConditionValueActivity.class.getName(), next.getComponent().getClassName());

        ConditionValueActivity page = Robolectric.buildActivity(ConditionValueActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20C", ((TextView) page.findViewById(R.id.tv_value)).getText().toString());
        RadioGroup operators = page.findViewById(R.id.rg_operator);
        operators.check(operators.getChildAt(0).getId());
        ((NumberPicker) page.findViewById(R.id.np_value)).setValue(25 - 5);
        page.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        SceneCondition saved = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        assertEquals(Collections.singletonList(Arrays.asList("$dp3", "<", 25)), saved.getExpr());
    }
}
