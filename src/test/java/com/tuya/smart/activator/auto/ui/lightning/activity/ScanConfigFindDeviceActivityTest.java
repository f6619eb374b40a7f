package com.tuya.smart.activator.auto.ui.lightning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.lightning.adapter.ScanConfigFindDeviceAdapter;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.DeviceResultCache;
import unnamed.ResId;
import unnamed.ServiceManager;

/** The found-devices page: picking the devices found in a mesh opens the result page, and closing it closes the found list. */
@RunWith(RobolectricTestRunner.class)
public class ScanConfigFindDeviceActivityTest {
    private ActivityController<ScanConfigFindDeviceActivity> foundPage;

    @After
    public void clear() {
        if (foundPage != null) {
            foundPage.destroy();
        }
        DeviceResultCache.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedMeshDevicesGoThroughTheResultPageAndTheFoundListCloses() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp = Cloud.addDevice(homeId, lamp);

        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("cfg-1");
        found.setDeviceConfigName("Lamp");
        found.setDeviceType(8);
        found.setDeviceBean(lamp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanConfigFindDeviceActivity.class)
                .putExtra("scanFindBeansJson", JSON.toJSONString(Collections.singletonList(found)));
        foundPage = Robolectric.buildActivity(ScanConfigFindDeviceActivity.class, intent).setup();
        ScanConfigFindDeviceActivity page = foundPage.get();
        idle();

        RecyclerView list = page.findViewById(unnamed.R.id.rv_recycler_devs);
        ScanConfigFindDeviceAdapter.ViewHolder row = (ScanConfigFindDeviceAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        row.addButton.performClick();
        idle();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BindSuccessActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<BindSuccessActivity> resultPage = Robolectric.buildActivity(BindSuccessActivity.class, started).setup();
        idle();
        assertEquals("Lamp", ((TextView) resultPage.get().findViewById(ResId.tv_dev_name)).getText().toString());
        assertFalse(page.isFinishing());

        resultPage.get().findViewById(ResId.tvComplete).performClick();
        idle();
        assertTrue(resultPage.get().isFinishing());
        assertTrue(page.isFinishing());
        resultPage.destroy();
    }
    @Test
    public void aMeshGroupStartingWithAnUnboundDeviceClosesAfterCompletingTheResultPage() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", Collections.singletonList("Kitchen")).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp = Cloud.addDevice(homeId, lamp);

        DeviceScanConfigBean unbound = new DeviceScanConfigBean();
        unbound.setDeviceConfigId("cfg-0");
        unbound.setDeviceConfigName("Unknown");
        unbound.setDeviceType(8);
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("cfg-1");
        found.setDeviceConfigName("Lamp");
        found.setDeviceType(8);
        found.setDeviceBean(lamp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanConfigFindDeviceActivity.class)
                .putExtra("scanFindBeansJson", JSON.toJSONString(Arrays.asList(unbound, found)));
        foundPage = Robolectric.buildActivity(ScanConfigFindDeviceActivity.class, intent).setup();
        ScanConfigFindDeviceActivity page = foundPage.get();
        idle();

        RecyclerView list = page.findViewById(unnamed.R.id.rv_recycler_devs);
        ((ScanConfigFindDeviceAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).addButton.performClick();
        idle();
        ActivityController<BindSuccessActivity> resultPage =
                Robolectric.buildActivity(BindSuccessActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        idle();
        resultPage.get().findViewById(ResId.tvComplete).performClick();
        idle();
        assertTrue(page.isFinishing());
        resultPage.destroy();
    }
}
