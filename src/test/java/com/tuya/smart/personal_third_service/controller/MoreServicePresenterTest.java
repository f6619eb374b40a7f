package com.tuya.smart.personal_third_service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.personal_third_service.EliqEnergyBean;
import com.tuya.smart.personal_third_service.bean.ServiceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.EliqCloudApis;

/** "More services": the energy-insight state of the user's homes, then the integrations. */
@RunWith(RobolectricTestRunner.class)
public class MoreServicePresenterTest {

    static class View implements WiserMoreServiceController.MoreServiceView {
        final List<String> calls = new ArrayList<>();
        EliqEnergyBean energy;

        @Override
        public void showEmptyState() {
            calls.add("empty");
        }

        @Override
        public void showServices(List<ServiceBean> services) {
            calls.add("services");
        }

        @Override
        public void setEnergyBean(EliqEnergyBean energyBean) {
            energy = energyBean;
            calls.add("energy");
        }

        @Override
        public void showMenu(boolean hasService, String url) {
            calls.add("menu");
        }

        @Override
        public void showLoading() {
            calls.add("loading");
        }

        @Override
        public void hideLoading() {
            calls.add("loaded");
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private HomeBean home;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
    }

    @Test
    public void subscribedHomeShowsEnergyInsightsSubscribed() {
        EliqCloudApis.subscribe(home.getHomeId());
        View view = new View();

        new WiserMoreServiceController.MoreServicePresenter(view).fetchServiceConfig(context);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.energy.isEnableClick());
        assertEquals("Home", view.energy.getList().get(0).getHomeName());
        assertEquals(List.of("energy", "loading", "empty", "loaded"), view.calls);
    }

    @Test
    public void withoutEnergyServiceTheGroupIsHidden() {
        View view = new View();

        new WiserMoreServiceController.MoreServicePresenter(view).fetchServiceConfig(context);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(view.energy);
        assertFalse(view.calls.contains("services"));
    }
}
