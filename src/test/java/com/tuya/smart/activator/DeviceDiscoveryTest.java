package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import standin.device.BleDevices;
import unnamed.DeviceDiscoverManager;

/** The discovery of nearby unpaired devices: what the scan finds is reported and listed on the discovery page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryTest {

    @After
    public void nothingAround() {
        DeviceDiscoverManager.getInstance().stopScan();
        BleDevices.reset();
    }

    @Test
    public void aNearbyBleDeviceIsReportedAndShownOnTheDiscoveryPage() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanDeviceBean plug = new ScanDeviceBean();
        plug.setUuid("uuid-plug");
        plug.setName("Plug");
        BleDevices.advertise(plug, ScanType.SINGLE);
        AtomicInteger responses = new AtomicInteger();

        DeviceDiscoverManager.getInstance().startScan(responses::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, responses.get());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceDiscoverManager.getInstance().openDiscoverPage(home);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TyDeviceDiscoverActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<TyDeviceDiscoverActivity> page = Robolectric.buildActivity(TyDeviceDiscoverActivity.class, opened).setup();
        ViewGroup content = page.get().findViewById(android.R.id.content);
        assertEquals("Plug\n", ((TextView) content.getChildAt(0)).getText().toString());
        page.close();
    }
}
