package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.main.activity.SceneSortActivity;
import com.tuya.smart.scene.ui.fagment.WiserHouseSceneFragment;
import com.tuya.smart.scene.ui.fagment.WiserManualAndSmartFragment;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The scene tab of a user who logged in: a reopened automation keeps its timer days, its card shows its new name at once and goes when it is deleted; a new scene is listed at once. */
@RunWith(RobolectricTestRunner.class)
public class SceneListPresenterTest {
    private ActivityController<FamilyHomeActivity> screen;
    private long homeId;
    private DeviceBean lamp;

    @After
    public void tearDown() {
        HomeScreens.close(screen);
        SceneCacheManager.getInstance().setCurrentScene(null);
        SceneCacheManager.getInstance().release();
    }

    /** Ann's home with a lamp that scenes can switch; she is logged out. */
    private void homeWithLamp() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        homeId = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall")).getHomeId();
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        lamp.setIconUrl("");
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setName("Power");
        power.setMode("rw");
        power.setProperty("{\"type\":\"bool\"}");
        lamp.schemaMap.put("1", power);
        Cloud.addDevice(homeId, lamp);
    }

    /** Starts the app, logs Ann in and opens the scene tab from the home screen's tab bar, on its page of this type (0 tap-to-run, 1 automations). */
    private WiserManualAndSmartFragment logInToSceneTab(int type) {
        screen = HomeScreens.start("ann@example.com", "Secret1!");
        ((LinearLayout) screen.get().findViewById(R.id.family_home_tabs)).getChildAt(1).performClick();
        HomeScreens.settle();
        sceneTab().viewPager.setCurrentItem(type);
        return (WiserManualAndSmartFragment) sceneTab().getChildFragmentManager().getFragments().get(type);
    }

    private WiserHouseSceneFragment sceneTab() {
        return (WiserHouseSceneFragment) screen.get().getSupportFragmentManager().findFragmentByTag("scene");
    }

    private static <T extends RecyclerView> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    /** The page that the screen started last. */
    private static <T extends android.app.Activity> T opened(android.app.Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        HomeScreens.settle();
        return activity;
    }

    private static String savedDays(long homeId) throws Cloud.Refusal {
        return String.valueOf(((Map<?, ?>) SceneCloud.scenes(homeId).get(0).getConditions().get(0).getExpr().get(0)).get("loops"));
    }

    @Test
    public void aReopenedAutomationShowsItsTimerDaysAndARenamingSaveKeepsThemAndShowsTheNameOnItsCard() throws Exception {
        homeWithLamp();
        SceneTask on = new SceneTask();
        on.setActionExecutor("dpIssue");
        on.setEntityId(lamp.getDevId());
        on.setExecutorProperty(new HashMap<>(Collections.singletonMap("1", true)));
        SceneBean wakeUp = new SceneBean();
        wakeUp.setName("Wake up");
        // Monday, Wednesday and Saturday, as the cloud keeps them: Sunday first.
        wakeUp.setConditions(new ArrayList<>(Collections.singletonList(SceneCondition.createTimerCondition("07:00", "Timer", "timer",
                TimerRule.newInstance("UTC", "0101001", "07:00", "20260101")))));
        wakeUp.setActions(new ArrayList<>(Collections.singletonList(on)));
        SceneCloud.saveScene(homeId, wakeUp);
        Cloud.logout();
        RecyclerView automations = logInToSceneTab(1).getView().findViewById(IdRes9.rv_scene);

        // Opened from its card, it shows the days saved, on its condition row and its timer page; renamed and saved, they stay and its card shows the new name.
        laidOut(automations).getChildAt(0).findViewById(IdRes9.rl_more).performClick();
        SmartEditActivity editor = opened(screen.get(), SmartEditActivity.class);
        RecyclerView conditions = laidOut((RecyclerView) editor.findViewById(R.id.condition_list));
        assertEquals(Collections.singletonList("Mon Wed Sat"), titles(conditions, R.id.tv_title));
        conditions.getChildAt(0).performClick();
        ConditionTimerActivity timer = opened(editor, ConditionTimerActivity.class);
        assertEquals("Mon Wed Sat", ((TextView) timer.findViewById(R.id.tv_repeat)).getText().toString());
        timer.finish();
        editor.findViewById(R.id.smart_scene_name).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("Early start");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.getToolBar().getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        HomeScreens.settle();
        assertTrue(editor.isFinishing());
        assertEquals("0101001", savedDays(homeId));
        assertEquals(Collections.singletonList("Early start"), titles(automations, IdRes9.tv_title));

        // A mistake the editor checks: opened again, its condition deleted, it is not saved.
        laidOut(automations).getChildAt(0).findViewById(IdRes9.rl_more).performClick();
        editor = opened(screen.get(), SmartEditActivity.class);
        laidOut((SwipeMenuRecyclerView) editor.findViewById(R.id.condition_list)).smoothOpenRightMenu(0);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        editor.getToolBar().getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        HomeScreens.settle();
        assertEquals(editor.getString(R.string.conditions_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("0101001", savedDays(homeId));

        // Deleted from the editor, it leaves the cloud and its card the list.
        editor.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        HomeScreens.settle();
        assertEquals(0, SceneCloud.scenes(homeId).size());
        assertEquals(Collections.emptyList(), titles(automations, IdRes9.tv_title));
    }

    private static void tap(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(text)) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** From the tap-to-run page's add entry: the lamp switched on, saved under the name given. */
    private ManualAddActivity saveNewScene(WiserManualAndSmartFragment page, String name) {
        page.getView().findViewById(IdRes9.rl_add_scene).performClick();
        ManualAddActivity editor = opened(screen.get(), ManualAddActivity.class);
        editor.findViewById(R.id.rl_add_action).performClick();
        ViewGroup kinds = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < kinds.getChildCount(); i++) {
            if (editor.getString(R.string.scene_execute_device).contentEquals(((TextView) kinds.getChildAt(i)).getText())) {
                kinds.getChildAt(i).performClick();
            }
        }
        DeviceChooseActivity devices = opened(editor, DeviceChooseActivity.class);
        tap(devices.findViewById(R.id.lv_device), "Lamp");
        ActionCreateListActivity functions = opened(devices, ActionCreateListActivity.class);
        tap(functions.findViewById(R.id.lv_function), "Power");
        AlertDialog values = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(values.getListView(), "true");
        values.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        functions.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        editor.getToolBar().getMenu().performIdentifierAction(R.id.action_scene_save, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText(name);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.settle();
        return editor;
    }

    @Test
    public void aNewSceneIsListedOnceAtOnceAndItsOrderSaves() throws Exception {
        homeWithLamp();
        Cloud.logout();
        WiserManualAndSmartFragment tapToRun = logInToSceneTab(0);

        assertTrue(saveNewScene(tapToRun, "Movie night").isFinishing());
        assertEquals(Collections.singletonList("Movie night"), titles(tapToRun.getView().findViewById(IdRes9.rv_scene), IdRes9.tv_title));

        // A mistake the editor checks: a second scene of the same name is not saved.
        assertFalse(saveNewScene(tapToRun, "movie NIGHT").isFinishing());
        assertEquals(1, SceneCloud.scenes(homeId).size());

        sceneTab().getView().findViewById(IdRes9.iv_setting).performClick();
        SceneSortActivity sort = opened(screen.get(), SceneSortActivity.class);
        RecyclerView sorted = sort.findViewById(R.id.scene_sort_list);
        sorted.measure(0, 0);
        sorted.layout(0, 0, 1000, 1000);
        assertEquals(Collections.singletonList("Movie night"), titles(sorted, R.id.scene_sort_name));
        sort.findViewById(R.id.scene_sort_save).performClick();
        HomeScreens.settle();
        assertTrue(sort.isFinishing());
    }
}
