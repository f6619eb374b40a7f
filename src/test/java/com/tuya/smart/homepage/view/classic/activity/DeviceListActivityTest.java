package com.tuya.smart.homepage.view.classic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.ui.R;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uibizcomponents.homeRoomTab.TYHomeRoomTab;
import com.tuya.smart.widget.common.popover.TYCommonListPopover;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.KeyValueStore;
import unnamed.SchemeNavigator;
import unnamed.ServiceLocator;
import unnamed.StyleHelper;

/**
 * The standalone device list (route "sub_device_list"): opened over the home screen, it loads the current home's rooms;
 * its menu switches the cards to the classic rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private ActivityController<FamilyHomeActivity> homeScreen;
    private ActivityController<DeviceListActivity> screen;

    @After
    public void forget() {
        HomeScreens.close(screen);
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    private DeviceListActivity openDeviceList() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity host = homeScreen.get();

        SchemeNavigator.openRoute(SchemeNavigator.createRoute(host, "sub_device_list"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(DeviceListActivity.class, opened).setup();
        DeviceListActivity page = screen.get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        HomeScreens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        return page;
    }

    @Test
    public void theDeviceListShowsTheRoomsOfTheCurrentHome() throws Exception {
        DeviceListActivity page = openDeviceList();

        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals("Hall", pager.getAdapter().getPageTitle(1).toString());
        TYHomeRoomTab tabs = page.findViewById(R.id.pager_sliding_tab);
        assertEquals("Hall", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void theMenuSwitchesTheListToRowCards() throws Exception {
        DeviceListActivity page = openDeviceList();
        ViewGroup toolbar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getClass() == ImageView.class) {
                toolbar.getChildAt(i).performClick();
            }
        }
        TYCommonListPopover menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tycp_func);
        menu.getChildAt(0).performClick();
        HomeScreens.await(() -> page.findViewById(R.id.viewpager).findViewById(R.id.fl_dev_func) != null);

        View flow = page.findViewById(R.id.viewpager).findViewById(R.id.fl_dev_func);
        TextView name = ((View) flow.getParent()).findViewById(R.id.tv_dev_name);
        assertEquals("Lamp", name.getText().toString());
        assertEquals(StyleHelper.LIST_STYLE, KeyValueStore.getString(StyleHelper.STYLE_KEY));
    }
}
