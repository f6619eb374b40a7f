package com.tuya.smart.homepage.common.block.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.DeviceControlEvent;
import unnamed.ServiceLocator;

/** A device control event on the bus opens that device's panel from the home screen, with the event's values. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivatorBlockTest {

    @After
    public void forget() {
        Cloud.reset();
    }

    @Test
    public void aControlEventOpensTheDevicesPanel() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        while (shadowOf(screen.get()).getNextStartedActivity() != null) {
            // pages the home screen opened itself
        }

        Bundle values = new Bundle();
        values.putString("scene", "timer");
        TuyaSdk.getEventBus().post(new DeviceControlEvent(lamp.getDevId(), values));
        shadowOf(Looper.getMainLooper()).idle();

        Intent panel = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(TYRCTSmartPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(lamp.getDevId(), panel.getStringExtra("devId"));
        assertEquals("timer", panel.getStringExtra("scene"));
        HomeScreens.close(screen);
    }
}
