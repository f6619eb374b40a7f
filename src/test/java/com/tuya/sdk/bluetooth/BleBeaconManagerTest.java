package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.ble.BleRadio;
import standin.ble.SaeDevice;
import standin.cloud.Cloud;

/** Beacon devices are online while their advertisements are heard, offline when they stop. */
@RunWith(RobolectricTestRunner.class)
public class BleBeaconManagerTest {
    private final BleBeaconManager manager = new BleBeaconManager();

    @After
    public void tearDown() {
        BleRadio.clear();
    }

    @Test
    public void onlineWhileHeardOfflineAfterSilence() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        DeviceBean tag = new DeviceBean();
        tag.setUuid("beacon-1");
        tag.setIsOnline(false);
        Cloud.addDevice(home.getHomeId(), tag);
        SaeDevice onAir = new SaeDevice("AA:BB:CC:00:00:09", UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
        onAir.advertise(DeviceType.SAE_DEVICE_TYPE, "beacon-1", "tag");
        BleRadio.add(onAir);
        List<String> ids = Collections.singletonList(tag.getDevId());

        manager.startScanBeacon(ids);
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, tag.getIsOnline());

        // Out of range, last heard two check periods ago: the next check turns it offline.
        BleRadio.remove("AA:BB:CC:00:00:09");
        manager.lastOnlineTimes.put(tag.getDevId(), System.currentTimeMillis() - 2 * BleBeaconManager.CHECK_INTERVAL_MS);
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Boolean.FALSE, tag.getIsOnline());

        manager.stopScanBeacon(ids);
        assertFalse(manager.mHandler.hasMessages(BleBeaconManager.MSG_CHECK_ONLINE));
    }
}
