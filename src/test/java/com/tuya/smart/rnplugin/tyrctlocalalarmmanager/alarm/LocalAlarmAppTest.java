package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.AlarmNotificationHelper;
import unnamed.AlarmParser;
import unnamed.LaunchHelper;
import unnamed.LocalAlarmScheduler;
import unnamed.ServiceLocator;

/** A tapped local alarm clears its notification and opens its device's panel from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlarmAppTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void tearDown() {
        if (homeScreen != null) HomeScreens.close(homeScreen);
        Cloud.reset();
    }

    @Test
    public void tappedAlarmClearsItsNotificationAndOpensItsDevicesPanel() throws Exception {
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.emptyList()).getHomeId();
        ServiceLocator.<AbsFamilyService>getService(AbsFamilyService.class.getName()).O1(homeId, "Home");
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Hall lamp");
        lamp = Cloud.addDevice(homeId, lamp);
        Application app = RuntimeEnvironment.getApplication();
        String identify = "{\"bizId\":\"" + lamp.getDevId() + "\",\"name\":\"Wake up\",\"content\":\"Lamp on\"}";
        AlarmNotificationHelper.getInstance().showAlarm(AlarmParser.parse(identify), app);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        new LaunchHelper(new Intent()).launch(splash);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        FamilyHomeActivity home = homeScreen.get();

        // The tap starts what the notification's intent names, an alias of the launcher.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityInfo launcher = app.getPackageManager().getActivityInfo(tap.getComponent(), 0);
        Robolectric.buildActivity(Class.forName(launcher.targetActivity).asSubclass(Activity.class), tap).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(0, shadowOf(notifications).size());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TYRCTSmartPanelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(lamp.getDevId(), opened.getStringExtra("devId"));
    }

    @Test
    public void scheduledAlarmFiresAsItsNotificationUntilCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmBean bean = AlarmParser.parse("{\"name\":\"Wake up\",\"content\":\"Lamp on\"}");
        bean.setNotifyTime(System.currentTimeMillis() + 60_000);
        new LocalAlarmScheduler(app, bean).scheduleAlarm();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Wake up", shown.extras.getString(Notification.EXTRA_TITLE));

        new LocalAlarmScheduler(app, bean).cancelAlarm();
        assertNull(alarms.getNextScheduledAlarm());
    }
}
