package com.tuya.smart.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The scene run page: the scene runs in the cloud and each action shows how it went. */
@RunWith(RobolectricTestRunner.class)
public class WiserMatrixSceneExecuteActivityTest {
    private long homeId;
    private DeviceBean lamp;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(homeId, lamp);
    }

    private SceneBean saveScene(boolean automation) throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(lamp.getDevId());
        task.setExecutorProperty(dps);
        SceneBean scene = new SceneBean();
        scene.setName("Evening");
        scene.setActions(new ArrayList<>(Collections.singletonList(task)));
        if (automation) {
            scene.setConditions(new ArrayList<>(Collections.singletonList(new SceneCondition())));
        }
        return SceneCloud.saveScene(homeId, scene);
    }

    private WiserMatrixSceneExecuteActivity run(SceneBean scene) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WiserMatrixSceneExecuteActivity.class)
                .putExtra("extra_execute_scene", JSON.toJSONString(new SmartSceneBean(scene)));
        WiserMatrixSceneExecuteActivity activity = Robolectric.buildActivity(WiserMatrixSceneExecuteActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        activity.taskRecyclerView.measure(0, 0);
        activity.taskRecyclerView.layout(0, 0, 1080, 1000);
        return activity;
    }

    private String row(WiserMatrixSceneExecuteActivity activity, int id) {
        View item = activity.taskRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void runningASceneShowsEachActionDone() throws Exception {
        WiserMatrixSceneExecuteActivity activity = run(saveScene(false));

        assertEquals("Evening", activity.sceneNameView.getText().toString());
        assertEquals("Lamp", row(activity, unnamed.R.id.tv_task_name));
        assertEquals("Done", row(activity, unnamed.R.id.tv_task_state));
        assertEquals(true, Cloud.device(lamp.getDevId()).getDps().get("1"));
    }

    @Test
    public void aRefusedRunShowsTheActionsFailed() throws Exception {
        SceneBean away = saveScene(true);
        SceneCloud.enableScene(away.getId(), false);

        WiserMatrixSceneExecuteActivity activity = run(away);

        assertEquals("Failed", row(activity, unnamed.R.id.tv_task_state));
        assertFalse(Cloud.device(lamp.getDevId()).getDps().containsKey("1"));
    }
}
