package com.tuya.smart.scene.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.ui.fagment.WiserHouseSceneFragment;
import com.tuya.smart.scene.ui.fagment.WiserManualAndSmartFragment;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;
import unnamed.IdRes9;
import unnamed.R;

/**
 * A new automation from the scene tab: each condition kind the editor offers opens its page, a timer
 * at 06:30 on weekdays and the porch lantern switched on land in it and are saved with it, and its card
 * (a device that has no icon) is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAutomationConditionTest {

    @After
    public void tearDown() {
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    private static ActivityController<FamilyHomeActivity> openSceneTab() {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), FamilyHomeActivity.class).putExtra(FamilyHomeActivity.EXTRA_TAB, "scene");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, home).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return screen;
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** The page the activity started, which must be of the class given. */
    private static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void addCondition(Activity editor, String kind) {
        editor.findViewById(R.id.rl_add_condition).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kind).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachConditionKindOpensItsPageAndThePickedOnesAreSavedWithTheAutomation() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Porch"));
        DeviceBean lantern = new DeviceBean();
        lantern.setName("Porch lantern");
        lantern.setIsOnline(true);
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setName("Power");
        power.setMode("rw");
        power.setProperty("{\"type\":\"bool\"}");
        lantern.schemaMap.put("1", power);
        Cloud.addDevice(home.getHomeId(), lantern);
        ConditionListBean weather = new ConditionListBean();
        weather.setEntityType(3);
        weather.setType("condition");
        weather.setName("Weather");
        EnumProperty kinds = new EnumProperty();
        kinds.getEnums().put("sunny", "Sunny");
        weather.setProperty(kinds);
        SceneCloud.addConditionKind(weather);

        ActivityController<FamilyHomeActivity> screen = openSceneTab();
        WiserHouseSceneFragment tab = (WiserHouseSceneFragment) screen.get().getSupportFragmentManager().findFragmentByTag("scene");
        tab.viewPager.setCurrentItem(1);
        tab.addButton.performClick();
        SmartAddActivity editor = next(screen.get(), SmartAddActivity.class);

        addCondition(editor, "Weather changes");
        ConditionListActivity weatherKinds = next(editor, ConditionListActivity.class);
        tap(weatherKinds.findViewById(R.id.lv_device), "Weather");
        assertEquals(ConditionOperateListActivity.class.getName(), shadowOf(weatherKinds).getNextStartedActivity().getComponent().getClassName());

        addCondition(editor, "Timer");
        ConditionTimerActivity timer = next(editor, ConditionTimerActivity.class);
        ((TimePicker) timer.findViewById(R.id.tp_time)).setHour(6);
        ((TimePicker) timer.findViewById(R.id.tp_time)).setMinute(30);
        timer.findViewById(R.id.tv_repeat).performClick();
        Intent daysPage = shadowOf(timer).getNextStartedActivity();
        ConditionTimerOptionActivity days = Robolectric.buildActivity(ConditionTimerOptionActivity.class, daysPage).setup().get();
        ListView weekdays = days.findViewById(R.id.lv_days);
        // The days start on Monday: Saturday and Sunday are taken off.
        weekdays.performItemClick(null, 5, 5);
        weekdays.performItemClick(null, 6, 6);
        days.findViewById(R.id.btn_save).performClick();
        shadowOf(timer).receiveResult(daysPage, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        timer.findViewById(R.id.btn_save).performClick();

        addCondition(editor, "Device status changes");
        DeviceChooseActivity devices = next(editor, DeviceChooseActivity.class);
        tap(devices.findViewById(R.id.lv_device), "Porch lantern");
        ConditionListActivity points = next(devices, ConditionListActivity.class);
        tap(points.findViewById(R.id.lv_device), "Power");
        ConditionOperateListActivity options = next(points, ConditionOperateListActivity.class);
        tap(options.findViewById(R.id.lv_operate), "true");
        assertTrue(options.isFinishing());

        // An automation needs an action too: the lantern switched off.
        editor.findViewById(R.id.rl_add_action).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.scene_execute_device)).performClick();
        DeviceChooseActivity targets = next(editor, DeviceChooseActivity.class);
        tap(targets.findViewById(R.id.lv_device), "Porch lantern");
        ActionCreateListActivity functions = next(targets, ActionCreateListActivity.class);
        tap(functions.findViewById(R.id.lv_function), "Power");
        AlertDialog values = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tap(values.getListView(), "false");
        values.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        functions.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();

        editor.getToolBar().getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("Porch morning");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        List<SceneBean> saved = SceneCloud.scenes(home.getHomeId());
        assertEquals(1, saved.size());
        List<SceneCondition> conditions = saved.get(0).getConditions();
        assertEquals(2, conditions.size());
        Map<?, ?> at = (Map<?, ?>) conditions.get(0).getExpr().get(0);
        assertEquals("06:30", at.get("time"));
        // Saved Sunday first.
        assertEquals("0111110", at.get("loops"));
        assertEquals(lantern.getDevId(), conditions.get(1).getEntityId());
        assertEquals("Porch lantern", conditions.get(1).getEntityName());
        assertEquals(Collections.singletonList(Arrays.asList("$dp1", "==", true)), conditions.get(1).getExpr());

        // The automation's card is listed, though its device has no icon.
        HomeScreens.close(screen);
        screen = openSceneTab();
        tab = (WiserHouseSceneFragment) screen.get().getSupportFragmentManager().findFragmentByTag("scene");
        RecyclerView automations = ((WiserManualAndSmartFragment) tab.getChildFragmentManager().getFragments().get(1)).getView().findViewById(IdRes9.rv_scene);
        automations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        automations.layout(0, 0, 1080, 2000);
        assertEquals("Porch morning", ((TextView) automations.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes9.tv_title)).getText().toString());
        HomeScreens.close(screen);
    }
}
