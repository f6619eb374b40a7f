package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The scene execute service runs a cloud scene in the cloud and a new local scene through its gateway. */
@RunWith(RobolectricTestRunner.class)
public class CloudSceneExecutorTest {

    private final List<String> answers = new ArrayList<>();

    private final IResultCallback callback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            answers.add(code);
        }

        @Override
        public void onSuccess() {
            answers.add("ok");
        }
    };

    private static NormalScene scene(SceneBean saved, String devId, boolean newLocal) {
        SceneAction action = new SceneAction();
        action.setEntityId(devId);
        NormalScene scene = new NormalScene();
        scene.setId(saved.getId());
        scene.setActions(Collections.singletonList(action));
        scene.setNewLocalScene(newLocal);
        return scene;
    }

    private static SceneBean save(long homeId, String devId, Object value) throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", value);
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(devId);
        task.setExecutorProperty(dps);
        SceneBean scene = new SceneBean();
        scene.setName("Evening " + value);
        scene.setActions(new ArrayList<>(Collections.singletonList(task)));
        return SceneCloud.saveScene(homeId, scene);
    }

    @Test
    public void runsCloudAndGatewayScenes() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean gateway = new DeviceBean();
        gateway.setName("Gateway");
        gateway.setIsLocalOnline(true);
        Cloud.addDevice(home.getHomeId(), gateway);
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        lamp.setCommunicationId(gateway.getDevId());
        Cloud.addDevice(home.getHomeId(), lamp);
        SceneBean on = save(home.getHomeId(), lamp.getDevId(), true);
        SceneBean off = save(home.getHomeId(), lamp.getDevId(), false);

        CloudSceneExecutor.INSTANCE.a(scene(on, lamp.getDevId(), false), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, Cloud.device(lamp.getDevId()).getDps().get("1"));

        CloudSceneExecutor.INSTANCE.a(scene(off, lamp.getDevId(), true), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, Cloud.device(lamp.getDevId()).getDps().get("1"));
        assertEquals(List.of("ok", "ok"), answers);
    }
}
