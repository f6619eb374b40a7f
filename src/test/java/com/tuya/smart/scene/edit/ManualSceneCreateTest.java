package com.tuya.smart.scene.edit;

import com.tuya.smart.hometab.HomeScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.ui.fagment.WiserHouseSceneFragment;
import com.tuya.smart.scene.ui.fagment.WiserManualAndSmartFragment;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;
import unnamed.IdRes9;
import unnamed.ServiceLocator;

/** From the scene list, a new tap-to-run scene is made in its editor, saved to the cloud and listed. */
@RunWith(RobolectricTestRunner.class)
public class ManualSceneCreateTest {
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
        AbsFamilyService family = ServiceLocator.findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Flat");
    }

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    @Test
    public void aNewTapToRunSceneIsSavedAndListed() throws Exception {
        ActivityController<FamilyHomeActivity> homeScreen = openSceneTab();
        FamilyHomeActivity activity = homeScreen.get();
        manualPage(activity).getView().findViewById(IdRes9.rl_add_scene).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualAddActivity.class.getName(), started.getComponent().getClassName());

        // The action picker belongs to the scene action module, which is not in the app: its pick
        // (switch the lamp on) is put into the scene being created, as that module does.
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(lamp.getDevId());
        task.setExecutorProperty(dps);
        SceneCacheManager.getInstance().addTask(null, task);

        ManualAddActivity editor = Robolectric.buildActivity(ManualAddActivity.class, started).setup().get();
        editor.getToolBar().getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", shadowOf(nameDialog).getMessage().toString());
        ((EditText) shadowOf(nameDialog).getView()).setText("Movie night");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        List<SceneBean> scenes = SceneCloud.scenes(homeId);
        assertEquals(1, scenes.size());
        assertEquals("Movie night", scenes.get(0).getName());
        assertNull(scenes.get(0).getConditions());
        assertTrue(editor.isFinishing());

        // The scene tab, opened again, lists it.
        HomeScreens.close(homeScreen);
        homeScreen = openSceneTab();
        RecyclerView list = manualPage(homeScreen.get()).getView().findViewById(IdRes9.rv_scene);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Movie night", ((TextView) row.itemView.findViewById(IdRes9.tv_title)).getText().toString());
        HomeScreens.close(homeScreen);
    }

    private static ActivityController<FamilyHomeActivity> openSceneTab() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), FamilyHomeActivity.class).putExtra(FamilyHomeActivity.EXTRA_TAB, "scene");
        ActivityController<FamilyHomeActivity> controller = Robolectric.buildActivity(FamilyHomeActivity.class, home).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return controller;
    }

    private static WiserManualAndSmartFragment manualPage(FamilyHomeActivity activity) {
        WiserHouseSceneFragment tab = (WiserHouseSceneFragment) activity.getSupportFragmentManager().findFragmentByTag("scene");
        return (WiserManualAndSmartFragment) tab.getChildFragmentManager().getFragments().get(0);
    }
}
