package com.tuya.smart.homepage.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

/** The AC fan card of the home list: power and speed go to the device as its dp "101". */
@RunWith(RobolectricTestRunner.class)
public class WiserStyleDevManagerTest {
    private final AbsDeviceService service = new AbsDeviceService() {
    };
    private DeviceBean fan;
    private HomeItemUIBean card;

    @Before
    public void fanInHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        fan = new DeviceBean();
        fan.setName("Fan");
        fan.setIsOnline(true);
        Map<String, Object> dps = new HashMap<>();
        dps.put("101", "Off");
        fan.setDps(dps);
        Cloud.addDevice(home.getHomeId(), fan);
        card = new HomeItemUIBean();
        card.setId("dev-" + fan.getDevId());
    }

    private Object speed() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return Cloud.device(fan.getDevId()).getDps().get("101");
    }

    @Test
    public void cardTurnsTheFanOnAtMediumSetsTheChosenSpeedAndTurnsItOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WiserStyleDevManager manager = WiserStyleDevManager.getInstance();
        manager.toggleFanPower(service, card, false);
        assertEquals("Medium", speed());

        List<ClientDpUiBean> speeds = manager.buildSpeedList(context, card, fan.getDevId());
        assertEquals(3, speeds.size());
        assertTrue(speeds.get(1).isCurrentDp());
        manager.setFanSpeed(context, service, speeds.get(2));
        assertEquals("High", speed());

        manager.toggleFanPower(service, card, false);
        assertEquals("Off", speed());
    }
}
