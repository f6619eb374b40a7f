package com.tuya.smart.homepage.common.block.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.ServiceLocator;

/** A tap on a device's card on the home screen goes through the "home_device_click" block and opens the device's panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceClickBlockTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void forget() {
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    /** The clickable card (grid card or row) bound to the item of this title, or null. */
    private static View card(View view, String title) {
        if ((view.getId() == R.id.cv_multi_item || view.getId() == R.id.cv_dev_item) && view.getTag() instanceof HomeItemUIBean
                && title.equals(((HomeItemUIBean) view.getTag()).getTitle())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingADeviceCardOpensItsPanel() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        String devId = Cloud.addDevice(home.getHomeId(), lamp).getDevId();
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = homeScreen.get();

        HomeScreens.await(() -> card(activity.getWindow().getDecorView(), "Lamp") != null);
        View card = card(activity.getWindow().getDecorView(), "Lamp");
        assertNotNull(card);
        // What the screen started while it came up (the family list, say) is not the tap's.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(String.valueOf(opened), TYRCTSmartPanelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(devId, opened.getStringExtra("devId"));
    }
}
