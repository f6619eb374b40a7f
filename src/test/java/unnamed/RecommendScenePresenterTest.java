package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.recommend.view.IRecommendView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/**
 * A recommended scene is saved into the current home and the page closes; one that sends SMS is
 * refused while the SMS package is not active.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendScenePresenterTest {

    @After
    public void forget() {
        Cloud.reset();
    }

    private static final class Page implements IRecommendView {
        String name;
        boolean closed;
        @Override public void showSceneInfo(String name, String description, int hotCount, String color, String background) { this.name = name; }
        @Override public void showConditionsAndActions(List<SceneCondition> conditions, List<SceneTask> actions) { }
        @Override public void showConditions(List<SceneCondition> conditions) { }
        @Override public void showActions(List<SceneTask> actions) { }
        @Override public void showUnsupportedCondition(String message, String detail) { }
        @Override public void showManualSceneLimitReached() { }
        @Override public void showAutomationLimitReached() { }
        @Override public void showError(String error) { }
        @Override public void onBackPressed() { closed = true; }
    }

    private static Page open(SmartSceneBean scene) {
        Intent intent = new Intent().putExtra("recommand_data", scene).putExtra("recommand_type", 1);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        Page page = new Page();
        RecommendScenePresenter presenter = new RecommendScenePresenter(activity, page);
        shadowOf(Looper.getMainLooper()).idle();
        presenter.onCreateClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static SmartSceneBean recommendation(String id, String name, SceneTask... tasks) {
        SmartSceneBean scene = new SmartSceneBean();
        scene.setId(id);
        scene.setName(name);
        List<SceneTask> actions = new ArrayList<>();
        for (SceneTask task : tasks) {
            actions.add(task);
        }
        scene.setActions(actions);
        return scene;
    }

    @Test
    public void savesTheRecommendationUnlessItsPaidServiceIsInactive() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);
        SceneTask switchOn = TuyaHomeSdk.getSceneManagerInstance().createDpTask(lamp.getDevId(), Map.of("1", true));

        Page page = open(recommendation("12", "Evening", switchOn));
        assertEquals("Evening", page.name);
        assertTrue(page.closed);
        assertEquals(1, SceneCloud.scenes(home.getHomeId()).size());
        assertEquals("Evening", SceneCloud.scenes(home.getHomeId()).get(0).getName());

        SceneTask sms = new SceneTask();
        sms.setActionExecutor("smsSend");
        page = open(recommendation("13", "Alert me", sms));
        assertEquals(false, page.closed);
        assertEquals(1, SceneCloud.scenes(home.getHomeId()).size());
    }

    @Test
    public void aPageOpenedWithoutARecommendationShowsNoneAndSavesNothing() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));

        Page page = open(null);
        assertNull(page.name);
        assertEquals(false, page.closed);
        assertEquals(0, SceneCloud.scenes(home.getHomeId()).size());
    }
}
