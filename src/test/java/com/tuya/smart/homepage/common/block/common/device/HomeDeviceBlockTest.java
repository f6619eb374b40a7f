package com.tuya.smart.homepage.common.block.common.device;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.ServiceLocator;

/** The home screen hears, through its device block, of a device that joins the current home in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceBlockTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void forget() {
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void aDeviceAddedToTheHomeReachesTheHomePage() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = homeScreen.get();
        List<Integer> added = new ArrayList<>();
        ((AbsHomeCommonLogicService) ServiceLocator.getService(AbsHomeCommonLogicService.class.getName()))
                .observeBlockWithOwner("home_device_add", (Integer v) -> added.add(v), activity);

        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        HomeScreens.await(() -> !added.isEmpty());

        assertEquals(1, added.size());
    }
}
