// Stand-in for the BLE scanner bundled with the vendor SDK (com.tuya.sdk.blescan): scans the
// device stand-ins of standin.ble.BleRadio.
// A request runs for its duration: each device on the air is reported once when the scan starts,
// then the scan stops; removing a request before that cancels it.
package com.tuya.sdk.blescan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.ble.BleDeviceStandIn;
import standin.ble.BleRadio;

public class TuyaBleScanner {

    private static TuyaBleScanner instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<ScanRequest> running = new CopyOnWriteArraySet<>();

    public static synchronized TuyaBleScanner newInstance(Context context) {
        if (instance == null) {
            instance = new TuyaBleScanner();
        }
        return instance;
    }

    public void addScanRequest(final ScanRequest request) {
        if (!running.add(request)) {
            return;
        }
        main.post(() -> {
            if (!running.contains(request)) {
                return;
            }
            request.response.onScanStart();
            for (BleDeviceStandIn d : BleRadio.all()) {
                ScanLeBean bean = new ScanLeBean();
                bean.name = d.getName();
                bean.address = d.getAddress();
                bean.rssi = d.getRssi();
                bean.scanRecord = d.getScanRecord();
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                bean.device = adapter == null ? null : adapter.getRemoteDevice(d.getAddress());
                request.response.onDeviceFounded(bean);
            }
        });
        main.postDelayed(() -> {
            if (running.remove(request)) {
                request.response.onScanStop();
            }
        }, request.duration);
    }

    public void removeScanRequest(ScanRequest request) {
        if (running.remove(request)) {
            request.response.onScanCancel();
        }
    }
}
