package com.tuya.smart.activator.entrance.wiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.activator.entrance.R;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.Cloud;
import standin.device.BleDevices;
import standin.device.PairingDevice;
import unnamed.ServiceManager;

/** The auto-scan page hosts the registered service's search page; starting the search swaps the permission checks for the searching view, lists a BLE device it hears, and Next pairs it into the home. */
@RunWith(RobolectricTestRunner.class)
public class AutoScanTest {

    @Test
    public void startingTheSearchShowsTheSearchingView() {
        ActivityController<SearchConfigActivity> page = Robolectric.buildActivity(SearchConfigActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TyAutoScanActivatorService service = (TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName());
        assertSame(service.getFragment(), page.get().getSupportFragmentManager().getFragments().get(0));
        View root = service.getFragment().requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.clPrepare).getVisibility());

        root.findViewById(R.id.tvStartSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.clPrepare).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.clContent).getVisibility());
        page.destroy();
    }

    @Test
    public void aFoundBleDeviceIsListedPairedAndInTheHome() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        BleDevices.reset();
        Cloud.addUser("61", "user@example.com", "secret1");
        Cloud.login("61", "user@example.com", "secret1");
        long homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(homeId, "Home");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PairingDevice.enterPairing(PairingDevice.Mode.BLE, "uuid-lock", "pid-lock", "Lock");
        ScanDeviceBean advertised = new ScanDeviceBean();
        advertised.setUuid("uuid-lock");
        advertised.setProductId("pid-lock");
        advertised.setName("Lock");
        advertised.setDeviceType(9);
        BleDevices.advertise(advertised, ScanType.SINGLE);

        ActivityController<SearchConfigActivity> page = Robolectric.buildActivity(SearchConfigActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TyAutoScanActivatorService service = (TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName());
        View root = service.getFragment().requireView();
        root.findViewById(R.id.tvStartSearch).performClick();
        ViewGroup found = root.findViewById(R.id.flDevices);
        for (int i = 0; i < 100 && found.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Lock", ((TextView) found.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        root.findViewById(R.id.btnNext).performClick();
        Intent bind = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(FreeScanDeviceBindActivity.class.getName(), bind.getComponent().getClassName());
        ActivityController<FreeScanDeviceBindActivity> bindPage = Robolectric.buildActivity(FreeScanDeviceBindActivity.class, bind).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("uuid-lock", TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getUuid());
        bindPage.destroy();
        page.destroy();
        PairingDevice.reset();
        BleDevices.reset();
    }
}
