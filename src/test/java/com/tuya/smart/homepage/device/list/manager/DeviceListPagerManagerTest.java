package com.tuya.smart.homepage.device.list.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.HomeBlockRegistrar;
import unnamed.R;
import unnamed.ServiceLocator;

/** The home's device list: a pull to refresh loads the current home from the cloud and shows its devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListPagerManagerTest {

    @After
    public void forget() {
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void refreshShowsTheHomesDevicesOnTheAllDevicesPageAndARoomTab() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.addDevice(home.getHomeId(), lamp);
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");

        FamilyHomeActivity activity = Robolectric.buildActivity(FamilyHomeActivity.class).setup().get();
        new HomeBlockRegistrar(activity);
        Fragment page = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "list").commitNow();
        DeviceListPagerManager manager = new DeviceListPagerManager(activity, page, () -> false);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(manager.getRootView());

        manager.loadData();
        // The presenter builds the list off the main thread and the pages take it in the background too.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertEquals(2, manager.getAdapter().getCount());
        assertEquals("Hall", manager.getAdapter().getPageTitle(1).toString());
        RecyclerView all = (RecyclerView) manager.getAdapter().getItemView(0);
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < all.getChildCount(); i++) {
            TextView name = all.getChildAt(i).findViewById(R.id.tv_dev_name);
            names.add(name == null ? all.getChildAt(i).getClass().getSimpleName() : name.getText().toString());
        }
        assertEquals(List.of("Lamp"), names);
    }
}
