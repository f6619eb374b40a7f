package com.tuya.smart.homepage.common;

import com.tuya.smart.hometab.HomeScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;
import unnamed.ServiceLocator;

/** The home screen's logic blocks: once the screen is up, the "home_data" block loads the current home. */
@RunWith(RobolectricTestRunner.class)
public class HomeCommonServiceTest {
    private final List<HomeDataWrapper> seen = new ArrayList<>();

    @Before
    public void loggedIn() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
    }

    private void homeScreenFor(long homeId) {
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).create();
        AbsHomeCommonLogicService logic = ServiceLocator.getService(AbsHomeCommonLogicService.class.getName());
        logic.<HomeDataWrapper>observeBlock("home_data", seen::add);
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeScreens.close(screen);
    }

    @Test
    public void homeDataBlockLoadsTheCurrentHomeWithItsDevicesFromTheCloud() throws Exception {
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);

        homeScreenFor(home.getHomeId());

        // The home tab loads the home again as it refreshes; the last answer is the one shown.
        HomeDataWrapper last = seen.get(seen.size() - 1);
        assertNull(last.getErrCode());
        assertEquals(home.getHomeId(), last.getHomeBean().getHomeId());
        assertEquals("Lamp", last.getHomeBean().getDeviceList().get(0).getName());
    }
}
