package com.tuya.smart.homepage.view.classic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tuya.smart.activator.entrance.wiser.SearchConfigActivity;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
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
import unnamed.DeviceListBizManagerHolder;
import unnamed.ServiceLocator;

/** The home screen's first tab: the current home's name as title and, on a refresh request or a switch of home, its devices. */
@RunWith(RobolectricTestRunner.class)
public class WiserFamilyClassicDeviceListFragmentTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void forget() {
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void homeTabShowsTheHomesNameAndItsDevicesAfterARefreshRequest() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);

        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = homeScreen.get();
        WiserFamilyClassicDeviceListFragment page = (WiserFamilyClassicDeviceListFragment)
                activity.getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);
        HomeScreens.await(() -> "Flat".contentEquals(page.titleView.getText()));
        assertEquals("Flat", page.titleView.getText().toString());

        // Another screen (a device moved room, say) asks the home page to refresh.
        ((AbsHomepageService) ServiceLocator.getService(AbsHomepageService.class.getName())).onRefreshRequested();
        HomeScreens.settle();

        assertEquals(List.of("Lamp"), homeItems());
        assertEquals("Hall", page.homeManager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void switchingTheHomeShowsTheOtherHomesNameAndDevices() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        HomeBean cottage = Cloud.createHome("Cottage", 0, 0, "", List.of("Barn"));
        DeviceBean heater = new DeviceBean();
        heater.setName("Heater");
        heater.setIsOnline(true);
        Cloud.addDevice(cottage.getHomeId(), heater);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = homeScreen.get();
        WiserFamilyClassicDeviceListFragment page = (WiserFamilyClassicDeviceListFragment)
                activity.getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);
        HomeScreens.await(() -> "Flat".contentEquals(page.titleView.getText()));

        // The title opens the family switcher, whose pick becomes the current home.
        page.titleView.performClick();
        HomeScreens.pickHome("Cottage");
        HomeScreens.await(() -> homeItems().equals(List.of("Heater")));

        assertEquals("Cottage", page.titleView.getText().toString());
        assertEquals(List.of("Heater"), homeItems());
        assertEquals(cottage.getHomeId(), ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).getCurrentHomeId());
    }

    @Test
    public void aPlainMemberSeesTheHomesCardsOnItsRoomPages() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "olive@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Sorrel Court", 0, 0, "", List.of("Kitchen", "Study"));
        for (String[] device : new String[][]{{"Kettle", "0"}, {"Desk lamp", "1"}}) {
            DeviceBean bean = new DeviceBean();
            bean.setName(device[0]);
            bean.setIsOnline(true);
            Cloud.moveDevice(home.getRooms().get(Integer.parseInt(device[1])).getRoomId(), Cloud.addDevice(home.getHomeId(), bean).getDevId());
        }
        // A plain member (role 0) who has joined the home.
        Cloud.addUser("1", "max@example.com", "Secret1!");
        Cloud.addMember(home.getHomeId(), "1", "max@example.com", "Max", 0);
        Cloud.login("1", "max@example.com", "Secret1!");
        Cloud.acceptInvitations();
        Cloud.logout();

        homeScreen = HomeScreens.start("max@example.com", "Secret1!");
        WiserFamilyClassicDeviceListFragment page = (WiserFamilyClassicDeviceListFragment)
                homeScreen.get().getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);
        HomeScreens.passUntil(() -> HomeScreens.card(homeScreen.get().getWindow().getDecorView(), "Kettle") != null);

        assertEquals("Sorrel Court", page.titleView.getText().toString());
        View all = page.homeManager.getAdapter().getItemView(0);
        View kitchen = page.homeManager.getAdapter().getItemView(1);
        assertEquals("Kitchen", page.homeManager.getAdapter().getPageTitle(1).toString());
        assertNotNull(HomeScreens.card(all, "Kettle"));
        assertNotNull(HomeScreens.card(all, "Desk lamp"));
        assertNotNull(HomeScreens.card(kitchen, "Kettle"));
        assertNull(HomeScreens.card(kitchen, "Desk lamp"));
    }

    @Test
    public void theToolbarsAddIconOpensTheAddDeviceSearch() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        Cloud.logout();

        homeScreen = HomeScreens.start("ann@example.com", "Secret1!");
        WiserFamilyClassicDeviceListFragment page = (WiserFamilyClassicDeviceListFragment)
                homeScreen.get().getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);
        HomeScreens.passUntil(() -> HomeScreens.card(homeScreen.get().getWindow().getDecorView(), "Lamp") != null);
        while (shadowOf(homeScreen.get()).getNextStartedActivity() != null) {
        }

        page.addDeviceIcon.performClick();
        HomeScreens.settle();

        Intent opened = shadowOf(homeScreen.get()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(SearchConfigActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static List<String> homeItems() {
        List<String> names = new ArrayList<>();
        for (HomeItemUIBean item : DeviceListBizManagerHolder.INSTANCE.getBizManager(ServiceLocator.getApplication())
                .getDeviceListUseCase().getUiDataHub().getHomeItems()) {
            names.add(item.getTitle());
        }
        return names;
    }
}
