// Stand-in for the BLE devices around the phone: a run or a test lets a device advertise (as the
// vendor BLE SDK reports it, with its kind of advertisement); a scan of the SDK's BLE manager hears
// each device of the asked kinds until it stops or times out. A bound device may also have a
// Bluetooth classic part (audio) at an address, which the phone bonds with. A device also keeps the
// timers that the app writes to it over the transparent data channel (frames of unnamed.BleProtocolUtil:
// set or delete a timer) and answers each frame with its command and a status byte, 0 for done.
// A connected device takes a firmware file the app sends it: it reports its progress, then runs the
// new version, which the cloud (standin.cloud.OtaCloudApis) then offers it no longer; a new Bluetooth
// module firmware (type 0) is the device's version (verSw) in the cloud from then on.
// Callbacks run on the main looper.
package standin.device;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.ITuyaBeaconManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.DeviceDataBean;
import com.tuya.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.smart.android.ble.api.OnBleToDeviceListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.LeScanResponse;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.ITuyaThirdProtocolSupport;
import com.tuya.smart.android.ble.bean.ThirdDpsUpdate;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BleDevices implements ITuyaBlePlugin, ITuyaBeaconManager, ITuyaBleManager, ITuyaBleOperator, ITuyaThirdProtocolSupport {
    private static final Map<ScanDeviceBean, ScanType> advertising = new LinkedHashMap<>();
    /** Bluetooth classic addresses of bound devices, by device id, and the addresses bonded. */
    private static final Map<String, String> classic = new LinkedHashMap<>();
    private static final List<String> bonded = new ArrayList<>();
    /** The bound devices that the app asked to keep connected. */
    private static final List<String> connected = new ArrayList<>();
    /** The timers each device holds: by device id, the timer's "HH:mm" (UTC) by timer id. */
    private static final Map<String, Map<String, String>> timers = new LinkedHashMap<>();
    private static final List<OnBleToDeviceListener> respListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LeScanResponse response;
    private final Runnable stopper = this::stopLeScan;

    /** A mesh device's advertisement carries its mesh data: its MAC (its address). */
    public static synchronized void advertise(ScanDeviceBean bean, ScanType type) {
        if ((type == ScanType.MESH || type == ScanType.SIG_MESH) && bean.getData() == null) {
            bean.setData(new com.alibaba.fastjson.JSONObject().fluentPut("macAdress", bean.getAddress()).toJSONString());
        }
        advertising.put(bean, type);
    }

    /** The bound device devId has a Bluetooth classic part at mac. */
    public static synchronized void classic(String devId, String mac) {
        classic.put(devId, mac);
    }

    public static synchronized boolean isBonded(String mac) {
        return bonded.contains(mac);
    }

    public static synchronized void reset() {
        advertising.clear();
        classic.clear();
        bonded.clear();
        connected.clear();
        timers.clear();
        respListeners.clear();
    }

    /** The timers that the device holds, "HH:mm" in UTC by timer id. */
    public static synchronized Map<String, String> timers(String devId) {
        Map<String, String> held = timers.get(devId);
        return held == null ? new LinkedHashMap<>() : new LinkedHashMap<>(held);
    }

    /** Frames: [command][id length][id] then, to set, [hour][minute][repeat days][on]; 1 sets, 2 deletes. */
    private static synchronized byte receive(String devId, byte[] data) {
        if (data == null || data.length < 2 || data.length < 2 + data[1]) {
            return 1;
        }
        String id = new String(data, 2, data[1], StandardCharsets.UTF_8);
        Map<String, String> held = timers.computeIfAbsent(devId, k -> new LinkedHashMap<>());
        int at = 2 + data[1];
        if (data[0] == 1 && data.length >= at + 4 && data[at] < 24 && data[at + 1] < 60) {
            held.put(id, String.format(java.util.Locale.US, "%02d:%02d", data[at], data[at + 1]));
            return 0;
        }
        if (data[0] == 2) {
            return (byte) (held.remove(id) == null ? 2 : 0);
        }
        return 1;
    }

    @Override
    public void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener listener) {
        byte status = receive(devId, data);
        DeviceDataBean answer = new DeviceDataBean();
        answer.setData(new byte[]{data == null || data.length == 0 ? 0 : data[0], status});
        handler.post(() -> {
            if (listener != null) {
                listener.onSuccess();
            }
            List<OnBleToDeviceListener> listeners;
            synchronized (BleDevices.class) {
                listeners = new ArrayList<>(respListeners);
            }
            for (OnBleToDeviceListener l : listeners) {
                l.onReceive(devId, answer);
            }
        });
    }

    @Override
    public void registerBleRespListener(OnBleToDeviceListener listener) {
        synchronized (BleDevices.class) {
            if (!respListeners.contains(listener)) {
                respListeners.add(listener);
            }
        }
    }

    @Override
    public void unRegisterBleRespListener(OnBleToDeviceListener listener) {
        synchronized (BleDevices.class) {
            respListeners.remove(listener);
        }
    }

    @Override
    public void getBluetoothState(String devId, ITuyaResultCallback<BluetoothBondStateBean> callback) {
        String mac;
        synchronized (BleDevices.class) {
            mac = classic.get(devId);
        }
        if (mac == null) {
            handler.post(() -> callback.onError("BT_NOT_FOUND", "The device has no Bluetooth classic part"));
            return;
        }
        BluetoothBondStateBean bean = new BluetoothBondStateBean();
        bean.mac = mac;
        bean.pair = isBonded(mac);
        handler.post(() -> callback.onSuccess(bean));
    }

    @Override
    public void createBond(String address, IResultCallback callback) {
        boolean known;
        synchronized (BleDevices.class) {
            known = classic.containsValue(address);
            if (known && !bonded.contains(address)) {
                bonded.add(address);
            }
        }
        handler.post(() -> {
            if (known) {
                callback.onSuccess();
            } else {
                callback.onError("BT_BOND_FAILED", "No device answers at " + address);
            }
        });
    }

    @Override
    public int readRssiByCache(String uuid) {
        synchronized (BleDevices.class) {
            for (ScanDeviceBean bean : advertising.keySet()) {
                if (bean.getUuid() != null && bean.getUuid().equals(uuid)) {
                    return bean.getRssi();
                }
            }
        }
        return 0;
    }

    @Override public ITuyaBleManager getTuyaBleManager() { return this; }
    @Override public ITuyaBleOperator getTuyaBleOperator() { return this; }
    @Override public ITuyaBeaconManager getTuyaBeaconManager() { return this; }

    @Override
    public void queryDevicesStatus(List<String> devIds, IResultCallback callback) {
        synchronized (BleDevices.class) {
            for (String devId : devIds) {
                com.tuya.smart.sdk.bean.DeviceBean device = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                for (ScanDeviceBean bean : advertising.keySet()) {
                    if (device != null && device.getUuid() != null && device.getUuid().equals(bean.getUuid())) {
                        device.setIsLocalOnline(true);
                    }
                }
            }
        }
        handler.post(callback::onSuccess);
    }
    @Override public ITuyaThirdProtocolSupport getTuyaThirdProtocolSupport() { return this; }

    /** Data points a third-party flow's device reported: a reachable device, so online, and stored. */
    @Override
    public void updateDps(String devId, ThirdDpsUpdate update, IResultCallback callback) {
        try {
            standin.cloud.Cloud.device(devId).setIsOnline(true);
            standin.cloud.Cloud.publishDps(devId, update.getDpsMap());
            if (callback != null) {
                handler.post(callback::onSuccess);
            }
        } catch (standin.cloud.Cloud.Refusal r) {
            if (callback != null) {
                handler.post(() -> callback.onError(r.code, r.getMessage()));
            }
        }
    }

    @Override
    public void startLeScan(long timeoutMillis, List<ScanType> types, LeScanResponse r) {
        response = r;
        List<ScanDeviceBean> heard = new ArrayList<>();
        synchronized (BleDevices.class) {
            for (Map.Entry<ScanDeviceBean, ScanType> e : advertising.entrySet()) {
                if (types.contains(e.getValue())) {
                    heard.add(e.getKey());
                }
            }
        }
        for (ScanDeviceBean bean : heard) {
            handler.post(() -> {
                if (response != null) {
                    response.onResult(bean);
                }
            });
        }
        handler.postDelayed(stopper, timeoutMillis);
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        synchronized (BleDevices.class) {
            for (BleConnectBuilder b : builders) {
                if (!connected.contains(b.getDevId())) {
                    connected.add(b.getDevId());
                }
            }
        }
    }

    @Override
    public void disconnectLinkedIds(List<String> devIds) {
        synchronized (BleDevices.class) {
            connected.removeAll(devIds);
        }
    }

    @Override
    public boolean isBleLocalOnline(String devId) {
        synchronized (BleDevices.class) {
            return connected.contains(devId);
        }
    }

    @Override
    public void stopLeScan() {
        response = null;
        handler.removeCallbacks(stopper);
    }

    @Override
    public void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener) {
        String devId = null;
        synchronized (BleDevices.class) {
            for (String id : connected) {
                DeviceBean device = standin.cloud.Cloud.cachedDevice(id);
                if (device != null && uuid != null && uuid.equals(device.getUuid())) {
                    devId = id;
                }
            }
        }
        if (devId == null) {
            handler.post(() -> listener.onFail("DEVICE_NOT_CONNECTED", "The device is not connected"));
            return;
        }
        File file = new File(binPackagePath);
        if (!file.isFile() || file.length() == 0) {
            handler.post(() -> listener.onFail("FIRMWARE_FILE_INVALID", "The firmware file is missing or empty"));
            return;
        }
        for (int percent = 0; percent <= 100; percent += 50) {
            final int p = percent;
            handler.post(() -> listener.onUpgrade(p));
        }
        for (UpgradeInfoBean firmware : standin.cloud.OtaCloudApis.firmware(devId)) {
            if (firmware.getVersion() != null && firmware.getVersion().equals(version)) {
                standin.cloud.OtaCloudApis.install(devId, firmware.getType());
            }
        }
        if (type == 0) {
            // The Bluetooth module's firmware is the device's own: it reports its new version to the cloud.
            standin.cloud.Cloud.cachedDevice(devId).setVerSw(version);
        }
        handler.post(listener::onSuccess);
    }
}
