// Stand-in for the GATT client of the BLE library bundled with the vendor SDK: connects to the
// devices that standin.ble.BleRadio holds, passes reads, writes and subscriptions to them, and
// posts every answer to the main looper, as a radio link would. Bond states come from Android's
// BluetoothDevice (Robolectric's Bluetooth shadows in tests).
package com.tuya.sdk.blelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.receiver.listener.BluetoothBondListener;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.ble.BleDeviceStandIn;
import standin.ble.BleRadio;

public class BleClient {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> connected = new CopyOnWriteArraySet<>();
    private final Map<String, BleNotifyResponse> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, Set<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final Set<BluetoothBondListener> bondListeners = new CopyOnWriteArraySet<>();
    private BroadcastReceiver bondReceiver;
    private final Context context;

    public BleClient(Context context) {
        this.context = context;
    }

    private static String key(String mac) {
        return mac == null ? "" : mac.toUpperCase();
    }

    private BleDeviceStandIn linked(String mac) {
        return connected.contains(key(mac)) ? BleRadio.find(mac) : null;
    }

    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        final BleDeviceStandIn device = BleRadio.find(mac);
        main.post(() -> {
            if (device == null) {
                response.onResponse(CODE_FAILED, null);
                return;
            }
            connected.add(key(mac));
            fireStatus(mac, STATUS_CONNECTED);
            response.onResponse(CODE_SUCCESS, new BleGattProfile(device.getServices()));
        });
    }

    public void disconnect(String mac) {
        if (connected.remove(key(mac))) {
            for (String k : subscriptions.keySet()) {
                if (k.startsWith(key(mac) + "/")) {
                    subscriptions.remove(k);
                }
            }
            main.post(() -> fireStatus(mac, STATUS_DISCONNECTED));
        }
    }

    /** BluetoothProfile.STATE_CONNECTED (2) while linked, else STATE_DISCONNECTED. */
    public int getConnectStatus(String mac) {
        return linked(mac) != null ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public int getBondState(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? BluetoothDevice.BOND_NONE : adapter.getRemoteDevice(mac).getBondState();
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        subscribe(mac, service, character, response);
    }

    public void indicate(String mac, UUID service, UUID character, BleNotifyResponse response) {
        subscribe(mac, service, character, response);
    }

    private void subscribe(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        final boolean ok = linked(mac) != null;
        if (ok) {
            subscriptions.put(key(mac) + "/" + service + "/" + character, response);
        }
        main.post(() -> response.onResponse(ok ? CODE_SUCCESS : CODE_FAILED));
    }

    public void read(String mac, UUID service, UUID character, final BleReadResponse response) {
        BleDeviceStandIn device = linked(mac);
        final byte[] value = device == null ? null : device.read(service, character);
        main.post(() -> response.onResponse(value == null ? CODE_FAILED : CODE_SUCCESS, value));
    }

    public void write(final String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        final BleDeviceStandIn device = linked(mac);
        main.post(() -> response.onResponse(device == null ? CODE_FAILED : CODE_SUCCESS));
        if (device != null) {
            device.write(service, character, value, (s, c, v) -> main.post(() -> {
                BleNotifyResponse r = subscriptions.get(key(mac) + "/" + s + "/" + c);
                if (r != null && linked(mac) != null) {
                    r.onNotify(mac, s, c, v);
                }
            }));
        }
    }

    public void readRssi(String mac, final BleReadRssiResponse response) {
        final boolean ok = linked(mac) != null;
        main.post(() -> response.onResponse(ok ? CODE_SUCCESS : CODE_FAILED, ok ? -60 : 0));
    }

    public void configMtu(String mac, final int mtu, final BleMtuResponse response) {
        final boolean ok = linked(mac) != null;
        main.post(() -> response.onResponse(ok ? CODE_SUCCESS : CODE_FAILED, ok ? mtu : 0));
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.computeIfAbsent(key(mac), k -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        Set<BleConnectStatusListener> set = statusListeners.get(key(mac));
        if (set != null) {
            set.remove(listener);
        }
    }

    private void fireStatus(String mac, int status) {
        Set<BleConnectStatusListener> set = statusListeners.get(key(mac));
        if (set != null) {
            for (BleConnectStatusListener l : set) {
                l.onConnectStatusChanged(mac, status);
            }
        }
    }

    /** Bond changes arrive as the system's ACTION_BOND_STATE_CHANGED broadcast. */
    public synchronized void registerBluetoothBondListener(BluetoothBondListener listener) {
        bondListeners.add(listener);
        if (bondReceiver == null && context != null) {
            bondReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    for (BluetoothBondListener l : bondListeners) {
                        l.onBondStateChanged(d == null ? null : d.getAddress(), state);
                    }
                }
            };
            context.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        }
    }

    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
        bondListeners.remove(listener);
    }
}
