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
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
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
import unnamed.ServiceLocator;
import unnamed.ShortcutActions;
import unnamed.ShortcutControlExecutor;
import unnamed.WidgetDataManager;
import unnamed.WidgetIdStore;

/** The launcher device widget lists the home's switchable devices and a tap switches one. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DeviceBean lamp;
    private ShortcurJobIntentService jobs;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        ShortcutControlExecutor.instance = null;
        WidgetIdStore.clearWidgetIds();
        WidgetDataManager.getInstance().setWidgetItems(Collections.emptyList());
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        lamp = device(home, "Lamp", "switch_1");
        device(home, "Thermometer", "temp_current");
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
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
    public void loggedOutWidgetsAskToLogIn() throws Exception {
        int widgetId = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(ShortcutControlWidgetProvider.class, R.layout.widget_shortcut_control);
        Cloud.logout();
        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_ADD_WIDGETS).putExtra(ShortcutActions.EXTRA_WIDGET_IDS, new int[]{widgetId}));
        TextView tip = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(R.id.tv_shortcut_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(context.getString(R.string.widget_device_unlogin), tip.getText().toString());
        assertTrue(WidgetIdStore.getWidgetIds().contains(widgetId));

        jobs.onHandleWork(new Intent(ShortcutActions.ACTION_REMOVE_WIDGETS).putExtra(ShortcutActions.EXTRA_WIDGET_IDS, new int[]{widgetId}));
        assertTrue(WidgetIdStore.getWidgetIds().isEmpty());
    }
}
