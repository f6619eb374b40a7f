package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.android.ble.api.ScanType;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the add-device page for a home (the "config_device" route, as the security pages open it),
 * and the home page's discovery of nearby devices not yet paired.
 */
public final class DeviceListenerRegistry {
    private static final DeviceListenerRegistry INSTANCE = new DeviceListenerRegistry();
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
     * The home page's auto discovery: scans, through DeviceDiscoverManager, for the given kinds of
     * unpaired devices and tells the listener of each one found.
     */
    public void addScanListener(IResponse response, ScanType... types) {
        DeviceDiscoverManager.getInstance().startScanWithTypes(response, Arrays.asList(types));
    }

    /** Stops the auto discovery of that listener. */
    public void removeScanListener(IResponse response) {
        if (DeviceDiscoverManager.getInstance().response == response) {
            stopScan();
        }
    }

    public void stopScan() {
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

    /** Pairing added these devices and put them in their rooms: the home page's listener hears both. */
    public static void notifyDevicesAdded(List<String> devIds) {
        if (activeListener != null) {
            activeListener.onDevicesAdd(devIds);
            activeListener.onRoomDataUpdate();
        }
    }

    public static void openAddDevice(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "config_device", bundle));
    }
}
