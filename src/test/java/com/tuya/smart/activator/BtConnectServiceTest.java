package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.tuya.smart.activator.core.api.service.TyActivatorBtConfigService;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.BleDevices;
import unnamed.ServiceManager;

/** The BLE connect service bonds the phone with a device's Bluetooth classic part, once. */
@RunWith(RobolectricTestRunner.class)
public class BtConnectServiceTest {
    private final TyActivatorBtConfigService service = ServiceManager.getInstance().findService(TyActivatorBtConfigService.class.getName());
    private final StringBuilder outcome = new StringBuilder();
    private final IbtConnectListener listener = new IbtConnectListener() {
        @Override public void success() { outcome.append("ok;"); }
        @Override public void error(String code, String msg) { outcome.append(msg).append(';'); }
    };

    @After
    public void nothingAround() {
        BleDevices.reset();
    }

    private static DeviceBean device(String capability) {
        DeviceBean device = new DeviceBean();
        device.setDevId("d1");
        DeviceBizPropBean biz = new DeviceBizPropBean();
        biz.setBluetoothCapability(capability);
        device.setDeviceBizPropBean(biz);
        return device;
    }

    @Test
    public void aDeviceWithTheBluetoothCapabilityIsBondedOnce() {
        BleDevices.classic("d1", "11:22:33");
        service.connectBluetooth(device("64"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BleDevices.isBonded("11:22:33"));
        service.connectBluetooth(device("64"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok;Bt is already pair;", outcome.toString());
    }

    @Test
    public void aDeviceWithoutTheCapabilityIsRefusedWithoutAQuery() {
        BleDevices.classic("d1", "11:22:33");
        service.connectBluetooth(device("63"), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("isBTCApabilitySupport false;", outcome.toString());
        assertTrue(!BleDevices.isBonded("11:22:33"));
    }
}
