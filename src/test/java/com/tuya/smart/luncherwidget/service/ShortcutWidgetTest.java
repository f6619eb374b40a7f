package com.tuya.smart.luncherwidget.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.SplashActivity;
import unnamed.ShortcutActions;
import unnamed.ShortcutControlExecutor;
import unnamed.WidgetDataManager;
import unnamed.WidgetIdStore;

/** The launcher device widget lists the home's switchable devices, on or off, and a tap switches one; logged out, it opens the app. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HomeBean home;
    private DeviceBean lamp;
    private ShortcurJobIntentService jobs;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        ShortcutControlExecutor.instance = null;
        WidgetIdStore.clearWidgetIds();
        WidgetDataManager.getInstance().setWidgetItems(Collections.emptyList());
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        lamp = device(home, "Lamp", "switch_1");
        device(home, "Thermometer", "temp_current");
        Cloud.logout();
        // The user logs in; the home screen makes the home the current one.
        HomeScreens.close(HomeScreens.logIn("ann@example.com", "Secret1!"));
        jobs = Robolectric.setupService(ShortcurJobIntentService.class);
    }

    private static DeviceBean device(HomeBean home, String name, String code) throws Exception {
        SchemaBean schema = new SchemaBean();
        schema.setId("1");
        schema.setCode(code);
        schema.schemaType = "bool";
        DeviceBean device = new DeviceBean();
        device.setName(name);
        device.setIsOnline(true);
        device.setSchemaMap(new HashMap<>(Map.of("1", schema)));
        device.setDps(new HashMap<>(Map.of("1", false)));
        return Cloud.addDevice(home.getHomeId(), device);
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The model gathers a device's reports for 100 ms before the widget is told.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    private boolean listedLampIsOn() {
        List<WidgetItemBean> items = WidgetDataManager.getInstance().getWidgetItems();
        return items.size() == 1 && items.get(0).isOn();
    }

    /** The listed devices by name, with whether each is on. */
    private static Map<String, Boolean> listed() {
        Map<String, Boolean> states = new HashMap<>();
        for (WidgetItemBean item : WidgetDataManager.getInstance().getWidgetItems()) {
            states.put(item.getName(), item.isOn());
        }
        return states;
    }

    private int placeWidget() {
        int widgetId = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(ShortcutControlWidgetProvider.class, R.layout.widget_shortcut_control);
        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_ADD_WIDGETS).putExtra(ShortcutActions.EXTRA_WIDGET_IDS, new int[]{widgetId}));
        return widgetId;
    }

    @Test
    public void aPlacedWidgetListsTheLampAndATapSwitchesItOn() {
        int widgetId = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(ShortcutControlWidgetProvider.class, R.layout.widget_shortcut_control);
        // The jobs that the provider queued, as the job scheduler would run them.
        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_ADD_WIDGETS).putExtra(ShortcutActions.EXTRA_WIDGET_IDS, new int[]{widgetId}));
        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_REFRESH_ALL));
        waitFor(() -> !WidgetDataManager.getInstance().getWidgetItems().isEmpty());
        List<WidgetItemBean> items = WidgetDataManager.getInstance().getWidgetItems();
        assertEquals(1, items.size());
        assertEquals(lamp.getDevId(), items.get(0).getId());

        // The executor's "loaded" broadcast, handed on by the provider as a job: the widget is drawn.
        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_COMMAND).putExtra(ShortcutActions.EXTRA_SOURCE_INTENT,
                new Intent(ShortcutActions.ACTION_WIDGET_UPDATE).putExtra(ShortcutActions.EXTRA_STATE, ShortcutActions.STATE_LOADED)));
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        ViewGroup rows = widget.findViewById(R.id.ll_shortcut_items);
        assertEquals(1, rows.getChildCount());
        TextView row = (TextView) rows.getChildAt(0);
        assertEquals("Lamp", row.getText().toString());

        row.performClick();
        waitFor(this::lampIsOn);
        waitFor(this::listedLampIsOn);
    }

    @Test
    public void devicesThatAreOnAreListedOnAndATapTurnsThemOff() throws Exception {
        DeviceBean pump = Cloud.addDevice(home.getHomeId(), device("Pompa Giardino", true));
        int widgetId = placeWidget();
        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_REFRESH_ALL));
        waitFor(() -> listed().size() == 2);
        assertEquals(Map.of("Lamp", false, "Pompa Giardino", true), listed());

        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_COMMAND).putExtra(ShortcutActions.EXTRA_SOURCE_INTENT,
                new Intent(ShortcutActions.ACTION_WIDGET_UPDATE).putExtra(ShortcutActions.EXTRA_STATE, ShortcutActions.STATE_LOADED)));
        ViewGroup rows = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(R.id.ll_shortcut_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Pompa Giardino".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        waitFor(() -> Boolean.FALSE.equals(Cloud.cachedDevice(pump.getDevId()).getDps().get("1")));
        // A device's own report changes only its row.
        TuyaHomeSdk.deviceReports(lamp.getDevId(), "{\"1\":true}");
        waitFor(() -> Map.of("Lamp", true, "Pompa Giardino", false).equals(listed()));
    }

    private static DeviceBean device(String name, boolean on) {
        SchemaBean schema = new SchemaBean();
        schema.setId("1");
        schema.setCode("switch_1");
        schema.schemaType = "bool";
        DeviceBean device = new DeviceBean();
        device.setName(name);
        device.setIsOnline(true);
        device.setSchemaMap(new HashMap<>(Map.of("1", schema)));
        device.setDps(new HashMap<>(Map.of("1", on)));
        return device;
    }

    @Test
    public void loggedOutWidgetsAskToLogIn() throws Exception {
        int widgetId = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(ShortcutControlWidgetProvider.class, R.layout.widget_shortcut_control);
        Cloud.logout();
        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_ADD_WIDGETS).putExtra(ShortcutActions.EXTRA_WIDGET_IDS, new int[]{widgetId}));
        TextView tip = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(R.id.tv_shortcut_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(context.getString(R.string.widget_device_unlogin), tip.getText().toString());
        assertTrue(WidgetIdStore.getWidgetIds().contains(widgetId));

        // A tap on its title opens the app by the app's scheme: the splash screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(R.id.tv_shortcut_title).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), context.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_REMOVE_WIDGETS).putExtra(ShortcutActions.EXTRA_WIDGET_IDS, new int[]{widgetId}));
        assertTrue(WidgetIdStore.getWidgetIds().isEmpty());
    }
}
