package com.tuya.smart.scenewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;
import unnamed.SceneConstants;
import unnamed.SceneControlPresenter;
import unnamed.SceneWidgetDataManager;
import unnamed.SceneWidgetHelper;
import unnamed.ServiceLocator;
import unnamed.WidgetActions;
import unnamed.WidgetLayoutRes;
import unnamed.WidgetViewIds;

/** The home-screen scene widget lists the home's tap-to-run scenes and runs the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class SceneControlWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long homeId;
    private DeviceBean lamp;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        SceneControlPresenter.instance = null;
        SceneWidgetHelper.clearSceneWidgetIds();
        SceneWidgetDataManager.getInstance().setSceneList(new ArrayList<>());
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        homeId = home.getHomeId();
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(homeId, lamp);
    }

    private SceneBean save(String name, boolean automation) throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        SceneTask task = new SceneTask();
        task.setActionExecutor("dpIssue");
        task.setEntityId(lamp.getDevId());
        task.setExecutorProperty(dps);
        SceneBean scene = new SceneBean();
        scene.setName(name);
        scene.setActions(new ArrayList<>(Collections.singletonList(task)));
        if (automation) {
            scene.setConditions(new ArrayList<>(Collections.singletonList(new SceneCondition())));
        }
        return SceneCloud.saveScene(homeId, scene);
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private boolean lampIsOn() {
        try {
            return Boolean.TRUE.equals(Cloud.device(lamp.getDevId()).getDps().get("1"));
        } catch (Cloud.Refusal e) {
            throw new AssertionError(e);
        }
    }

    private int placeWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        return widgets.createWidget(SceneControlWidgetProvider.class, WidgetLayoutRes.widget_scene_control_widget);
    }

    private View widgetView(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
    }

    @Test
    public void aPlacedWidgetListsTapToRunScenesAndRunsTheTappedOne() throws Exception {
        SceneBean evening = save("Evening", false);
        save("At sunset", true);
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(homeId, "Flat");

        int widgetId = placeWidget();
        waitFor(() -> !SceneWidgetDataManager.getInstance().getSceneList().isEmpty());
        List<WidgetItemBean> items = SceneWidgetDataManager.getInstance().getSceneList();
        assertEquals(1, items.size());
        assertEquals("Evening", items.get(0).getName());
        waitFor(() -> widgetView(widgetId).findViewById(WidgetViewIds.gridview).getVisibility() == View.VISIBLE);

        // A tap on the grid's cell: the template's action, filled in with the cell's scene.
        Intent tap = new Intent(WidgetActions.ACTION_SCENE_CLICK).setClass(context, SceneControlWidgetProvider.class)
                .putExtra(SceneConstants.EXTRA_SHORTCUT, JSON.toJSONString(new ShortcutCommandBean(evening.getId())));
        context.sendBroadcast(tap);
        waitFor(this::lampIsOn);
    }

    @Test
    public void aWidgetTellsWhenThereIsNoHomeOrNoUser() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "bob@example.com", "secret2"));
        int widgetId = placeWidget();
        String noHome = context.getString(unnamed.StringRes.widget_scene_no_home);
        waitFor(() -> noHome.equals(((TextView) widgetView(widgetId).findViewById(WidgetViewIds.tv_tip)).getText().toString()));

        Cloud.logout();
        SceneWidgetHelper.refreshAllWidgets(context, SceneWidgetHelper.loadSceneWidgetIds());
        TextView tip = widgetView(widgetId).findViewById(WidgetViewIds.tv_tip);
        assertEquals(context.getString(unnamed.WidgetStringRes.widget_scene_unlogin), tip.getText().toString());
        assertEquals(View.GONE, widgetView(widgetId).findViewById(WidgetViewIds.gridview).getVisibility());
    }

    @Test
    public void widgetIdsAreKeptOnceAndFollowTheSystemList() {
        SceneWidgetHelper.addSceneWidgetIds(new int[]{3, 7});
        SceneWidgetHelper.addSceneWidgetIds(new int[]{7});
        SceneWidgetHelper.removeSceneWidgetIds(new int[]{3, 9});
        assertEquals(Collections.singletonList(7), SceneWidgetHelper.loadSceneWidgetIds());

        // The system's placed widgets win over the kept ids.
        SceneWidgetHelper.clearSceneWidgetIds();
        int placed = placeWidget();
        SceneWidgetHelper.addSceneWidgetIds(new int[]{40, 41});
        SceneWidgetHelper.syncWidgetIds(context);
        assertEquals(Collections.singletonList(placed), SceneWidgetHelper.loadSceneWidgetIds());
    }

    @Test
    public void keptIdsThatDifferFromThePlacedOnesAreReplaced() {
        int first = placeWidget();
        int second = placeWidget();
        SceneWidgetHelper.clearSceneWidgetIds();
        SceneWidgetHelper.addSceneWidgetIds(new int[]{first - 1, second + 1});
        SceneWidgetHelper.syncWidgetIds(context);
        assertEquals(List.of(first, second), SceneWidgetHelper.loadSceneWidgetIds());
    }
}
