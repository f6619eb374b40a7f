package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertEquals;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.ble.BleRadio;
import standin.ble.SaeDevice;
import standin.cloud.Cloud;

/** Scan for the user's devices: bound devices, and shared ones found in the user's device list. */
@RunWith(RobolectricTestRunner.class)
public class BLEScannerDeviceTest {
    private final List<String> found = new ArrayList<>();
    private final BLEScannerDevice.ScanListener listener = new BLEScannerDevice.ScanListener() {
        @Override
        public void onScanStart() {
        }

        @Override
        public void onScanStop() {
        }

        @Override
        public void onScanCancel() {
        }

        @Override
        public void onDeviceFound(BLEScanDevBean devBean) {
            found.add(devBean.devUuId);
        }
    };

    @After
    public void tearDown() {
        BLEScannerDevice.getInstance().stopScan();
        BLEScannerDevice.getInstance().clearListener();
        DeviceScanCache.INSTANCE.mBindDeviceList.clear();
        DeviceScanCache.INSTANCE.mUnbindDeviceList.clear();
        BleRadio.clear();
    }

    private static void onAir(String mac, String uuid, int flags) {
        SaeDevice d = new SaeDevice(mac, UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
        d.advertise(DeviceType.SAE_DEVICE_TYPE, uuid, "dev", flags);
        BleRadio.add(d);
    }

    @Test
    public void boundAndListedSharedDevicesAreFound() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        DeviceBean shared = new DeviceBean();
        shared.setUuid("shared-uuid");
        Cloud.addDevice(home.getHomeId(), shared);
        onAir("AA:BB:CC:00:00:01", "bound-uuid", 1);
        onAir("AA:BB:CC:00:00:02", "shared-uuid", 2);
        onAir("AA:BB:CC:00:00:03", "stranger-uuid", 2);
        onAir("AA:BB:CC:00:00:04", "new-uuid", 0);

        BLEScannerDevice.getInstance().startScanWithListener(1000, listener);
        ShadowLooper.idleMainLooper();
        found.sort(null);
        assertEquals("[bound-uuid, shared-uuid]", found.toString());

        // A second scan hears the bound device again: it is known, so it is not reported again.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        BLEScannerDevice.getInstance().startScan(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, Collections.frequency(found, "bound-uuid"));
    }
}
