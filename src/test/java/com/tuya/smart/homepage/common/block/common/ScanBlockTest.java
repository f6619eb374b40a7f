package com.tuya.smart.homepage.common.block.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.BleDevices;
import unnamed.ServiceLocator;

/** The home screen's auto discovery: asked to scan, it tells its observers of each nearby unpaired device. */
@RunWith(RobolectricTestRunner.class)
public class ScanBlockTest {

    @After
    public void forget() {
        BleDevices.reset();
        Cloud.reset();
    }

    @Test
    public void aNearbyDeviceOfTheAskedKindIsReportedToTheAdmin() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanDeviceBean plug = new ScanDeviceBean();
        plug.setUuid("uuid-plug");
        plug.setProductId("pid-plug");
        BleDevices.advertise(plug, ScanType.SINGLE);
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AbsHomeCommonLogicService logic = ServiceLocator.getService(AbsHomeCommonLogicService.class.getName());
        List<Boolean> found = new ArrayList<>();
        logic.observeBlockWithOwner("start_auto_scan", (Boolean b) -> found.add(b), screen.get());

        Bundle kinds = new Bundle();
        kinds.putString("type", "single,sig_mesh");
        logic.executeBlock("start_auto_scan", kinds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of(true), found);
        HomeScreens.close(screen);
    }
}
