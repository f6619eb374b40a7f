package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A saved timer condition opens on its timer page from the automation editor; Save keeps the new time and its days. */
@RunWith(RobolectricTestRunner.class)
public class ConditionTimerPageTest {

    @After
    public void tearDown() {
        SavedConditionEditor.forgetScene();
    }

    @Test
    public void editsTheTimeOfASavedTimer() throws Exception {
        SavedConditionEditor.signInToHome();
        SceneCondition timer = SceneCondition.createTimerCondition("06:00", "Timer", "timer",
                TimerRule.newInstance("UTC", "0111110", "06:00", "20260101"));
        Intent next = SavedConditionEditor.tapCondition("Morning", timer);
        assertEquals(ConditionTimerActivity.class.getName(), next.getComponent().getClassName());

        ConditionTimerActivity page = Robolectric.buildActivity(ConditionTimerActivity.class, next).setup().get();
        TimePicker time = page.findViewById(R.id.tp_time);
        assertEquals(6, time.getHour());
        page.findViewById(R.id.tv_repeat).performClick();
        assertEquals(ConditionTimerOptionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        time.setHour(7);
        time.setMinute(30);
        page.findViewById(R.id.btn_save).performClick();

        assertTrue(page.isFinishing());
        Map<?, ?> saved = (Map<?, ?>) SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0).getExpr().get(0);
        assertEquals("07:30", saved.get("time"));
        assertEquals("0111110", saved.get("loops"));
    }
}
