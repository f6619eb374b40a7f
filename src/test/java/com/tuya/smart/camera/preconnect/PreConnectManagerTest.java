package com.tuya.smart.camera.preconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.Cameras;
import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class PreConnectManagerTest {
    private long homeId;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cameras.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        homeId = home.getHomeId();
        for (String id : new String[]{"A", "B", "C", "D", "OFF", "BAT"}) {
            DeviceBean camera = new DeviceBean();
            camera.setDevId(id);
            camera.setName("Camera " + id);
            camera.setIsOnline(!id.equals("OFF"));
            Cloud.addDevice(homeId, camera);
        }
        Cameras.setLowPower("BAT", true);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void enteringAPanelPreConnectsItsCameraWhenTheCloudAllowsIt() throws Exception {
        PreConnectManager manager = new PreConnectManager();
        manager.homeId = homeId;
        manager.onEnterPanel("A");
        await(() -> Cameras.preConnected().contains("A") && !manager.getDevIds().isEmpty());
        assertEquals(List.of("A"), manager.getDevIds());
    }

    @Test
    public void nothingIsPreConnectedWhenTheCloudTurnsItOff() throws Exception {
        Cameras.setPreConnectEnabled(false);
        PreConnectManager manager = new PreConnectManager();
        manager.homeId = homeId;
        manager.onEnterPanel("A");
        await(() -> Boolean.FALSE.equals(manager.p2pStatus));
        HomeScreens.settle();
        assertEquals(Set.of(), Cameras.preConnected());
    }

    @Test
    public void keepsTheThreeNewestCamerasAndStoresThemForTheHome() {
        PreConnectManager manager = new PreConnectManager();
        manager.homeId = homeId;
        for (String id : new String[]{"A", "B", "C", "D"}) {
            manager.tryPreConnect(homeId, List.of(id).iterator());
        }
        assertEquals(List.of("B", "C", "D"), manager.getDevIds());
        assertEquals(Set.of("B", "C", "D"), Cameras.preConnected());
        assertEquals("[\"B\",\"C\",\"D\"]", manager.getCacheStore().getString("preConnectCache" + homeId, null));

        // Using B again makes it the newest.
        manager.tryPreConnect(homeId, List.of("B").iterator());
        assertEquals(List.of("C", "D", "B"), manager.getDevIds());
    }

    @Test
    public void skipsOfflineAndBatteryCamerasAndStopsAtTheFirstConnection() {
        PreConnectManager manager = new PreConnectManager();
        manager.homeId = homeId;
        manager.tryPreConnect(homeId, List.of("OFF", "BAT", "C", "D").iterator());
        assertEquals(List.of("C"), manager.getDevIds());
        assertEquals(Set.of("C"), Cameras.preConnected());

        // A run started for another home stops once the home has changed.
        manager.tryPreConnect(homeId + 1, List.of("D").iterator());
        assertEquals(List.of("C"), manager.getDevIds());
    }

    @Test
    public void aRemovedCameraIsClosedAndDroppedFromTheStore() throws Exception {
        PreConnectManager manager = new PreConnectManager();
        manager.homeId = homeId;
        manager.tryPreConnect(homeId, List.of("A").iterator());
        manager.tryPreConnect(homeId, List.of("B").iterator());
        TuyaHomeSdk.newDeviceInstance("A").removeDevice(new IResultCallback() {
            @Override public void onError(String code, String error) { }
            @Override public void onSuccess() { }
        });
        await(() -> !Cameras.preConnected().contains("A"));
        await(() -> "[\"B\"]".equals(manager.getCacheStore().getString("preConnectCache" + homeId, null)));
        assertEquals(List.of("B"), manager.getDevIds());
    }
}
