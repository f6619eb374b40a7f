package com.tuya.smart.homepage.device.management.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.classic.activity.DeviceListActivity;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.widget.common.popover.TYCommonListPopover;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.SchemeNavigator;
import unnamed.ServiceLocator;

/** Device management, opened from the device list's or the home screen's menu: a checked card's device is removed from the home. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementActivityTest {

    private ActivityController<FamilyHomeActivity> homeScreen;
    private ActivityController<DeviceListActivity> listScreen;
    private ActivityController<DeviceManagementActivity> screen;

    @After
    public void forget() {
        HomeScreens.close(screen);
        if (listScreen != null) {
            HomeScreens.close(listScreen);
        }
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void aCheckedDeviceIsRemovedFromTheHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        String devId = Cloud.addDevice(home.getHomeId(), lamp).getDevId();
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity host = homeScreen.get();
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(host, "sub_device_list"));
        listScreen = Robolectric.buildActivity(DeviceListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        DeviceListActivity list = listScreen.get();
        ViewPager pager = list.findViewById(R.id.viewpager);
        HomeScreens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);

        ViewGroup toolbar = list.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getClass() == ImageView.class) {
                toolbar.getChildAt(i).performClick();
            }
        }
        TYCommonListPopover menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tycp_func);
        menu.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceManagementActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(DeviceManagementActivity.class, opened).setup();
        DeviceManagementActivity page = screen.get();

        RecyclerView cards = page.findViewById(R.id.rv_device_list);
        HomeScreens.await(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertFalse(page.findViewById(R.id.btn_remove_devices).isEnabled());
        cards.getChildAt(0).performClick();
        assertTrue(page.findViewById(R.id.btn_remove_devices).isEnabled());
        assertEquals("1 selected", page.getTitle().toString());
        page.findViewById(R.id.btn_remove_devices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.await(() -> Cloud.cachedDevice(devId) == null && cards.getAdapter().getItemCount() == 0);

        assertNull(Cloud.cachedDevice(devId));
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void aHomeWithAGroupListsItsDevicesAndRemovesOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "mia@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Loft", 0, 0, "", List.of("Studio"));
        List<String> ids = new ArrayList<>();
        for (String name : List.of("Desk lamp", "Floor lamp", "Spot")) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            device.setIsOnline(true);
            ids.add(Cloud.addDevice(home.getHomeId(), device).getDevId());
        }
        Cloud.createGroup(home.getHomeId(), "Loft lights", "p1", ids);
        Cloud.logout();
        homeScreen = HomeScreens.start("mia@example.com", "Secret1!");
        View homePage = homeScreen.get().getWindow().getDecorView();
        HomeScreens.await(() -> HomeScreens.card(homePage, "Desk lamp") != null);
        homeScreen.get().findViewById(R.id.iv_room_set).performClick();
        TYCommonListPopover menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tycp_func);
        menu.getChildAt(1).performClick();
        screen = HomeScreens.open(shadowOf(homeScreen.get()).getNextStartedActivity());
        DeviceManagementActivity page = screen.get();
        RecyclerView cards = page.findViewById(R.id.rv_device_list);
        HomeScreens.await(() -> cards.getAdapter().getItemCount() == 4);
        assertEquals(List.of("", "Loft lights", "", "Desk lamp", "", "Floor lamp", "", "Spot"), HomeScreens.texts(cards));

        // A group is not removed here: checking it leaves Remove off.
        cards.getChildAt(0).performClick();
        assertFalse(page.findViewById(R.id.btn_remove_devices).isEnabled());
        cards.getChildAt(1).performClick();
        page.findViewById(R.id.btn_remove_devices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.await(() -> Cloud.cachedDevice(ids.get(0)) == null && cards.getAdapter().getItemCount() == 3);
        assertNull(Cloud.cachedDevice(ids.get(0)));
        assertEquals(List.of("", "Loft lights", "", "Floor lamp", "", "Spot"), HomeScreens.texts(cards));
        // The home screen drops its card as well (the cloud reports the removal to the home's listeners).
        HomeScreens.passUntil(() -> HomeScreens.card(homePage, "Desk lamp") == null);
        assertNull(HomeScreens.card(homePage, "Desk lamp"));
        assertNotNull(HomeScreens.card(homePage, "Floor lamp"));
    }
}
