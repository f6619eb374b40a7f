package com.tuya.smart.homepage.view.classic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.ui.R;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uibizcomponents.homeRoomTab.TYHomeRoomTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.Schedulers2;
import unnamed.SchemeNavigator;
import unnamed.ServiceLocator;

/** The standalone device list (route "sub_device_list"): opened over the home screen, it loads the current home's rooms. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @After
    public void forget() {
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void theDeviceListShowsTheRoomsOfTheCurrentHome() throws Exception {
        Schedulers2.singleScheduler = null;
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        FamilyHomeActivity host = Robolectric.buildActivity(FamilyHomeActivity.class).setup().get();

        SchemeNavigator.openRoute(SchemeNavigator.createRoute(host, "sub_device_list"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        DeviceListActivity page = Robolectric.buildActivity(DeviceListActivity.class, opened).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals("Hall", pager.getAdapter().getPageTitle(1).toString());
        TYHomeRoomTab tabs = page.findViewById(R.id.pager_sliding_tab);
        assertEquals("Hall", ((TextView) tabs.getChildAt(1)).getText().toString());
    }
}
