package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.ITyActiveManager;
import com.tuya.smart.activator.core.api.inter.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.core.api.service.TyActivatorScanService;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import standin.cloud.Cloud;
import standin.device.BleDevices;
import standin.device.PairingDevice;
import unnamed.ActivatorBuilder;
import unnamed.ActivatorScanBuilder;
import unnamed.ActivatorService;
import unnamed.DeviceActivator;
import unnamed.ServiceManager;
import unnamed.TokenModel;

/** Pairing through the device activation service: tokens of the current home, Wi-Fi, camera, LAN gateway, BLE, mesh and cellular devices. */
@RunWith(RobolectricTestRunner.class)
public class DevicePairingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long homeId;

    @Before
    public void currentHome() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
        PairingDevice.router("HomeNet", "pw12345");
    }

    @After
    public void noDevices() {
        PairingDevice.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String token() {
        String[] token = new String[1];
        new TokenModel(context).requestToken(t -> {
            token[0] = t;
            return Unit.INSTANCE;
        }, null);
        idle();
        return token[0];
    }

    @Test
    public void apPairingBindsTheDeviceToTheCurrentHome() {
        PairingDevice.enterPairing(PairingDevice.Mode.AP, "uuid-plug", "pid-plug", "Plug");
        DeviceActivator.Companion.getInstance().startApActivation(context, "HomeNet", "pw12345", token(), "", "", null);
        idle();
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        assertEquals(1, devices.size());
        assertEquals("uuid-plug", devices.get(0).getUuid());
        assertTrue(PairingDevice.waiting(PairingDevice.Mode.AP).isEmpty());
    }

    @Test
    public void ezPairingWithAWrongPasswordBindsNothing() {
        PairingDevice.enterPairing(PairingDevice.Mode.EZ, "uuid-bulb", "pid-bulb", "Bulb");
        Listener listener = new Listener();
        // No token given: the Wi-Fi use case asks the activation service for one.
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setSsid("HomeNet").setPassword("wrong").setActiveMode(TyDeviceActiveModeEnum.EZ).setListener(listener));
        idle();
        assertEquals("WIFI_PASSWORD_ERROR", listener.error.getErrCode());
        assertEquals(TyDeviceActiveModeEnum.EZ, listener.error.getMode());
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).isEmpty());
    }

    @Test
    public void ezPairingStoppedBeforeItsTokenArrivesBindsNothing() {
        PairingDevice.enterPairing(PairingDevice.Mode.EZ, "uuid-bulb", "pid-bulb", "Bulb");
        Listener listener = new Listener();
        ITyActiveManager manager = ActivatorService.INSTANCE.getActiveManager();
        manager.startActive(new ActivatorBuilder().setContext(context)
                .setSsid("HomeNet").setPassword("pw12345").setActiveMode(TyDeviceActiveModeEnum.EZ).setListener(listener));
        manager.stopActive();
        idle();
        assertNull(listener.bound);
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).isEmpty());
    }

    @Test
    public void aGatewayFoundOnTheLanIsBound() {
        PairingDevice.enterPairing(PairingDevice.Mode.LAN, "gw-1", "pid-gw", "Hub");
        List<SearchDeviceInfoBean> found = new ArrayList<>();
        ITyLocalNetworkSearchManager search = ActivatorService.INSTANCE.getLocalNetworkSearchManager();
        search.searchDevices(found::add);
        idle();
        search.stopSearch();
        assertEquals("gw-1", found.get(0).getHgwBean().getGwId());

        Listener listener = new Listener();
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setHgwBean(found.get(0).getHgwBean()).setActiveMode(TyDeviceActiveModeEnum.WN).setListener(listener));
        idle();
        assertNotNull(listener.bound);
        assertEquals("gw-1", listener.found);
        assertEquals(listener.bound.getDevId(), TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId());
    }

    private void startBle(String uuid, Listener listener) {
        ScanDeviceBean scanned = new ScanDeviceBean();
        scanned.setUuid(uuid);
        scanned.setProductId("pid-lock");
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setScanDeviceBean(scanned).setUuid(uuid).setActiveMode(TyDeviceActiveModeEnum.MULT_BLE).setListener(listener));
        idle();
    }

    @Test
    public void aBleDeviceGetsTheTokenOverBluetoothAndIsBound() {
        PairingDevice.enterPairing(PairingDevice.Mode.BLE, "uuid-lock", "pid-lock", "Lock");
        Listener listener = new Listener();
        startBle("uuid-lock", listener);
        assertEquals("uuid-lock", listener.bound.getUuid());
        assertEquals(listener.bound.getDevId(), TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId());
    }

    @Test
    public void aBleDeviceNotInPairingModeTimesOutWithItsUuid() {
        Listener listener = new Listener();
        startBle("uuid-far", listener);
        assertNull(listener.error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("uuid-far", listener.error.getId());
        assertEquals(TyDeviceActiveModeEnum.MULT_BLE, listener.error.getMode());
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).isEmpty());
    }

    @Test
    public void cellularDevicesAreClaimedByTheirUuidAndAnUnknownOneIsRefused() {
        PairingDevice.enterPairing(PairingDevice.Mode.GPRS, "uuid-tracker", "pid-gprs", "Tracker");
        Listener listener = new Listener();
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setUuid("uuid-tracker").setActiveMode(TyDeviceActiveModeEnum.GPRS).setListener(listener));
        idle();
        assertEquals("Tracker", listener.bound.getName());
        assertEquals(listener.bound.getDevId(), TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId());

        Listener unknown = new Listener();
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setUuid("uuid-off").setActiveMode(TyDeviceActiveModeEnum.GPRS).setListener(unknown));
        idle();
        assertEquals("DEVICE_NOT_ONLINE", unknown.error.getErrCode());
        assertEquals(TyDeviceActiveModeEnum.GPRS, unknown.error.getMode());

        PairingDevice.enterPairing(PairingDevice.Mode.NB, "uuid-meter", "pid-nb", "Meter");
        Listener nb = new Listener();
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setUuid("uuid-meter").setActiveMode(TyDeviceActiveModeEnum.NB).setListener(nb));
        idle();
        assertEquals("Meter", nb.bound.getName());
        assertEquals(2, TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).size());
    }

    @Test
    public void aCameraReadsTheQrCodeAndIsBound() {
        PairingDevice.enterPairing(PairingDevice.Mode.QC, "uuid-cam", "pid-cam", "Camera");
        Listener listener = new Listener();
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context).setSsid("HomeNet")
                .setPassword("pw12345").setToken(token()).setActiveMode(TyDeviceActiveModeEnum.QC).setListener(listener));
        idle();
        assertEquals("uuid-cam", listener.bound.getUuid());
        assertEquals(listener.bound.getDevId(), TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId());
    }

    @Test
    public void aScannedMeshDeviceJoinsTheHomesMesh() throws Exception {
        String meshId = Cloud.createBlueMesh(homeId, "mesh").getMeshId();
        PairingDevice.enterPairing(PairingDevice.Mode.MESH, "DC:23:00:00:00:01", "pid-mesh", "Bulb");
        ScanDeviceBean advertised = new ScanDeviceBean();
        advertised.setUuid("DC:23:00:00:00:01");
        advertised.setAddress("DC:23:00:00:00:01");
        BleDevices.advertise(advertised, ScanType.MESH);
        List<TyActivatorScanDeviceBean> found = new ArrayList<>();
        TyActivatorScanService scan = ServiceManager.getInstance().findService(TyActivatorScanService.class.getName());
        TyActivatorScanKey key = scan.startScan(new ActivatorScanBuilder().setContext(context)
                .setScanTypeList(Collections.singletonList(TyActivatorScanType.BLUETOOTH))
                .setBluetoothScanTypeList(Collections.singletonList(ScanType.MESH)), new TyActivatorScanCallback() {
                    @Override public void onScanStarted() { }
                    @Override public void onScanFinished() { }
                    @Override public void onDeviceFound(TyActivatorScanDeviceBean deviceBean) { found.add(deviceBean); }
                    @Override public void onScanFailed(TyActivatorScanFailureBean failureBean) { }
                    @Override public void onDeviceUpdated(TyActivatorScanDeviceBean deviceBean) { }
                });
        idle();
        scan.stopScan(key);

        MeshListener listener = new MeshListener();
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setMeshSearchBeans(found).setActiveMode(TyDeviceActiveModeEnum.MESH_SUB).setListener(listener));
        idle();
        assertTrue(listener.finished);
        assertEquals(meshId, listener.bound.getMeshId());
        assertEquals(listener.bound.getDevId(), TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(0).getDevId());
        BleDevices.reset();
    }

    private static final class MeshListener extends Listener implements ITyMeshDeviceActiveListener {
        boolean finished;

        @Override public void onFinish() { finished = true; }
    }

    private static class Listener implements ITyDeviceActiveListener {
        String found;
        DeviceBean bound;
        TyDeviceActiveErrorBean error;

        @Override public void onFind(String devId) { found = devId; }
        @Override public void onBind(String devId) { }
        @Override public void onActiveSuccess(DeviceBean deviceBean) { bound = deviceBean; }
        @Override public void onActiveError(TyDeviceActiveErrorBean errorBean) { error = errorBean; }
        @Override public void onActiveLimited(TyDeviceActiveLimitBean limitBean) { }
    }
}
