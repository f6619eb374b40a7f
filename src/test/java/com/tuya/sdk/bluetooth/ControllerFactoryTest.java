package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.sdk.ble.core.sae.SaeBleConnectController;
import com.tuya.sdk.ble.core.sae.socket.SocketController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each BLE device type reaches its own controller. */
@RunWith(RobolectricTestRunner.class)
public class ControllerFactoryTest {

    @Test
    public void deviceTypePicksItsController() {
        BleController sae = ControllerFactory.create(DeviceType.SAE_DEVICE_TYPE);
        BleController ti = ControllerFactory.create(DeviceType.SAE_TI_DEVICE_TYPE);
        BleController socket = ControllerFactory.create(DeviceType.SOCKET_DEVICE_TYPE);
        assertTrue(sae instanceof SaeBleConnectController);
        assertTrue(ti instanceof SaeBleConnectController);
        assertTrue(socket instanceof SocketController);
        assertNull(ControllerFactory.create(100));

        sae.setInfo(false, false, "AA:BB:CC:00:00:20", DeviceType.SAE_DEVICE_TYPE, null, null,
                "uuid-20", "pid", "Hall", false, false, null);
        assertEquals(DeviceType.SAE_DEVICE_TYPE, sae.getDeviceType());
        assertEquals(false, sae.isPaired());
    }
}
