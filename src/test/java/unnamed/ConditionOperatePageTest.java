package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A saved device condition opens on its option page from the automation editor; a tap saves another option. */
@RunWith(RobolectricTestRunner.class)
public class ConditionOperatePageTest {

    @After
    public void tearDown() {
        SavedConditionEditor.forgetScene();
    }

    @Test
    public void editsTheOptionOfASavedCondition() throws Exception {
        long homeId = SavedConditionEditor.signInToHome();
        DeviceBean thermostat = SavedConditionEditor.addThermostat(homeId, "2", "Mode",
                "{\"type\":\"enum\",\"range\":[\"eco\",\"comfort\"]}");
        SceneCondition condition = SceneCondition.createDevCondition(thermostat, "2", EnumRule.newInstance("dp2", "eco"));
        condition.setExprDisplay("Mode:eco");
        Intent next = SavedConditionEditor.tapCondition("Eco", condition);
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
