package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.activator.core.api.service.TyActivatorScanService;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.BleDevices;
import standin.device.PairingDevice;
import unnamed.ActivatorBuilder;
import unnamed.ActivatorScanBuilder;
import unnamed.ActivatorService;
import kotlin.Unit;
import unnamed.ServiceManager;
import unnamed.TokenModel;

/** The pairing scan service: what its scanners find is listed; a gateway lets Zigbee sub-devices join, a router gateway pairs the Wi-Fi devices near it, and a lightning search's find is activated. */
@RunWith(RobolectricTestRunner.class)
public class PairingScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TyActivatorScanService scan = ServiceManager.getInstance().findService(TyActivatorScanService.class.getName());
    private final List<TyActivatorScanDeviceBean> found = new ArrayList<>();
    private final List<TyActivatorScanFailureBean> failed = new ArrayList<>();
    private final List<TyActivatorScanDeviceBean> updated = new ArrayList<>();
    private long homeId;

    private final TyActivatorScanCallback callback = new TyActivatorScanCallback() {
        @Override public void onScanStarted() { }
        @Override public void onScanFinished() { }
        @Override public void onDeviceFound(TyActivatorScanDeviceBean deviceBean) { found.add(deviceBean); }
        @Override public void onScanFailed(TyActivatorScanFailureBean failureBean) { failed.add(failureBean); }
        @Override public void onDeviceUpdated(TyActivatorScanDeviceBean deviceBean) { updated.add(deviceBean); }
    };

    @Before
    public void currentHome() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        BleDevices.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        AbsFamilyService family = ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        family.O1(homeId, "Home");
    }

    @After
    public void nothingAround() {
        PairingDevice.reset();
        BleDevices.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScanListsTheLanGatewayAndTheBleDeviceOfTheAskedKind() {
        PairingDevice.enterPairing(PairingDevice.Mode.LAN, "gw-1", "pid-gw", "Hub");
        ScanDeviceBean ble = new ScanDeviceBean();
        ble.setUuid("ble-1");
        ble.setAddress("AA:BB");
        BleDevices.advertise(ble, ScanType.SINGLE);
        ScanDeviceBean mesh = new ScanDeviceBean();
        mesh.setUuid("mesh-1");
        BleDevices.advertise(mesh, ScanType.SIG_MESH);

        TyActivatorScanKey key = scan.startScan(new ActivatorScanBuilder().setContext(context)
                .setScanTypeList(Arrays.asList(TyActivatorScanType.LOCAL_GATEWAY, TyActivatorScanType.BLUETOOTH))
                .setBluetoothScanTypeList(Collections.singletonList(ScanType.SINGLE)), callback);
        idle();
        scan.stopScan(key);

        List<String> ids = new ArrayList<>();
        String mac = null;
        for (TyActivatorScanDeviceBean bean : found) {
            ids.add(bean.getUniqueId());
            if ("ble-1".equals(bean.getUniqueId())) {
                mac = bean.getMac();
            }
        }
        Collections.sort(ids);
        assertEquals(Arrays.asList("ble-1", "gw-1"), ids);
        assertEquals("AA:BB", mac);
    }

    @Test
    public void aBoundGatewayLetsAZigbeeSubDeviceJoinTheHome() throws Exception {
        DeviceBean gateway = new DeviceBean();
        gateway.setIsOnline(true);
        String gwId = Cloud.addDevice(homeId, gateway).getDevId();
        PairingDevice.enterPairing(PairingDevice.Mode.ZIGBEE, "zb-1", "pid-sensor", "Sensor");

        TyActivatorScanKey key = scan.startScan(new ActivatorScanBuilder().setContext(context).setGwId(gwId)
                .setScanTypeList(Collections.singletonList(TyActivatorScanType.SUB)), callback);
        idle();
        scan.stopScan(key);

        assertTrue(failed.isEmpty());
        assertEquals(1, found.size());
        DeviceBean sub = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(1);
        assertEquals(found.get(0).getUniqueId(), sub.getDevId());
        assertEquals(gwId, sub.getParentId());
    }

    @Test
    public void aRouterGatewayPairsTheDeviceNearItIntoTheHome() throws Exception {
        DeviceBean router = new DeviceBean();
        router.setIsOnline(true);
        String routerId = Cloud.addDevice(homeId, router).getDevId();
        PairingDevice.enterPairing(PairingDevice.Mode.ROUTER, "uuid-plug", "pid-plug", "Plug");
        String[] token = new String[1];
        new TokenModel(context).requestToken(t -> {
            token[0] = t;
            return Unit.INSTANCE;
        }, null);
        idle();

        TyActivatorScanKey key = scan.startScan(new ActivatorScanBuilder().setContext(context).setToken(token[0])
                .setGwRouterIdList(Collections.singletonList(routerId))
                .setScanTypeList(Collections.singletonList(TyActivatorScanType.GW_ROUTER)), callback);
        idle();
        scan.stopScan(key);

        assertTrue(failed.isEmpty());
        assertEquals("uuid-plug", updated.get(0).getUuid());
        assertEquals("uuid-plug", TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(1).getUuid());
    }

    @Test
    public void aDeviceFoundByALightningSearchIsActivatedIntoTheHome() throws Exception {
        DeviceBean bound = new DeviceBean();
        bound.setIsOnline(true);
        String boundId = Cloud.addDevice(homeId, bound).getDevId();
        PairingDevice.enterPairing(PairingDevice.Mode.LIGHTNING, "uuid-light", "pid-light", "Light");
        TyActivatorScanKey key = scan.startScan(new ActivatorScanBuilder().setContext(context)
                .setLightningIdList(Collections.singletonList(boundId))
                .setScanTypeList(Collections.singletonList(TyActivatorScanType.LIGHTNING)), callback);
        idle();
        scan.stopScan(key);
        assertEquals("uuid-light", found.get(0).getUniqueId());

        DeviceBean[] activated = new DeviceBean[1];
        ActivatorService.INSTANCE.getActiveManager().startActive(new ActivatorBuilder().setContext(context)
                .setLightningSearchBeans(found).setActiveMode(TyDeviceActiveModeEnum.LIGHTNING).setListener(new ITyDeviceActiveListener() {
                    @Override public void onFind(String devId) { }
                    @Override public void onBind(String devId) { }
                    @Override public void onActiveSuccess(DeviceBean deviceBean) { activated[0] = deviceBean; }
                    @Override public void onActiveError(TyDeviceActiveErrorBean errorBean) { }
                    @Override public void onActiveLimited(TyDeviceActiveLimitBean limitBean) { }
                }));
        idle();
        assertEquals("uuid-light", activated[0].getUuid());
        assertEquals(activated[0].getDevId(), TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).get(1).getDevId());
    }
}
