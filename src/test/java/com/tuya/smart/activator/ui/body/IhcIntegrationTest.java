package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.cloud.Cloud;
import unnamed.ActivationPrefs;
import unnamed.ActivatorIds;
import unnamed.ServiceManager;

/** The IHC controller's address and log-in go to the hub as its data point 118, then the hub's sub-devices are paired. */
@RunWith(RobolectricTestRunner.class)
public class IhcIntegrationTest {
    @After
    public void noCloud() {
        ActivationPrefs.INSTANCE.setDevId(null);
        Cloud.reset();
    }

    @Test
    public void theControllerLogInReachesTheHubAndItsSubDevicesArePairedNext() throws Exception {
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
        DeviceBean hub = new DeviceBean();
        hub.setDevId("hub-1");
        hub.setIsOnline(true);
        Cloud.addDevice(homeId, hub);
        ActivationPrefs.INSTANCE.saveGwId("hub-1");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), WiserIHCIntegrationActivity.class).putExtra("devId", "hub-1");
        WiserIHCIntegrationActivity page = Robolectric.buildActivity(WiserIHCIntegrationActivity.class, start).setup().get();
        ((EditText) page.findViewById(ActivatorIds.edt_address)).setText("192.168.1.20");
        ((EditText) page.findViewById(ActivatorIds.edt_user_name)).setText("admin");
        assertFalse(page.findViewById(ActivatorIds.tvNext).isEnabled());
        ((EditText) page.findViewById(ActivatorIds.edt_password)).setText("ihc-pass");
        page.findViewById(ActivatorIds.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String hex = (String) Cloud.device("hub-1").getDps().get("118");
        JSONObject login = JSONObject.parseObject(new String(HexUtil.hexStringToBytes(hex), StandardCharsets.UTF_8));
        assertEquals("192.168.1.20", login.getString("ip"));
        assertEquals("admin", login.getString("username"));
        assertEquals("ihc-pass", login.getString("password"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceActivatorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ZIGSUB", next.getStringExtra("connectType"));
    }
}
