package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The scene picker model splits a member's home scenes into tap-to-run and automations and saves the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class SceneAuthModelTest {
    @After
    public void clear() {
        Cloud.reset();
    }

    private static SceneBean scene(long homeId, String name, boolean automation) throws Exception {
        SceneBean scene = new SceneBean();
        scene.setName(name);
        scene.setActions(new ArrayList<>(Collections.singletonList(new SceneTask())));
        if (automation) {
            scene.setConditions(new ArrayList<>(Collections.singletonList(new SceneCondition())));
        }
        return SceneCloud.saveScene(homeId, scene);
    }

    @Test
    public void scenesAreSplitByKindAndThePickedOnesSaved() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", null).getHomeId();
        SceneBean evening = scene(homeId, "Evening", false);
        SceneBean sunset = scene(homeId, "Sunset", true);
        Cloud.addUser("1", "guest@example.com", "secret2");
        long memberId = Cloud.addMember(homeId, "1", "guest@example.com", "Guest", 0).getMemberId();
        Cloud.setMemberScenes(homeId, memberId, Collections.singletonList(sunset.getId()));
        List<Message> results = new ArrayList<>();
        SafeHandler handler = new SafeHandler(Looper.getMainLooper(), msg -> results.add(Message.obtain(msg)));
        SceneAuthModel model = new SceneAuthModel(RuntimeEnvironment.getApplication(), handler);

        model.loadSceneAuth(homeId, memberId);
        ShadowLooper.idleMainLooper();
        List<SceneAuthBean> scenes = (List<SceneAuthBean>) ((Result<?>) results.get(0).obj).obj;
        List<SceneAuthBean> automations = (List<SceneAuthBean>) ((Result<?>) results.get(1).obj).obj;
        assertEquals(evening.getId(), scenes.get(0).getRuleId());
        assertTrue(automations.get(0).isAuth());

        model.saveSceneAuth(homeId, memberId, scenes);
        ShadowLooper.idleMainLooper();
        assertEquals(4, results.get(2).what);
        assertEquals(Collections.singletonList(evening.getId()), Cloud.memberScenes(memberId));
    }
}
