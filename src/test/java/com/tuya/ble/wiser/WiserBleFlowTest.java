package com.tuya.ble.wiser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.smart.android.ble.api.OnThirdConnectListener;
import com.tuya.smart.android.ble.bean.ThirdConnectErrorBean;
import com.tuya.smart.android.ble.bean.ThirdConnectInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ble.BleRadio;
import standin.ble.SaeDevice;
import standin.cloud.Cloud;
import unnamed.WiserUuids;

/**
 * A bound SAE switch reaches its flow by device type; the flow connects to it over GATT, reads its
 * sequence number and syncs its switch state into the device's data points, then reports it
 * connected; a data point sent from the app is written to the device and its report read back.
 */
@RunWith(RobolectricTestRunner.class)
public class WiserBleFlowTest {

    private static final String MAC = "AA:BB:CC:00:00:50";

    @After
    public void tearDown() {
        BleRadio.clear();
    }

    @Test
    public void boundSwitchConnectsAndSyncsItsStateThroughTheFlow() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        DeviceBean bean = new DeviceBean();
        bean.setUuid("sae-1");
        Cloud.addDevice(home.getHomeId(), bean);
        // The app last synced the device at its configuration level 7, which it still has.
        bean.getDps().put("199", 7);

        SaeDevice device = new SaeDevice(MAC, WiserUuids.MAIN_SERVICE, WiserUuids.MAIN_CHAR,
                WiserUuids.MAIN_NOTIFY_CHAR, WiserUuids.SUB_NOTIFY_CHAR);
        device.setRegister(0x9008, new byte[]{0, 1});
        device.setRegister(0x1040, new byte[]{0, 7});
        BleRadio.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).setBondState(BluetoothDevice.BOND_BONDED);

        WiserBleFlow flow = (WiserBleFlow) WiserFlowFactory.create(DeviceType.SAE_TI_DEVICE_TYPE);
        ThirdConnectInfoBean info = new ThirdConnectInfoBean();
        info.address = MAC;
        info.deviceType = DeviceType.SAE_TI_DEVICE_TYPE;
        info.devId = bean.getDevId();
        info.uuid = "sae-1";
        info.productId = "pid";
        flow.setControllerBean(info);
        List<String> heard = new ArrayList<>();
        flow.registerBleActivatorListener(new OnThirdConnectListener() {
            @Override
            public void onConnectedSuccess(String uuid, DeviceBean deviceBean) {
                heard.add("connected " + uuid);
            }

            @Override
            public void onConnectError(ThirdConnectErrorBean error) {
                heard.add("error " + error.errorCode);
            }

            @Override
            public void onDisconnect(String devId, String uuid, String name) {
                heard.add("disconnected");
            }
        });

        flow.connect();
        for (int i = 0; i < 400 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        assertEquals(Collections.singletonList("connected sae-1"), heard);
        assertTrue(flow.isConnectAndPaired());
        assertEquals(7, flow.deviceSeq);
        assertEquals(Boolean.TRUE, bean.getDps().get("1"));

        // Switching off from the app goes to the device as its switch frame; the device's report
        // comes back as the data point.
        List<String> answers = new ArrayList<>();
        IResultCallback answer = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answers.add(code);
            }

            @Override
            public void onSuccess() {
                answers.add("ok");
            }
        };
        flow.sendDps(bean.getDevId(), "{\"1\":false}", answer);
        for (int i = 0; i < 400 && !Boolean.FALSE.equals(bean.getDps().get("1")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertArrayEquals(new byte[]{0, 0}, device.getRegister(0x9008));
        assertEquals(Boolean.FALSE, bean.getDps().get("1"));
        assertEquals(Collections.singletonList("ok"), answers);
        // Malformed data points are refused through the callback.
        flow.sendDps(bean.getDevId(), "{\"1\":", answer);
        assertEquals(Arrays.asList("ok", "error"), answers);
        flow.removeDevice();
    }

    @Test
    public void newSwitchIsRegisteredAndActivatedInTheHomeByThePairingFlow() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        SaeDevice device = new SaeDevice(MAC, WiserUuids.MAIN_SERVICE, WiserUuids.MAIN_CHAR,
                WiserUuids.MAIN_NOTIFY_CHAR, WiserUuids.SUB_NOTIFY_CHAR);
        device.setRegister(0x9008, new byte[]{0, 1});
        BleRadio.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).setBondState(BluetoothDevice.BOND_BONDED);

        WiserBleFlow flow = (WiserBleFlow) WiserFlowFactory.create(DeviceType.SAE_TI_DEVICE_TYPE);
        ThirdConnectInfoBean info = new ThirdConnectInfoBean();
        info.address = MAC;
        info.deviceType = DeviceType.SAE_TI_DEVICE_TYPE;
        info.uuid = "sae-2";
        info.productId = "pid";
        flow.setControllerBean(info);
        List<DeviceBean> paired = new ArrayList<>();
        List<Object> errors = new ArrayList<>();
        flow.registerBleActivatorListener(new OnThirdConnectListener() {
            @Override
            public void onConnectedSuccess(String uuid, DeviceBean deviceBean) {
                paired.add(deviceBean);
            }

            @Override
            public void onConnectError(ThirdConnectErrorBean error) {
                errors.add(error.errorCode);
            }

            @Override
            public void onDisconnect(String devId, String uuid, String name) {
            }
        });

        flow.activator();
        for (int i = 0; i < 1500 && paired.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        assertTrue(errors.isEmpty());
        DeviceBean bean = Cloud.device(paired.get(0).getDevId());
        assertEquals("sae-2", bean.getUuid());
        assertEquals(MAC, bean.getMac());
        assertTrue(bean.getIsOnline());
        assertEquals(home.getHomeId(), Cloud.homeOfDevice(bean.getDevId()));
        assertEquals(Boolean.TRUE, bean.getDps().get("1"));
        flow.removeDevice();
    }
}
