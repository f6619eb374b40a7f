package com.tuya.smart.homepage.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.WiserBleDeviceGuideActivity;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;
import unnamed.BleScanner;
import unnamed.LoadingDialogUtils;

/** The home's devices on the cloud become the home list's cards, and a removed one leaves it. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataRepositoryTest {

    @After
    public void forget() {
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    private static void analyse(HomeBean home) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        HomeDataRepository.getInstance().analyseData(home, done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cloudDevicesBecomeCards() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        String devId = Cloud.addDevice(home.getHomeId(), lamp).getDevId();
        Cloud.moveDevice(home.getRooms().get(0).getRoomId(), devId);

        analyse(Cloud.cachedHome(home.getHomeId()));
        List<HomeItemUIBean> cards = HomeDataRepository.getInstance().getUiItems();
        assertEquals(1, cards.size());
        assertEquals("dev-" + devId, cards.get(0).getId());
        assertEquals("Lamp", cards.get(0).getTitle());
        assertEquals("Hall", cards.get(0).getRoomBelong());
        assertTrue(cards.get(0).isOnline());

        Cloud.removeDevice(devId);
        analyse(Cloud.cachedHome(home.getHomeId()));
        assertTrue(HomeDataRepository.getInstance().getUiItems().isEmpty());
    }

    @Test
    public void theLoadingDialogClosesWhenTheBleDeviceIsAlreadyConnected() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        DeviceBean thermostat = new DeviceBean();
        thermostat.setName("Thermostat");
        thermostat.setProductId("ewme1k3k");
        String devId = Cloud.addDevice(home.getHomeId(), thermostat).getDevId();
        analyse(Cloud.cachedHome(home.getHomeId()));
        TYRCTSmartPanelActivity panel = Robolectric.buildActivity(TYRCTSmartPanelActivity.class, new Intent().putExtra("devId", devId)).setup().get();

        // The device drops off the panel twice; the first connect waits out its 15 s, the second finds it connected.
        for (int i = 0; i < 2; i++) {
            BleScanner.getInstance().getCallback().onDisconnected(devId);
            ActivityController<WiserBleDeviceGuideActivity> guide = Robolectric.buildActivity(WiserBleDeviceGuideActivity.class, shadowOf(panel).getNextStartedActivity()).setup();
            guide.get().findViewById(R.id.tv_known).performClick();
            guide.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        }
        assertFalse("the loading dialog still shows", LoadingDialogUtils.isShowing());
    }
}
