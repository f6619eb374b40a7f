package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.Arrays;
import java.util.Collections;

/**
 * Opens the add-device page for a home (the "config_device" route, as the security pages open it),
 * and the home page's discovery of nearby devices not yet paired.
 */
public final class DeviceListenerRegistry {
    private static final DeviceListenerRegistry INSTANCE = new DeviceListenerRegistry();
    private boolean found;
    private IResponse scanListener;
    private static ITuyaDeviceActiveListener activeListener;

    private DeviceListenerRegistry() {
    }

    public static DeviceListenerRegistry getInstance() {
        return INSTANCE;
    }

    /** Scans for advertising BLE devices for 10 s; the response hears of each one found. */
    public void startScan(IResponse response) {
        TuyaPluginFacade.INSTANCE.getBleManager().startLeScan(10000, Collections.singletonList(ScanType.SINGLE), bean -> {
            found = true;
            response.onResponse();
        });
    }

    /**
     * The home page's auto discovery: scans for the given kinds of unpaired devices and tells the
     * listener of each one found; the listener in place before is replaced.
     */
    public void addScanListener(IResponse response, ScanType... types) {
        scanListener = response;
        TuyaPluginFacade.INSTANCE.getBleManager().startLeScan(10000, Arrays.asList(types), bean -> {
            found = true;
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
    }

    /** Offers to pair what the scan found (the "scan_device_bind" page). */
    public void showDiscoveredDevices(Activity activity) {
        if (found && activity != null) {
            found = false;
            SchemeNavigator.openRoute(SchemeNavigator.createRoute(activity, "scan_device_bind"));
        }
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
