package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/** A saved timer condition opens on its timer page from the automation editor; Save keeps the new time and its days. */
@RunWith(RobolectricTestRunner.class)
public class ConditionTimerPageTest {

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    @Test
    public void editsTheTimeOfASavedTimer() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        SceneCondition timer = SceneCondition.createTimerCondition("06:00", "Timer", "timer",
                TimerRule.newInstance("UTC", "0111110", "06:00", "20260101"));
        SceneBean scene = new SceneBean();
        scene.setId("s1");
        scene.setName("Morning");
        scene.setConditions(new ArrayList<>(Collections.singletonList(timer)));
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
