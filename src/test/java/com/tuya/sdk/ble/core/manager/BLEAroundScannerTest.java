package com.tuya.sdk.ble.core.manager;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.ble.api.AroundBleCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.ble.BleRadio;
import standin.ble.SaeDevice;

/** Nearby scan: SAE and socket devices on the air are reported by uuid and signal. */
@RunWith(RobolectricTestRunner.class)
public class BLEAroundScannerTest {

    @After
    public void tearDown() {
        BLEAroundScanner.getInstance().stopAroundSearch();
        BleRadio.clear();
    }

    private static SaeDevice device(String mac, int type, String uuid) {
        UUID s = UUID.randomUUID();
        SaeDevice d = new SaeDevice(mac, s, UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());
        d.advertise(type, uuid, "dev");
        BleRadio.add(d);
        return d;
    }

    @Test
    public void reportsOnlySaeAndSocketDevices() {
        device("AA:BB:CC:00:00:01", DeviceType.SAE_DEVICE_TYPE, "sae-uuid-1");
        device("AA:BB:CC:00:00:02", DeviceType.SOCKET_DEVICE_TYPE, "socket-uuid-2");
        device("AA:BB:CC:00:00:03", 7, "other-uuid-3");
        final List<String> found = new ArrayList<>();
        BLEAroundScanner.getInstance().startAroundSearch(new AroundBleCallback() {
            @Override
            public void onPairRequest(String deviceMac) {
            }

            @Override
            public void onResult(String uuid, int rssi) {
                found.add(uuid + "@" + rssi);
            }
        });
        ShadowLooper.idleMainLooper();
        found.sort(null);
        assertEquals("[sae-uuid-1@-60, socket-uuid-2@-60]", found.toString());
    }
}
