package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.ServiceManager;

/** The EV charger's pairing page binds the scanned charger to the current home and opens the success page. */
@RunWith(RobolectricTestRunner.class)
public class EvChargerActivatorTest {
    private static final String PID = "f3cwmgynbs1jx2of";
    private long homeId;

    @Before
    public void currentHome() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
    }

    @After
    public void noCharger() {
        PairingDevice.reset();
    }

    @Test
    public void theScannedChargerJoinsTheHomeAndTheSuccessPageOpens() throws Exception {
        PairingDevice.enterPairing(PairingDevice.Mode.THIRD, "SN0042", PID, "Charger");
        Intent intent = new Intent().setClassName("x", WiserEmoActivatorActivity.class.getName())
                .putExtra("pid", PID).putExtra("serialNum", "SN0042");
        ActivityController<WiserEmoActivatorActivity> controller = Robolectric.buildActivity(WiserEmoActivatorActivity.class, intent).setup();
        WiserEmoActivatorActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<DeviceBean> devices = Cloud.home(homeId).getDeviceList();
        assertEquals("SN0042", devices.get(0).getUuid());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(BindSuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
