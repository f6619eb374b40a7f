package com.tuya.smart.homepage.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tuya.security.armed.ui.activity.SecurityHomeActivity;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** The home screen shows the security entrance of a security home (one with a security gateway), and a tap opens the security home. */
@RunWith(RobolectricTestRunner.class)
public class SecurityServiceImplTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
        Cloud.reset();
    }

    @Test
    public void aSecurityHomeShowsTheSecurityEntrance() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        Cloud.logout();
        homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        View entrance = homeScreen.get().findViewById(R.id.iv_menu_security);
        assertEquals("no gateway, no security", View.GONE, entrance.getVisibility());

        // A gateway with a sensor joins the home; the user comes back to the home screen.
        DeviceBean gateway = new DeviceBean();
        gateway.setName("Passerelle");
        gateway.setIsOnline(true);
        DeviceBean sensor = new DeviceBean();
        sensor.setName("Detecteur");
        sensor.setIsOnline(true);
        sensor.setParentDevId(Cloud.addDevice(home.getHomeId(), gateway).getDevId());
        Cloud.addDevice(home.getHomeId(), sensor);
        homeScreen.pause().resume();
        HomeScreens.await(() -> entrance.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, entrance.getVisibility());

        while (shadowOf(homeScreen.get()).getNextStartedActivity() != null) {
        }
        entrance.performClick();
        HomeScreens.settle();
        Intent opened = shadowOf(homeScreen.get()).getNextStartedActivity();
        assertEquals(SecurityHomeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
