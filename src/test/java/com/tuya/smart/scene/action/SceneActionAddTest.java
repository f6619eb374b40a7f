package com.tuya.smart.scene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;
import unnamed.ServiceLocator;

/** A device picked in the scene editor (device picker, then its function list) lands in the scene as an action. */
@RunWith(RobolectricTestRunner.class)
public class SceneActionAddTest {

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static void tap(ListView list, String text) {
        int position = indexOf(list, text);
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDevicePickedInTheEditorLandsAsAnAction() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        AbsFamilyService family = ServiceLocator.findService(AbsFamilyService.class.getName());
        family.O1(home.getHomeId(), "Flat");
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        lamp.setIconUrl("");
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setName("Power");
        power.setMode("rw");
        power.setProperty("{\"type\":\"bool\"}");
        lamp.schemaMap.put("1", power);
        Cloud.addDevice(home.getHomeId(), lamp);
        SceneTask off = new SceneTask();
        off.setActionExecutor("dpIssue");
        off.setEntityId(lamp.getDevId());
        off.setExecutorProperty(new HashMap<>(Collections.singletonMap("1", false)));
        SceneBean evening = new SceneBean();
        evening.setName("Evening");
        evening.setActions(new ArrayList<>(Collections.singletonList(off)));
        String id = SceneCloud.saveScene(home.getHomeId(), evening).getId();
        evening.setId(id);
        SceneCacheManager.getInstance().setCurrentScene(new SmartSceneBean(evening));

        // The editor's "add action", then "Run a device".
        ManualEditActivity editor = Robolectric.buildActivity(ManualEditActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.rl_add_action).performClick();
        ViewGroup actionKinds = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < actionKinds.getChildCount(); i++) {
            View row = actionKinds.getChildAt(i);
            if (editor.getString(R.string.scene_execute_device).equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }

        // The device picker lists the lamp; its function list offers Power, switched on here.
        Intent picker = shadowOf(editor).getNextStartedActivity();
        DeviceChooseActivity devices = Robolectric.buildActivity(DeviceChooseActivity.class, picker).setup().get();
        ShadowLooper.idleMainLooper();
        tap(devices.findViewById(R.id.lv_device), "Lamp");
        Intent functionsPage = shadowOf(devices).getNextStartedActivity();
        assertEquals(ActionCreateListActivity.class.getName(), functionsPage.getComponent().getClassName());
        ActionCreateListActivity functions = Robolectric.buildActivity(ActionCreateListActivity.class, functionsPage).setup().get();
        ShadowLooper.idleMainLooper();
        tap(functions.findViewById(R.id.lv_function), "Power");
        AlertDialog values = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tap(values.getListView(), "true");
        values.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        functions.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(functions.isFinishing());
        assertTrue(devices.isFinishing());

        editor.getToolBar().getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        ShadowLooper.idleMainLooper();
        List<SceneTask> saved = SceneCloud.scene(id).getActions();
        assertEquals(2, saved.size());
        assertEquals(lamp.getDevId(), saved.get(1).getEntityId());
        assertEquals(true, saved.get(1).getExecutorProperty().get("1"));
    }
}
