package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionValueActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A saved value condition opens on its value page from the automation editor; Save keeps a new operator and value. */
@RunWith(RobolectricTestRunner.class)
public class ConditionValuePageTest {

    @After
    public void tearDown() {
        SavedConditionEditor.forgetScene();
    }

    @Test
    public void editsTheValueOfASavedCondition() throws Exception {
        long homeId = SavedConditionEditor.signInToHome();
        DeviceBean thermostat = SavedConditionEditor.addThermostat(homeId, "3", "Temperature",
                "{\"type\":\"value\",\"min\":5,\"max\":35,\"step\":1,\"unit\":\"C\"}");
        SceneCondition condition = SceneCondition.createDevCondition(thermostat, "3", ValueRule.newInstance("dp3", ">", 20));
        condition.setExprDisplay("Temperature:>20C");
        Intent next = SavedConditionEditor.tapCondition("Warm", condition);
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
