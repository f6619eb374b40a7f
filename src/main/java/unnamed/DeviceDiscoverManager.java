/*
 * Coordinates device discovery scans through one app-wide instance. Scans run through
 * ActivatorScanner with scanListener, which stores each found or updated device in
 * discoveredDevices by unique id and forwards it to the optional scanCallback. It also calls the
 * pending response for each found device. A non-null response marks a scan in progress:
 * startScanWithTypes refuses to start while it is set, and onScanFinished, stopScan and a failed
 * realStartScan clear it. classifyDevices records whether Bluetooth-capable or lightning devices
 * were seen, and those flags then skip that kind of scan and decide whether openDiscoverPage
 * opens.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.activator.auto.ui.discover.fragment.AutoscanFragmentNew;
import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanFailureBean;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanKey;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanType;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.inter.TyActivatorScanCallback;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceDiscoverManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile DeviceDiscoverManager instance;
    /**
     * Within this class both flags are only ever set to true, by classifyDevices. Once a flag is
     * set, startScanWithTypes stops requesting that kind of scan.
     */
    public boolean scanFoundBluetooth = false;
    public boolean scanFoundLightning = false;
    public TyActivatorScanCallback scanCallback;
    public AutoscanFragmentNew autoscanFragment;
    /**
     * Keyed by unique id, so a device reported again replaces its earlier entry rather than adding
     * a duplicate.
     */
    public Map<String, TyActivatorScanDeviceBean> discoveredDevices = new HashMap();
    public IResponse response;
    public TyActivatorScanKey scanKey;
    public TyActivatorScanCallback scanListener = new TyActivatorScanCallback() {
        @Override
        public void onScanStarted() {
        }

        @Override
        public void onScanFinished() {
            Logger3.track("scanFinish", "ui_");
            // Clearing response here lets the next startScanWithTypes call go ahead.
            response = null;
        }

        @Override
        public void onDeviceUpdated(@NonNull TyActivatorScanDeviceBean deviceBean) {
            Logger3.track("deviceUpdate: " + deviceBean.toString(), "ui_");
            discoveredDevices.put(deviceBean.getUniqueId(), deviceBean);
            if (scanCallback != null) {
                scanCallback.onDeviceUpdated(deviceBean);
            }
        }

        @Override
        public void onDeviceFound(@NonNull TyActivatorScanDeviceBean deviceBean) {
            Logger3.track("deviceFound: " + deviceBean.toString(), "ui_");
            discoveredDevices.put(deviceBean.getUniqueId(), deviceBean);
            if (scanCallback != null) {
                scanCallback.onDeviceFound(deviceBean);
            }
            // response is called once per found device, not once per scan, and never for updates.
            if (response != null) {
                response.onResponse();
            }
        }

        @Override
        public void onScanFailed(@NonNull TyActivatorScanFailureBean failureBean) {
        }
    };

    public static DeviceDiscoverManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDiscoverManager.class) {
                if (instance == null) {
                    instance = new DeviceDiscoverManager();
                }
            }
        }

        return instance;
    }

    public final synchronized void clearDevices() {
        discoveredDevices.clear();
    }

    /**
     * Built on the first call and then reused, so every caller gets the same fragment.
     */
    public Fragment getFragment() {
        if (autoscanFragment == null) {
            autoscanFragment = new AutoscanFragmentNew();
        }
        return autoscanFragment;
    }

    public List<TyActivatorScanDeviceBean> getDeviceList() {
        // Returns a copy, so callers can iterate while scan callbacks keep changing the map.
        return new ArrayList<>(discoveredDevices.values());
    }

    public final Boolean isSupportedActivator(TyActivatorScanDeviceBean deviceBean) {
        // A null device, or one with no scan device types, is unsupported. Otherwise any one of
        // the seven listed activator modes is enough.
        if (deviceBean == null || deviceBean.getScanDeviceTypeList().isEmpty()) {
            return false;
        }

        List<TyDeviceActiveModeEnum> modeEnumList = deviceBean.getSupprotActivatorTypeList();
        return modeEnumList.contains(TyDeviceActiveModeEnum.SINGLE_BLE) || 
               modeEnumList.contains(TyDeviceActiveModeEnum.BLE_WIFI) || 
               modeEnumList.contains(TyDeviceActiveModeEnum.MESH_GW) || 
               modeEnumList.contains(TyDeviceActiveModeEnum.MESH_SUB) || 
               modeEnumList.contains(TyDeviceActiveModeEnum.ZIGBEE_SUB) || 
               modeEnumList.contains(TyDeviceActiveModeEnum.SIGMESH_SUB) || 
               modeEnumList.contains(TyDeviceActiveModeEnum.BLE_CAT1);
    }

    public synchronized void finishScan() {
        // With nothing discovered, the scan is left running; only a scan that found something is
        // stopped here.
        if (discoveredDevices.isEmpty()) {
            return;
        }

        stopScan();
        clearDevices();
    }

    public synchronized void classifyDevices() {
        List<TyActivatorScanDeviceBean> deviceList = new ArrayList<>(this.discoveredDevices.values());
        List<TyActivatorScanDeviceBean> lightningDeviceList = new ArrayList<>();
        Iterator devIt = deviceList.iterator();

        while (devIt.hasNext()) {
            TyActivatorScanDeviceBean deviceBean = (TyActivatorScanDeviceBean) devIt.next();
            if (isSupportedActivator(deviceBean)) {
                this.scanFoundBluetooth = true;
            }
            if (deviceBean.getSupprotActivatorTypeList().contains(TyDeviceActiveModeEnum.LIGHTNING)) {
                this.scanFoundLightning = true;
                lightningDeviceList.add(deviceBean);
            }
        }

        if (this.scanFoundLightning && !lightningDeviceList.isEmpty()) {
            // Found lightning devices are handed over to cancel their lightning search before the
            // whole scan is stopped.
            ActivatorService.INSTANCE.cancelLightningSearch(lightningDeviceList);
        }
        // stopScan also empties discoveredDevices, so openDiscoverPage must be called before this
        // to see any devices.
        stopScan();
    }

    public void openDiscoverPage(Activity activity) {
        // Opens only when something was found, an activity is given, and at least one of the two
        // kinds is still unfound.
        if (!this.discoveredDevices.isEmpty() && activity != null && 
                (!this.scanFoundBluetooth || !this.scanFoundLightning)) {
            TyDeviceDiscoverActivity.tf(activity);
        }
    }

    public final void realStartScan(boolean shouldScanBluetooth, boolean shouldScanLightning, List<ScanType> scanTypes) {
        ActivatorScanBuilder builder = new ActivatorScanBuilder();
        // With neither kind requested no scan starts, and response is reset so a later start is
        // not blocked.
        if (!shouldScanBluetooth && !shouldScanLightning) {
            Log.e("TyDeviceDiscoverManager", "realStartScan: start failure");
            response = null;
            return;
        }

        List<TyActivatorScanType> scanTypeList = new ArrayList();
        // Bluetooth is requested only if it is also supported, switched on and fine location
        // permission is granted.
        if (shouldScanBluetooth && BluetoothSupport.isSupported() && BluetoothSupport.isEnabled() && 
                PermissionUtils.checkPermission("android.permission.ACCESS_FINE_LOCATION", TuyaSdk.getApplication())) {
            scanTypeList.add(TyActivatorScanType.BLUETOOTH);
        }
        List<String> lightningIdList = new ArrayList();
        if (shouldScanLightning) {
            TokenManager tokenManager = TokenManager.INSTANCE;
            // Configured lightning ids take priority. The default ids are used only when the
            // configured list is empty, and with no ids at all no lightning scan type is added.
            List<String> lightningIds = tokenManager.getConfig().getLightningIds();
            if (!lightningIds.isEmpty()) {
                lightningIdList.addAll(lightningIds);
            } else {
                lightningIds = tokenManager.getConfig().getDefaultLightningIds();
                if (!lightningIds.isEmpty()) {
                    lightningIdList.addAll(lightningIds);
                }
            }
        }

        if (!lightningIdList.isEmpty()) {
            scanTypeList.add(TyActivatorScanType.LIGHTNING);
            builder.setLightningIdList(lightningIdList);
        }
        builder.setScanTypeList(scanTypeList);
        if (scanTypeList.contains(TyActivatorScanType.BLUETOOTH)) {
            // A null or empty scanTypes falls back to the ScanConfig defaults.
            if (scanTypes == null || scanTypes.isEmpty()) {
                builder.setBluetoothScanTypeList(ScanConfig.getScanTypes());
            } else {
                builder.setBluetoothScanTypeList(scanTypes);
            }
        }

        // 120000 ms is a two-minute timeout. The returned key is kept so stopScan can stop this
        // scan.
        builder.setMillisTimeout(120000L);
        scanKey = ActivatorScanner.INSTANCE.startScan(builder, scanListener);
    }

    public void setScanCallback(TyActivatorScanCallback callback) {
        scanCallback = callback;
    }

    public void clearScanCallback() {
        scanCallback = null;
    }

    /**
     * Sets response without the in-progress check used by startScanWithTypes. It scans only for
     * the single QR Bluetooth type and starts nothing when Bluetooth cannot be used.
     */
    public void startQrScan(IResponse response) {
        this.response = response;

        if (BluetoothSupport.isSupported() && BluetoothSupport.isEnabled() && 
                PermissionUtils.checkPermission("android.permission.ACCESS_FINE_LOCATION", TuyaSdk.getApplication())) {
            List<ScanType> scanTypes = new ArrayList<>();
            scanTypes.add(ScanType.SINGLE_QR);
            scanKey = ActivatorScanner.INSTANCE.startBleScan(120000L, scanTypes, scanListener);
        }
    }

    public void startScan(IResponse response) {
        startScanWithTypes(response, ScanConfig.getScanTypes());
    }

    public synchronized void startScanWithTypes(IResponse response, List<ScanType> scanTypes) {
        if (this.response != null) {
            Log.d("TyDeviceDiscoverManager", "is in Scanning");
            return;
        }
        this.response = response;

        // Each kind is requested only if classifyDevices has not already found it. Bluetooth also
        // needs support, the adapter switched on and location permission.
        realStartScan(
            BluetoothSupport.isSupported() && BluetoothSupport.isEnabled() && 
                PermissionUtils.checkPermission("android.permission.ACCESS_FINE_LOCATION", TuyaSdk.getApplication()) &&
                !scanFoundBluetooth,
            !scanFoundLightning,
            scanTypes
        );
    }

    public void stopScan() {
        Log.d("TyDeviceDiscoverManager", "---------- stopScan ---------");
        // Resets all per-scan state: the in-progress marker, the running scan, the forwarding
        // callback and the found devices.
        this.response = null;
        ActivatorScanner.INSTANCE.stopScan(scanKey);
        clearScanCallback();
        clearDevices();
    }
}
