package com.tuya.smart.activator.entrance.wiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.KeyValueStore;
import unnamed.ServiceManager;

/** A BLE + Wi-Fi device gets the router over Bluetooth on the BLE + Wi-Fi page and is bound to the home. */
@RunWith(RobolectricTestRunner.class)
public class BleWifiPairingTest {
    private ActivityController<SearchBleWifiConfigActivity> page;

    @After
    public void clear() {
        if (page != null) {
            page.destroy();
        }
        PairingDevice.reset();
        Cloud.reset();
    }

    @Test
    public void aBleWifiDeviceJoinsTheRouterAndIsBound() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");
        PairingDevice.router("HomeNet", "pass1234");
        PairingDevice.enterPairing(PairingDevice.Mode.BLE_WIFI, "uuid-plug", "pid-plug", "Plug");

        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("uuid-plug");
        found.setDeviceConfigName("Plug");
        found.setDeviceType(6);
        found.setUuid("uuid-plug");
        found.setProductId("pid-plug");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBleWifiConfigActivity.Launcher.startWithWifiConfig(host, 2047, "HomeNet", "pass1234", found);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;

        page = Robolectric.buildActivity(SearchBleWifiConfigActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(page.get().isFinishing());
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        assertEquals("uuid-plug", devices.get(0).getUuid());
        assertEquals(devices.get(0).getDevId(), shadowOf(page.get()).getResultIntent().getStringExtra("key_deviceId"));
        assertEquals("pass1234", KeyValueStore.getString("TY_WIFI_PASSWDHomeNet"));
    }
}
