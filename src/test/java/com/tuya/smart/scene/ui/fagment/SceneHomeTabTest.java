package com.tuya.smart.scene.ui.fagment;

import com.tuya.smart.hometab.HomeScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.ui.WiserMatrixSceneExecuteActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;
import unnamed.IdRes9;

/** The home screen's scene tab lists the home's tap-to-run scenes; tapping one runs it and shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class SceneHomeTabTest {
    private long homeId;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        homeId = homeWithScene("Flat", "Evening");
    }

    /** A home whose lamp the scene of this name switches on. */
    private static long homeWithScene(String homeName, String sceneName) throws Exception {
        long homeId = Cloud.createHome(homeName, 0, 0, "", Collections.singletonList("Hall")).getHomeId();
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(homeId, lamp);
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(lamp.getDevId());
        task.setExecutorProperty(dps);
        SceneBean scene = new SceneBean();
        scene.setName(sceneName);
        scene.setActions(new ArrayList<>(Collections.singletonList(task)));
        SceneCloud.saveScene(homeId, scene);
        return homeId;
    }

    private static ActivityController<FamilyHomeActivity> openSceneTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyHomeActivity.class).putExtra(FamilyHomeActivity.EXTRA_TAB, "scene");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return screen;
    }

    /** The first row of the tab's tap-to-run list, laid out. */
    private static RecyclerView.ViewHolder firstScene(WiserHouseSceneFragment tab) {
        WiserManualAndSmartFragment manual = (WiserManualAndSmartFragment) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = manual.getView().findViewById(IdRes9.rv_scene);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void sceneTabListsTheScenesAndRunsTheTappedOne() {
        ActivityController<FamilyHomeActivity> screen = openSceneTab();
        FamilyHomeActivity activity = screen.get();
        WiserHouseSceneFragment tab = (WiserHouseSceneFragment) activity.getSupportFragmentManager().findFragmentByTag("scene");
        assertNotNull(tab);
        RecyclerView.ViewHolder row = firstScene(tab);
        assertEquals("Evening", ((TextView) row.itemView.findViewById(IdRes9.tv_title)).getText().toString());

        row.itemView.findViewById(IdRes9.itemLay).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiserMatrixSceneExecuteActivity.class.getName(), started.getComponent().getClassName());
        HomeScreens.close(screen);
    }

    @Test
    public void switchingTheHomeFromTheSceneTabListsTheOtherHomesScenes() throws Exception {
        homeWithScene("Boathouse", "Regatta");
        ActivityController<FamilyHomeActivity> screen = openSceneTab();
        WiserHouseSceneFragment tab = (WiserHouseSceneFragment) screen.get().getSupportFragmentManager().findFragmentByTag("scene");
        assertEquals("Evening", ((TextView) firstScene(tab).itemView.findViewById(IdRes9.tv_title)).getText().toString());

        tab.titleView.performClick();
        HomeScreens.pickHome("Boathouse");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals("Boathouse", tab.titleView.getText().toString());
        assertEquals(View.VISIBLE, tab.titleView.getVisibility());
        assertEquals("Regatta", ((TextView) firstScene(tab).itemView.findViewById(IdRes9.tv_title)).getText().toString());
        HomeScreens.close(screen);
    }
}
