package com.tuya.smart.homepage.model.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;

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
}
