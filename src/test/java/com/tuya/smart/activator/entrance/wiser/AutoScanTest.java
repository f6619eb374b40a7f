package com.tuya.smart.activator.entrance.wiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.auto.ui.lightning.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.lightning.activity.ScanConfigFindDeviceActivity;
import com.tuya.smart.activator.auto.ui.lightning.adapter.ScanConfigFindDeviceAdapter;
import com.tuya.smart.activator.entrance.R;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.view.classic.fragment.WiserFamilyClassicDeviceListFragment;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.BleDevices;
import standin.device.PairingDevice;
import unnamed.HomeViewIds;
import unnamed.ResId;
import unnamed.ServiceManager;

/**
 * The auto-scan page hosts the registered service's search page; starting the search swaps the permission checks for the
 * searching view, lists a BLE device it hears, and Next pairs it into the home. It is the add-device page (route
 * config_device) of the home screen: a Wi-Fi device in pairing mode that the home's devices hear is found and joins the home,
 * and so do Zigbee sub-devices that join the home's gateway.
 */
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

    /** Twelve BLE devices found fill the page's free spots; back on the page after a pause, the search runs again. */
    @Test
    public void aPageFullOfFoundDevicesStillSearchesAgainAfterAPause() throws Exception {
        Cloud.reset();
        BleDevices.reset();
        Cloud.addUser("61", "user@example.com", "secret1");
        Cloud.login("61", "user@example.com", "secret1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (int i = 1; i <= 12; i++) {
            BleDevices.advertise(lock(i), ScanType.SINGLE);
        }
        ActivityController<SearchConfigActivity> page = Robolectric.buildActivity(SearchConfigActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SearchConfigFragment fragment = (SearchConfigFragment) ((TyAutoScanActivatorService) ServiceManager.getInstance()
                .findService(TyAutoScanActivatorService.class.getName())).getFragment();
        fragment.requireView().findViewById(R.id.tvStartSearch).performClick();
        waitForDevices(fragment, 12);
        Thread.sleep(500);

        page.pause();
        BleDevices.advertise(lock(13), ScanType.SINGLE);
        page.resume();
        waitForDevices(fragment, 13);
        assertEquals(13, fragment.getDeviceCount());
        page.destroy();
        BleDevices.reset();
    }

    private static ScanDeviceBean lock(int i) {
        ScanDeviceBean advertised = new ScanDeviceBean();
        advertised.setUuid("uuid-" + i);
        advertised.setProductId("pid-lock");
        advertised.setName("Lock " + i);
        advertised.setDeviceType(9);
        return advertised;
    }

    private static void waitForDevices(SearchConfigFragment fragment, int count) throws InterruptedException {
        for (int i = 0; i < 100 && fragment.getDeviceCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home screen's add button opens the search, which is started: the search page 15 s later. */
    private static ActivityController<SearchConfigActivity> search(ActivityController<FamilyHomeActivity> home) {
        home.get().findViewById(HomeViewIds.tv_add_device).performClick();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SearchConfigActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<SearchConfigActivity> page = Robolectric.buildActivity(SearchConfigActivity.class, opened).setup();
        HomeScreens.settle();
        TyAutoScanActivatorService service = (TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName());
        service.getFragment().requireView().findViewById(R.id.tvStartSearch).performClick();
        for (int i = 0; i < 30; i++) {
            HomeScreens.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return page;
    }

    /** Ann's home Loft in the cloud, with the room Study and an online Zigbee and Wi-Fi gateway, Hub. */
    private static HomeBean loftWithHub() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Loft", 0, 0, "", List.of("Study"));
        DeviceBean hub = new DeviceBean();
        hub.setName("Hub");
        hub.setIsOnline(true);
        ProductBean gateway = new ProductBean();
        gateway.setCapability(ProductBean.CAP_ZIGBEE | ProductBean.CAP_WIFI);
        hub.setProductBean(gateway);
        Cloud.addDevice(home.getHomeId(), hub);
        Cloud.logout();
        return home;
    }

    @Test
    public void theHomesAddButtonFindsAWifiDeviceInPairingModeWhichJoinsTheHome() throws Exception {
        HomeBean home = loftWithHub();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.logIn("ann@example.com", "Secret1!");

        // No device in pairing mode: after a while the page says so and offers no Next.
        ActivityController<SearchConfigActivity> page = search(homeScreen);
        View root = ((TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName())).getFragment().requireView();
        assertEquals(page.get().getString(R.string.ty_activator_ezSearch_tips), ((TextView) root.findViewById(R.id.tvConfigWifiTip)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.btnNext).getVisibility());
        page.pause().stop().destroy();

        // A light reset into pairing mode is heard by the hub: Next binds it into the home.
        PairingDevice.enterPairing(PairingDevice.Mode.LIGHTNING, "uuid-light", "pid-light", "Light");
        page = search(homeScreen);
        root = ((TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName())).getFragment().requireView();
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.flDevices)).getChildCount());
        root.findViewById(R.id.btnNext).performClick();
        Intent bind = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(LightningDeviceBindActivity.class.getName(), bind.getComponent().getClassName());
        ActivityController<LightningDeviceBindActivity> bindPage = Robolectric.buildActivity(LightningDeviceBindActivity.class, bind).setup();
        HomeScreens.settle();
        bindPage.get().findViewById(unnamed.R.id.tv_active_done).performClick();
        assertTrue(bindPage.get().isFinishing());
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId());
        assertEquals(2, devices.size());
        assertEquals("uuid-light", devices.get(1).getUuid());
        bindPage.destroy();
        page.destroy();
        HomeScreens.close(homeScreen);
        PairingDevice.reset();
    }

    /** Two BLE-first Wi-Fi devices are heard: the found page lists them as one row, whose add button pairs the selected one into the home. */
    @Test
    public void theFoundPagesRowOfBleFirstWifiDevicesPairsTheSelectedOne() throws Exception {
        Cloud.reset();
        PairingDevice.reset();
        BleDevices.reset();
        Cloud.startSession(Cloud.addUser("61", "user@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", null).getHomeId();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (int i = 1; i <= 2; i++) {
            PairingDevice.enterPairing(PairingDevice.Mode.BLE, "uuid-plug-" + i, "pid-plug", "Plug " + i);
            ScanDeviceBean advertised = new ScanDeviceBean();
            advertised.setUuid("uuid-plug-" + i);
            advertised.setProductId("pid-plug");
            advertised.setName("Plug " + i);
            advertised.setDeviceType(19);
            BleDevices.advertise(advertised, ScanType.SINGLE);
        }
        ActivityController<FamilyHomeActivity> homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        HomeScreens.settle();
        ActivityController<SearchConfigActivity> page = search(homeScreen);
        ((TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName()))
                .getFragment().requireView().findViewById(R.id.btnNext).performClick();
        ActivityController<ScanConfigFindDeviceActivity> found = HomeScreens.open(shadowOf(page.get()).getNextStartedActivity());
        RecyclerView rows = found.get().findViewById(unnamed.R.id.rv_recycler_devs);
        ((ScanConfigFindDeviceAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0)).addButton.performClick();
        HomeScreens.settle();

        Intent bind = shadowOf(found.get()).getNextStartedActivity();
        assertNotNull(bind);
        assertEquals(FreeScanDeviceBindActivity.class.getName(), bind.getComponent().getClassName());
        ActivityController<FreeScanDeviceBindActivity> bindPage = HomeScreens.open(bind);
        HomeScreens.settle();
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        assertEquals(1, devices.size());
        assertTrue(devices.get(0).getUuid().startsWith("uuid-plug-"));
        HomeScreens.close(bindPage);
        HomeScreens.close(found);
        page.destroy();
        HomeScreens.close(homeScreen);
        PairingDevice.reset();
        BleDevices.reset();
    }

    /**
     * From the launcher: two Zigbee sub-devices that join the hub are found, added from the found page's gateway row
     * and put in the room Study on the success page; once it is done, the found page closes and both stay in the home,
     * their cards on Study's page at once, with no pull to refresh.
     */
    @Test
    public void zigbeeSubDevicesAddedThroughTheHubShowOnTheirRoomsPage() throws Exception {
        HomeBean home = loftWithHub();
        PairingDevice.enterPairing(PairingDevice.Mode.ZIGBEE, "zb-1", "pid-sensor", "Door sensor");
        PairingDevice.enterPairing(PairingDevice.Mode.ZIGBEE, "zb-2", "pid-sensor", "Motion sensor");
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("ann@example.com", "Secret1!");
        ActivityController<SearchConfigActivity> page = search(homeScreen);
        ((TyAutoScanActivatorService) ServiceManager.getInstance().findService(TyAutoScanActivatorService.class.getName()))
                .getFragment().requireView().findViewById(R.id.btnNext).performClick();
        ActivityController<ScanConfigFindDeviceActivity> found = HomeScreens.open(shadowOf(page.get()).getNextStartedActivity());
        RecyclerView rows = found.get().findViewById(unnamed.R.id.rv_recycler_devs);
        ((ScanConfigFindDeviceAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0)).addButton.performClick();
        HomeScreens.settle();
        ActivityController<BindSuccessActivity> success = HomeScreens.open(shadowOf(found.get()).getNextStartedActivity());
        ArrayList<View> studyTags = new ArrayList<>();
        success.get().getWindow().getDecorView().findViewsWithText(studyTags, "Study", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, studyTags.size());
        studyTags.forEach(View::performClick);
        success.get().findViewById(ResId.tvComplete).performClick();
        HomeScreens.settle();
        assertTrue(found.get().isFinishing());
        HomeScreens.close(success);
        HomeScreens.close(found);
        page.destroy();
        assertEquals(3, TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).size());
        View study = ((WiserFamilyClassicDeviceListFragment) homeScreen.get().getSupportFragmentManager()
                .findFragmentByTag(FamilyHomeActivity.TAB_DEVICE)).homeManager.getAdapter().getItemView(1);
        HomeScreens.passUntil(() -> HomeScreens.card(study, "Door sensor") != null && HomeScreens.card(study, "Motion sensor") != null);
        assertNotNull(HomeScreens.card(study, "Door sensor"));
        assertNotNull(HomeScreens.card(study, "Motion sensor"));
        HomeScreens.close(homeScreen);
        PairingDevice.reset();
    }
}
