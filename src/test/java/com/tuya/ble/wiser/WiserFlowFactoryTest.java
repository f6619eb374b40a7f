package com.tuya.ble.wiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.smart.android.ble.api.ITuyaBluetoothFlow;
import com.tuya.smart.android.ble.bean.ThirdConnectInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.SocketControllerHelper;

/**
 * A socket reaches its flow by device type, and the flow reports the state frames the socket sends
 * as the device's data points.
 */
@RunWith(RobolectricTestRunner.class)
public class WiserFlowFactoryTest {

    @Test
    public void socketReachesItsFlowWhichReportsTheSocketState() throws Exception {
        assertNull(WiserFlowFactory.create(DeviceType.SAE_DEVICE_TYPE + 100));
        ITuyaBluetoothFlow created = WiserFlowFactory.create(DeviceType.SOCKET_DEVICE_TYPE);
        assertTrue(created instanceof WiserSocketFlow);
        WiserSocketFlow flow = (WiserSocketFlow) created;

        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        DeviceBean socket = new DeviceBean();
        socket.setUuid("socket-1");
        Cloud.addDevice(home.getHomeId(), socket);
        ThirdConnectInfoBean info = new ThirdConnectInfoBean();
        info.address = "AA:BB:CC:00:00:30";
        info.deviceType = DeviceType.SOCKET_DEVICE_TYPE;
        info.devId = socket.getDevId();
        info.uuid = "socket-1";
        flow.setControllerBean(info);
        assertEquals(socket.getDevId(), flow.getDeviceId());
        assertEquals(DeviceType.SOCKET_DEVICE_TYPE, flow.getDeviceType());

        List<String> heard = new ArrayList<>();
        flow.bleNotifyListeners.add(heard::add);
        // The socket's state report: layout 2, left on, right off, no timers running.
        byte[] report = {0x00, 0x02, 0x00, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        flow.notifyBle(SocketControllerHelper.parseResponse(report));
        ShadowLooper.idleMainLooper();

        assertEquals(Boolean.TRUE, socket.getDps().get("1"));
        assertEquals(Boolean.FALSE, socket.getDps().get("2"));
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).contains("\"1\":true"));
    }
}
