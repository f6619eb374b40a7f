package com.tuya.smart.hometab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.enerydashboard.EnergyDashboardFragment;
import com.tuya.enerydashboard.EnergyLoadFailedFragment;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panel.react_native.ui.TYReactFragment;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.wiserlib.WiserCommonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import unnamed.IdRes;
import unnamed.ServiceLocator;

/**
 * The energy tab of a home with a power tag downloads the energy RN panel and its texts and opens
 * it; a failed download shows the load-failed page, whose refresh tries again. Its edit icon opens
 * the energy panel's edit page with the home's power tags.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyTabTest {

    @Test
    public void energyTabDownloadsAndOpensThePanel() throws Exception {
        DeviceBean tag = new DeviceBean();
        long homeId = homeWithEnergyMeter(tag);
        String tagId = tag.getDevId();
        Application app = RuntimeEnvironment.getApplication();

        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = screen.get();
        activity.tabViews.get(activity.tabKeys.indexOf("energy")).performClick();
        EnergyDashboardFragment dashboard = (EnergyDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("energy");
        // The cloud gives no package address: the download fails.
        Fragment page = waitForPage(dashboard, EnergyLoadFailedFragment.class);

        File pkg = new File(app.getCacheDir(), "energy.jsbundle");
        Files.write(pkg.toPath(), "energy panel".getBytes());
        CloudApi.serve("s.m.ui.upgrade", post -> new JSONObject().fluentPut("url", pkg.toURI().toString()));
        page.requireView().findViewById(IdRes.tv_refresh).performClick();
        page = waitForPage(dashboard, TYReactFragment.class);

        Bundle args = page.getArguments();
        File bundle = new File(app.getFilesDir(), "rn/5.55/enui_1.0.1/main.jsbundle");
        assertEquals(bundle.getAbsolutePath(), args.getString(TYReactFragment.BUNDLE_PATH));
        assertEquals("energy panel", new String(Files.readAllBytes(bundle.toPath())));
        assertEquals(tagId, args.getString("devId-1"));
        assertTrue(new File(app.getFilesDir(), "rn/lang/wdu8skfpbsgzptyt/7.txt").isFile());

        // Edit opens the energy panel at its edit page, once the product is loaded.
        WiserCommonManager.INSTANCE.setEntranceProductBean(null);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        dashboard.editIcon.performClick();
        Intent edit = null;
        for (int i = 0; i < 300 && edit == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            edit = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(TYRCTSmartPanelActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("pageIndex"));
        assertEquals(homeId, edit.getLongExtra("homeId", 0));
        assertEquals(tagId, edit.getStringExtra("devId-1"));
        HomeScreens.close(screen);
    }

    @Test
    public void loadFailedPageStaysAndRetriesAfterTheScreenIsRecreated() throws Exception {
        homeWithEnergyMeter(new DeviceBean());
        // The cloud gives no package address: each download fails.
        AtomicInteger packageAsks = new AtomicInteger();
        CloudApi.serve("s.m.ui.upgrade", post -> {
            packageAsks.incrementAndGet();
            return new JSONObject();
        });
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity activity = screen.get();
        activity.tabViews.get(activity.tabKeys.indexOf("energy")).performClick();
        waitForPage((EnergyDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("energy"),
                EnergyLoadFailedFragment.class);

        // The screen is rebuilt (as on rotation) with the load-failed page showing; its refresh still retries.
        screen.recreate();
        activity = screen.get();
        activity.tabViews.get(activity.tabKeys.indexOf("energy")).performClick();
        Fragment page = waitForPage((EnergyDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("energy"),
                EnergyLoadFailedFragment.class);
        int asked = packageAsks.get();
        page.requireView().findViewById(IdRes.tv_refresh).performClick();
        for (int i = 0; i < 300 && packageAsks.get() == asked; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(asked + 1, packageAsks.get());
        HomeScreens.close(screen);
    }

    @Test
    public void homeScreenOpensOnTheEnergyTab() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList()).getHomeId();
        ServiceLocator.<AbsFamilyService>findService(AbsFamilyService.class.getName()).O1(homeId, "Flat");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyHomeActivity.class)
                .putExtra(FamilyHomeActivity.EXTRA_TAB, "energy");

        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
        FamilyHomeActivity activity = screen.get();
        assertEquals("energy", activity.tabKeys.get(activity.current));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("energy").isVisible());
        HomeScreens.close(screen);
    }

    private static Fragment waitForPage(EnergyDashboardFragment dashboard, Class<?> type) throws InterruptedException {
        Supplier<Fragment> shown = () -> dashboard.getChildFragmentManager().findFragmentById(dashboard.panelContainer.getId());
        for (int i = 0; i < 300 && !type.isInstance(shown.get()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(String.valueOf(shown.get()), type.isInstance(shown.get()));
        return shown.get();
    }

    /** A current home with the power tag and an energy meter of the energy panel's product. */
    private static long homeWithEnergyMeter(DeviceBean tag) throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList()).getHomeId();
        tag.setName("PowerTag");
        tag.setProductId("of1wzxhd");
        Cloud.addDevice(homeId, tag);
        ServiceLocator.<AbsFamilyService>findService(AbsFamilyService.class.getName()).O1(homeId, "Flat");
        // The home's energy meter is of the energy panel's product, which the cloud describes from it.
        UiInfo ui = new UiInfo();
        ui.setType("RN");
        ui.setUi("enui_1.0.1");
        ui.setAppRnVersion("5.55");
        ProductBean energy = new ProductBean();
        energy.setId("wdu8skfpbsgzptyt");
        energy.setI18nTime(7);
        energy.setUiInfo(ui);
        DeviceBean meter = new DeviceBean();
        meter.setName("Energy meter");
        meter.setProductId("wdu8skfpbsgzptyt");
        meter.setProductBean(energy);
        Cloud.addDevice(homeId, meter);
        CloudApi.serve("tuya.m.i18n.get", post -> "{\"en\":{\"title\":\"Energy\"}}");
        return homeId;
    }
}
