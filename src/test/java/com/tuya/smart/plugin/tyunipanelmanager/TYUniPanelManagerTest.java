package com.tuya.smart.plugin.tyunipanelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tuya.android.universal.base.TYPluginResult;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.plugin.tyunipanelmanager.bean.RNPanelInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.UniContext;

/** A device's panel opens from a mini-app through the panel caller service that the app registers. */
@RunWith(RobolectricTestRunner.class)
public class TYUniPanelManagerTest {

    @After
    public void tearDown() {
        Cloud.reset();
    }

    @Test
    public void pushingADevicesPanelOpensThePanelScreenForThatDeviceAndTellsTheMiniAppItIsDone() throws Exception {
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.emptyList()).getHomeId();
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Hall lamp");
        lamp = Cloud.addDevice(homeId, lamp);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RNPanelInfoBean bean = new RNPanelInfoBean();
        bean.deviceId = lamp.getDevId();
        List<Object> failures = new ArrayList<>();
        List<TYPluginResult> completions = new ArrayList<>();

        new TYUniPanelManager(new UniContext(page)).pushRNPanel(bean, completions::add, failures::add);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.emptyList(), failures);
        // The mini app is told the call is done.
        assertEquals(1, completions.size());
        assertTrue(completions.get(0).success);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(TYRCTSmartPanelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(lamp.getDevId(), opened.getStringExtra("devId"));
        TYRCTSmartPanelActivity panel = Robolectric.buildActivity(TYRCTSmartPanelActivity.class, opened).setup().get();
        assertTrue(String.valueOf(panel.getTitle()).contains("Hall lamp"));
    }
}
