package com.tuya.smart.homepage.energymagager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.classic.fragment.WiserFamilyClassicDeviceListFragment;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.widget.common.popover.TYCommonListPopover;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.EliqCloudApis;
import standin.cloud.EnergyCloudApis;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * The home tab finds the energy service, and its API tells whether the home shows the energy entrance and its panel;
 * the home screen shows the entrance and the grid meters' month total.
 */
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

    private static void meter(HomeBean home, String name, String productId, double consumed) throws Exception {
        DeviceBean meter = new DeviceBean();
        meter.setName(name);
        meter.setIsOnline(true);
        meter.setProductId(productId);
        meter.setDps(new HashMap<>(Map.of("114", consumed, "115", 0, "9", 1.5)));
        Cloud.addDevice(home.getHomeId(), meter);
    }

    @Test
    public void theHomeScreenShowsTheEnergyEntranceAndTheGridMetersMonthTotal() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        EnergyCloudApis.setPanel(home.getHomeId(), "energyPanel1");
        EliqCloudApis.subscribe(home.getHomeId());
        meter(home, "Compteur A", "mm4qky4b", 120.5);
        meter(home, "Compteur B", "fk8rcfta", 80);
        Cloud.logout();
        homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        View screen = homeScreen.get().getWindow().getDecorView();
        View entrance = screen.findViewById(R.id.iv_menu_energy);
        HomeScreens.passUntil(() -> HomeScreens.card(screen, "Energy dashboard") != null && entrance.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, entrance.getVisibility());
        HomeItemUIBean dashboard = (HomeItemUIBean) HomeScreens.card(screen, "Energy dashboard").getTag();
        assertEquals("200.5", dashboard.getConsumptionTotal());
    }

    @Test
    public void inRowsTheEnergyDashboardShowsTheMonthsProduction() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Maison", 0, 0, "", List.of("Salon"));
        EnergyCloudApis.setPanel(home.getHomeId(), "energyPanel1");
        EliqCloudApis.subscribe(home.getHomeId());
        DeviceBean meter = new DeviceBean();
        meter.setName("Compteur A");
        meter.setIsOnline(true);
        meter.setProductId("mm4qky4b");
        meter.setDps(new HashMap<>(Map.of("114", 120.5, "115", 42, "9", 1.5)));
        Cloud.addDevice(home.getHomeId(), meter);
        Cloud.logout();
        homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        View screen = homeScreen.get().getWindow().getDecorView();
        HomeScreens.passUntil(() -> HomeScreens.card(screen, "Energy dashboard") != null);

        // The home's menu switches the cards to the classic rows.
        screen.findViewById(R.id.iv_room_set).performClick();
        TYCommonListPopover menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tycp_func);
        menu.getChildAt(0).performClick();
        HomeScreens.passUntil(() -> HomeScreens.card(screen, "Energy dashboard") != null
                && HomeScreens.card(screen, "Energy dashboard").findViewById(R.id.tv_dev_func) != null);

        TextView production = HomeScreens.card(screen, "Energy dashboard").findViewById(R.id.tv_dev_func);
        assertEquals(View.VISIBLE, production.getVisibility());
        assertTrue(production.getText().toString().startsWith("Production 42"));
    }
}
