package com.tuya.smart.homepage.energymagager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;
import com.tuya.smart.homepage.view.classic.fragment.WiserFamilyClassicDeviceListFragment;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.EnergyCloudApis;
import unnamed.ServiceLocator;

/** The home tab finds the energy service, and its API tells whether the home shows the energy entrance and its panel. */
@RunWith(RobolectricTestRunner.class)
public class EnergyManagementServiceImplTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
    }

    @Test
    public void homeTabsEnergyApiChecksTheEntranceWithTheCloud() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = homeScreen.get();
        WiserFamilyClassicDeviceListFragment page = (WiserFamilyClassicDeviceListFragment)
                activity.getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);

        EnergyCloudApis.setPanel(home.getHomeId(), "energyPanel1");
        List<String> answers = new ArrayList<>();
        page.energyApi.loadEnergyData(home.getHomeId(), new EnergyManagementResultListener() {
            @Override
            public void onSuccess(boolean isSupport, String pid) {
                answers.add(isSupport + " " + pid);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                answers.add(errorCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("true energyPanel1"), answers);
    }
}
