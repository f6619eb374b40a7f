package com.tuya.smart.activator.entrance.wiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.lightning.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.lightning.adapter.ScanConfigFindDeviceAdapter;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import standin.cloud.Cloud;
import standin.device.PairingDevice;
import unnamed.DeviceCacheManager;
import unnamed.DeviceResultCache;
import unnamed.ResId;
import unnamed.ServiceManager;

/** A gateway found on the LAN is bound on the free-scan bind page, and the found list goes on to the result page. */
@RunWith(RobolectricTestRunner.class)
public class FreeScanDeviceBindActivityTest {
    private ActivityController<ScanConfigFindDeviceActivity> foundPage;

    @After
    public void clear() {
        if (foundPage != null) {
            foundPage.destroy();
        }
        PairingDevice.reset();
        DeviceResultCache.clear();
        DeviceCacheManager.getInstance().clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLanGatewayIsBoundAndReportedToTheFoundList() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");
        PairingDevice.enterPairing(PairingDevice.Mode.LAN, "gw-1", "pid-gw", "Hub");

        HgwBean hgw = new HgwBean();
        hgw.setGwId("gw-1");
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("cfg-gw");
        found.setDeviceConfigName("Hub");
        found.setDeviceType(3);
        found.setHgwBean(hgw);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanConfigFindDeviceActivity.class)
                .putExtra("scanFindBeansJson", JSON.toJSONString(Collections.singletonList(found)));
        foundPage = Robolectric.buildActivity(ScanConfigFindDeviceActivity.class, intent).setup();
        ScanConfigFindDeviceActivity page = foundPage.get();
        idle();
        RecyclerView list = page.findViewById(unnamed.R.id.rv_recycler_devs);
        ((ScanConfigFindDeviceAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).addButton.performClick();

        ShadowActivity.IntentForResult bindIntent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FreeScanDeviceBindActivity.class.getName(), bindIntent.intent.getComponent().getClassName());
        ActivityController<FreeScanDeviceBindActivity> bindPage = Robolectric.buildActivity(FreeScanDeviceBindActivity.class, bindIntent.intent).setup();
        idle();
        assertTrue(bindPage.get().isFinishing());
        assertEquals("Hub", TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getName());

        shadowOf(page).receiveResult(bindIntent.intent, shadowOf(bindPage.get()).getResultCode(), shadowOf(bindPage.get()).getResultIntent());
        idle();
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), result.getComponent().getClassName());
        ActivityController<BindSuccessActivity> resultPage = Robolectric.buildActivity(BindSuccessActivity.class, result).setup();
        idle();
        assertEquals("Hub", ((TextView) resultPage.get().findViewById(ResId.tv_dev_name)).getText().toString());
        resultPage.destroy();
        bindPage.destroy();
    }

    @Test
    public void aSingleBleDeviceIsBoundOnTheBlePage() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");
        PairingDevice.enterPairing(PairingDevice.Mode.BLE, "uuid-lock", "pid-lock", "Lock");

        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("uuid-lock");
        found.setDeviceConfigName("Lock");
        found.setDeviceType(2);
        found.setUuid("uuid-lock");
        found.setProductId("pid-lock");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeScanDeviceBindActivity.class)
                .putExtra("configBean", JSON.toJSONString(found));
        ActivityController<FreeScanDeviceBindActivity> bindPage = Robolectric.buildActivity(FreeScanDeviceBindActivity.class, intent).setup();
        idle();
        assertTrue(bindPage.get().isFinishing());
        String devId = shadowOf(bindPage.get()).getResultIntent().getStringExtra("key_deviceId");
        assertEquals(devId, TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId());
        assertEquals("uuid-lock", TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getUuid());
        bindPage.destroy();
    }
}
