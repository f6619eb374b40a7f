package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.Arrays;

/**
 * Opens the add-device page for a home (the "config_device" route, as the security pages open it),
 * and the home page's discovery of nearby devices not yet paired.
 */
public final class DeviceListenerRegistry {
    private static final DeviceListenerRegistry INSTANCE = new DeviceListenerRegistry();
    private IResponse scanListener;
    private static ITuyaDeviceActiveListener activeListener;

    private DeviceListenerRegistry() {
    }

    public static DeviceListenerRegistry getInstance() {
        return INSTANCE;
    }

    /** The home page's discovery of nearby devices, run by DeviceDiscoverManager; the response hears of each one found. */
    public void startScan(IResponse response) {
        DeviceDiscoverManager.getInstance().startScan(response);
    }

    /**
     * The home page's auto discovery: scans for the given kinds of unpaired devices and tells the
     * listener of each one found; the listener in place before is replaced.
     */
    public void addScanListener(IResponse response, ScanType... types) {
        scanListener = response;
        TuyaPluginFacade.INSTANCE.getBleManager().startLeScan(10000, Arrays.asList(types), bean -> {
            if (scanListener != null) {
                scanListener.onResponse();
            }
        });
    }

    /** Stops the auto discovery of that listener. */
    public void removeScanListener(IResponse response) {
        if (scanListener == response) {
            scanListener = null;
            stopScan();
        }
    }

    public void stopScan() {
        TuyaPluginFacade.INSTANCE.getBleManager().stopLeScan();
        DeviceDiscoverManager.getInstance().stopScan();
    }

    /** Shows what the discovery found (DeviceDiscoverManager's discovery page). */
    public void showDiscoveredDevices(Activity activity) {
        DeviceDiscoverManager.getInstance().openDiscoverPage(activity);
    }

    /** The home page's listener for what pairing reports (null: none). */
    public static void setListener(ITuyaDeviceActiveListener listener) {
        activeListener = listener;
    }

    public static void openAddDevice(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "config_device", bundle));
    }
}
