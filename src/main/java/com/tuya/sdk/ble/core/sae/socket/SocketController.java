/*
 * Drives a single BLE smart-socket device from setup to dp traffic. setInfo loads the pairing
 * details and registers a connection-status listener, and connectOrRegisterDevice connects and
 * arms a timeout. Numbered main-looper messages then advance bonding, registerAndActiveDevice and
 * the device-info refresh until notifyConfigSuccess or notifyConfigFail reaches the config
 * listeners. Outgoing dps go through a SocketActionSender, and both action replies and indication
 * notifications end in notifyBle, which filters dp ids, uploads through DpsCache and informs
 * notify listeners. mStatus, mPairBean and activeValue are the state these paths share.
 */
package com.tuya.sdk.ble.core.sae.socket;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import unnamed.IntegerStrings;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.DpsCache;
import com.tuya.sdk.bluetooth.BleController;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.manager.BLEAroundScanner;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.sdk.ble.core.sae.PairUtils;
import com.tuya.sdk.ble.core.sae.SpBleBusiness;
import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketGetDeviceInfoAction;
import com.tuya.sdk.ble.core.sae.socket.action.wrap.SocketModeGetAllActionWrap;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.DevUtil;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.smart.android.ble.api.AroundBleCallback;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketController implements Handler.Callback, BleController {
    private static final String TAG = "tyble_SocketController";

    /**
     * Static, so every controller instance shares these notifiers; they receive merged values from
     * the receive characteristic, and addNotify skips duplicates.
     */
    private static CopyOnWriteArrayList<Notifier> notifiers = new CopyOnWriteArrayList<>();

    public interface Notifier {
        void onNotify(byte[] value);
    }

    public static void addNotify(Notifier notify) {
        if (!notifiers.contains(notify)) {
            notifiers.add(notify);
        }
    }

    public static void removeNotify(Notifier notify) {
        notifiers.remove(notify);
    }


    /**
     * Values held in mStatus: isInConfig is true only in CONNECT_ING and isPaired only in
     * CONNECT_SUCCESS; every failure, disconnect and onDestroy sets CONNECT_FAIL.
     */
    private static final int STATUS_CONFIG_READY = 0;
    private static final int STATUS_CONFIG_CONNECT_ING = 1;
    private static final int STATUS_CONFIG_CONNECT_SUCCESS = 2;
    private static final int STATUS_CONFIG_CONNECT_FAIL = 3;

    /**
     * 1000 * 1000 ms, about 16.7 minutes, before message 111 reports setup failure with code 111;
     * both notifyConfigSuccess and every failure path remove the pending message first.
     */
    private static final long TIME_CONFIG_TIME_OUT = 1000 * 1000;

    private final List<OnBleConfigListener> listenerList = new CopyOnWriteArrayList<>();
    private final List<OnBleNotifyListener> bleNotifyListeners = new CopyOnWriteArrayList<>();
    /**
     * Millisecond timestamp of the last dp send, connect attempt, connect response or config
     * success, returned by activeValue().
     */
    long activeValue = 0;
    private BluetoothDevice mBluetoothDevice;

    /**
     * Shared by every queued dp action, so the dp map of each reply goes through notifyBle and
     * reaches the cache and the listeners the same way as indications do.
     */
    private SocketAction.Callback socketActionCallback = new SocketAction.Callback() {
        @Override
        public void onActionReceived(byte[] reValue, LinkedHashMap<String, Object> dpMap) {
            notifyBle(dpMap);
            if (L.getLogStatus()) {
                L.e(TAG, "onActionReceived =" + DataParser.bytesToString(reValue) + " dpMap = " + JSON.toJSONString(dpMap));
            }
        }
    };

    /**
     * isBonding lets message 213 act only after this controller asked for createBond; isConnecting
     * keeps disconnect events raised during connect retries from reaching listeners.
     */
    private boolean isBonding = false;
    private boolean isConnecting = false;
    private AtomicInteger mStatus = new AtomicInteger(STATUS_CONFIG_READY);
    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 32: disconnected
            if ((status == 32) && !isConnecting && mStatus.get() != STATUS_CONFIG_CONNECT_FAIL) {
                // Reported only outside a connect attempt and when a failure has not already been
                // reported, so listeners that got onError are not also sent onDisconnect.
                notifyDisconnect();
            }
        }
    };
    /**
     * Runs every controller message on the main thread; the same handler is handed to DpsCache and
     * to the helper calls below.
     */
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
    private SpBleBusiness mBusiness = new SpBleBusiness();

    /**
     * Device identity and pairing state, filled by setInfo and updated by messages 106 and 124;
     * each listener callback reads its fields.
     */
    private PairBean mPairBean = new PairBean();
    private DpsCache dpsCache;
    private SocketActionSender sender = new SocketActionSender();

    public SocketController() {
        dpsCache = new DpsCache(handler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 111, 103, 105, 123 and 203 each end in notifyConfigFail with the same number as
        // the error code; 203 also unpairs and requests the pair guide.
        switch (msg.what) {
            case 111:
                notifyConfigFail(111);
                break;
            case 212:
                // Notifications that carry another device's MAC are ignored, so only this
                // controller's device is processed.
                if (!TextUtils.equals(msg.getData().getString("KEY_MAC"), mPairBean.address)) {
                    return false;
                }
                UUID serviceUuid = UUID.fromString(msg.getData().getString("KEY_SERVICE_UUID"));
                UUID characterUuid = UUID.fromString(msg.getData().getString("KEY_CHARACTER_UUID"));
                byte[] value = msg.getData().getByteArray("KEY_VALUE");
                if (L.getLogStatus()) {
                    L.d(TAG, "NOTIFY:"
                            + "serviceUuid=" + serviceUuid.toString()
                            + " characterUuid=" + characterUuid
                            + " value=" + DataParser.bytesToString(value));
                }
                // The helper merges multi-packet values; when it returns null, this notification
                // dispatches nothing.
                byte[] valueFin = SocketControllerHelper.multiPacketMerge(value);
                if (valueFin != null) {
                    // Receive-characteristic data goes unparsed to the static notifiers, while
                    // indication data is parsed into dps and passed through notifyBle.
                    if (characterUuid.equals(SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_RX)) {
                        for (Notifier notifier : notifiers) {
                            notifier.onNotify(valueFin);
                        }
                    } else if (characterUuid.equals(SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_INDICATIONS)) {
                        notifyBle(SocketControllerHelper.reParseIndicationDps(valueFin));
                    }
                }
                break;
            case 213:
                // msg.obj is compared as a string with BOND_BONDED, so any other bond state leaves
                // isBonding set and does nothing.
                if (isBonding && msg.obj.equals(String.valueOf(BluetoothDevice.BOND_BONDED))) {
                    isBonding = false;

                    // A device that already has a devId, uuid and productId goes straight to
                    // success; otherwise the helper registers it with the pairing details.
                    if (mPairBean.isPaired && !TextUtils.isEmpty(mPairBean.devId) && !TextUtils.isEmpty(mPairBean.uuid) && !TextUtils.isEmpty(mPairBean.productId)) {
                        notifyConfigSuccess();
                    } else {
                        SocketControllerHelper.registerAndActiveDevice(handler, mBusiness, mPairBean.uuid, mPairBean.address, mPairBean.productId);
                    }
                }
                break;
            case 124:
                // String.valueOf(null) yields "null", hence the separate null check before the
                // name replaces the stored one.
                String devName = String.valueOf(msg.obj);
                if (msg.obj != null && !TextUtils.isEmpty(devName)) {
                    mPairBean.devName = devName;
                }
                notifyConfigSuccess();
                break;
            case 106:
                // Marks the device paired, points the dp cache at the new id and refreshes device
                // info; this case does not report success itself.
                mPairBean.devId = String.valueOf(msg.obj);
                mPairBean.isPaired = true;
                dpsCache.setDeviceId(mPairBean.address, mPairBean.devId);
                SocketControllerHelper.refreshDeviceInfo(handler, mPairBean.devId);
                break;

            case 103:
                notifyConfigFail(103);
                break;

            case 210:
                // Must be set before createBond so that the bonded result at 213 is accepted.
                isBonding = true;
                SocketControllerHelper.createBond(handler, mBluetoothDevice);
                break;

            case 203:
                notifyConfigFail(203);
                notifyPairGuide();
                break;

            case 105:
                notifyConfigFail(105);
                break;

            case 123:
                notifyConfigFail(123);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void deviceFirmwareUpgrade(String devId, int type, String url, OnBleUpgradeListener bleUpgradeListener) {
        // Always reports failure immediately without contacting the device.
        bleUpgradeListener.onFail("error", "not support");
    }

    @Override
    public void unbindDevice(IResultCallback callback) {
        // 2: connected
        if (BLEToolManager.getInstance().getTool().getConnectStatus(mPairBean.address) == 2) {
            PairUtils.unpair(mBluetoothDevice);
        }
        // onDestroy reports config failure code 1 to listeners before the callback receives
        // success.
        onDestroy();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        LinkedHashMap<String, Object> dps = new LinkedHashMap<>();
        // dp 105 is sent as the reset request; if the reply carries dp 105, notifyBle adds the
        // clearAllDps entries to the uploaded map.
        dps.put("105", "1");
        sender.addRequest(mPairBean.address, dps, socketActionCallback);
        // Success here means only that the request was queued, not that the device acknowledged
        // it.
        callback.onSuccess();
    }

    @Override
    public void sendDps(String devId, String dps, IResultCallback callback) {
        L.e(TAG, "sendDps " + dps);
        activeValue = System.currentTimeMillis();
        // dps is a JSON object string such as {"1":true}; parsing into a LinkedHashMap keeps the
        // caller's key order for the sender's splitting.
        LinkedHashMap<String, Object> map = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        if (map == null || !DevUtil.checkSendCommand(devId, map)) {
            callback.onError("error", "dps param error");
            return;
        }

        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (deviceBean == null) {
            L.e(TAG, "updateDpStatus: deviceBean get is null");
            callback.onError("error", "device not found");
            return;
        }
        sender.addRequest(mPairBean.address, map, socketActionCallback);
        callback.onSuccess();
    }

    @Override
    public void connectOrRegisterDevice() {
        activeValue = System.currentTimeMillis();
        mStatus.set(STATUS_CONFIG_CONNECT_ING);
        isConnecting = true;
        // Up to 3 connect retries with a 5 s timeout and 2 service-discovery retries of 1.2 s, all
        // far inside the config timeout armed next.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(5000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(1200)
                .build();

        // Armed before connecting so that a setup that never completes still ends in failure code
        // 111.
        handler.sendEmptyMessageDelayed(111, TIME_CONFIG_TIME_OUT);

        BLEToolManager.getInstance().getTool().connect(mPairBean.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // Both flags are cleared whatever the result, so disconnect events reach listeners
                // again from here on.
                isBonding = false;
                isConnecting = false;
                activeValue = System.currentTimeMillis();
                // A null profile is reported as failure code 200; otherwise indications are
                // enabled on this address.
                if (data == null) {
                    notifyConfigFail(200);
                } else {
                    SocketControllerHelper.addIndicate(handler, mPairBean.address);
                }
            }
        });
    }

    @Override
    public void disconnectDevice() {
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        // Reported to config listeners as failure code 113, which also sets CONNECT_FAIL;
        // stopConfig behaves the same way.
        notifyConfigFail(113);
    }

    @Override
    public void stopConfig() {
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        notifyConfigFail(113);
    }

    @Override
    public boolean isPaired() {
        return mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS;
    }

    @Override
    public boolean isInConfig() {
        return mStatus.get() == STATUS_CONFIG_CONNECT_ING;
    }

    @Override
    public void setInfo(boolean directly, boolean isForce, String address, int deviceType, String loginKey, String devId, String uuid, String productId,
                        String devName, boolean isBind, boolean isShare, Map<String, Object> params) {
        if (L.getLogStatus()) {
            L.e(TAG, "Method called -> setInfo"
                    + " directly=" + directly
                    + " isForce=" + isForce
                    + " address=" + address
                    + " deviceType=" + deviceType
                    + " devId=" + devId
                    + " uuid" + uuid
                    + " productId=" + productId
                    + " devName=" + devName
                    + " isBind=" + isBind
                    + " isShare=" + isShare
            );
        }
        mPairBean.directly = directly;
        mPairBean.isForce = isForce;
        mPairBean.address = address;
        mPairBean.deviceType = deviceType;
        mPairBean.loginKey = loginKey;
        mPairBean.devId = devId;
        mPairBean.uuid = uuid;
        mPairBean.productId = productId;
        mPairBean.devName = devName;
        mPairBean.isBind = isBind;
        mPairBean.isShare = isShare;
        // Pairing is inferred only from a non-empty devId; message 213 later chooses between
        // registration and direct success from this flag.
        mPairBean.isPaired = !TextUtils.isEmpty(mPairBean.devId);
        mPairBean.params = params;

        // Registered per address; onDestroy unregisters with the current address, so the address
        // must stay the same until then.
        BLEToolManager.getInstance().getTool().registerConnectStatusListener(mPairBean.address, mBleConnectStatusListener);

        BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            mBluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        }
    }

    @Override
    public void registerBleConfigListener(OnBleConfigListener listener) {
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    @Override
    public void registerOnBLENotifyListener(OnBleNotifyListener listener) {
        if (listener != null && !bleNotifyListeners.contains(listener)) {
            bleNotifyListeners.add(listener);
        }
    }

    @Override
    public void unregisterOnBLENotifyListener(OnBleNotifyListener listener) {
        if (listener != null) {
            bleNotifyListeners.remove(listener);
        }
    }

    @Override
    public String getDeviceId() {
        return mPairBean.devId;
    }

    @Override
    public int getDeviceType() {
        return mPairBean.deviceType;
    }

    @Override
    public BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return dpsCache.getAllDpBLEDpResponseBean();
    }

    @Override
    public int requestRssi(final BleRssiListener listener) {
        BLEToolManager.getInstance().getTool().readRssi(mPairBean.address, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                if (listener != null) {
                    // Success is reported only for code 0; the method returns 0 at once, and the
                    // reading arrives later through the listener.
                    listener.onResult(code == 0, data);
                }
            }
        });
        return 0;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
    }

    @Override
    public void stopDataChannel() {
    }

    @Override
    public void publishTransferData(byte[] data, IResultCallback callback) {

    }

    @Override
    public void registerTransferListener(OnBleDataTransferListener listener) {

    }

    @Override
    public void unregisterTransferListener(OnBleDataTransferListener listener) {

    }

    @Override
    public void uploadCache() {
        dpsCache.uploadCache();
    }

    @Override
    public long activeValue() {
        return activeValue;
    }

    public void onDestroy() {
        // Drops pending messages first, including timeout 111 and any queued notifications, so
        // none of them is handled after teardown.
        handler.removeCallbacksAndMessages(null);
        notifyConfigFail(1);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(mPairBean.address, mBleConnectStatusListener);
    }

    private void notifyConfigSuccess() {

        // Requests a 517-byte MTU, the BLE maximum, and ignores the result; success is reported
        // without waiting for it.
        BLEToolManager.getInstance().getTool().configMtu(mPairBean.address, 517, new BleMtuResponse() {
            @Override
            public void onResponse(int code, Integer data) {

            }
        });

        activeValue = System.currentTimeMillis();
        handler.removeMessages(111);
        mStatus.set(STATUS_CONFIG_CONNECT_SUCCESS);
        dpsCache.setDeviceId(mPairBean.address, mPairBean.devId);

        // Queues a full mode read and then, in firmwareUpgradeInfo, a device-info read; the sender
        // runs them in that order.
        sender.addRequest(new SocketModeGetAllActionWrap(mPairBean.address, true, null, socketActionCallback));

        firmwareUpgradeInfo();

        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mPairBean.devId);
        synchronized (listenerList) {
            // Listeners are called on a snapshot, so one that registers or unregisters during its
            // callback does not change this pass.
            List<OnBleConfigListener> listenerArrayList = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : listenerArrayList) {
                listener.onConfigSuccess(mPairBean.uuid, deviceBean);
            }
            listenerArrayList.clear();
        }
    }

    private void notifyConfigFail(int errorCode) {
        // The message text is looked up from GattCode for the numeric code.
        notifyConfigFail(errorCode, GattCode.getCodeMsg(errorCode));
    }

    private void notifyConfigFail(int errorCode, String errorMsg) {

        handler.removeMessages(111);
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        synchronized (listenerList) {
            List<OnBleConfigListener> listenerArrayList = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : listenerArrayList) {
                listener.onError(mPairBean.devId, mPairBean.uuid, mPairBean.devName, mPairBean.isForce, String.valueOf(errorCode), errorMsg, null);
            }
            listenerArrayList.clear();
        }
    }

    private void notifyDisconnect() {
        handler.removeMessages(111);
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        synchronized (listenerList) {
            List<OnBleConfigListener> listenerArrayList = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : listenerArrayList) {
                listener.onDisconnect(mPairBean.devId, mPairBean.uuid, mPairBean.devName, false);
            }
            listenerArrayList.clear();
        }
    }

    private void notifyBle(LinkedHashMap<String, Object> dpMap) {
        if (L.getLogStatus()) {
            L.d(TAG, "notify ble: " + JSON.toJSONString(dpMap));
        }
        if (dpMap == null || dpMap.size() <= 0) {
            return;
        }

        // dps 129 and 130 are expanded by the helper into extra entries that are merged back into
        // dpMap before upload.
        if (dpMap.containsKey("129")) {
            dpMap.putAll(SocketControllerHelper.parseDeleteSchedule("129", dpMap.get("129")));
        }
        if (dpMap.containsKey("130")) {
            dpMap.putAll(SocketControllerHelper.parseDeleteSchedule("130", dpMap.get("130")));
        }
        // A reply that carries dp 105 gets the clearAllDps entries added on top of its own.
        if (dpMap.containsKey("105")) {
            dpMap.putAll(SocketControllerHelper.clearAllDps());
        }
        // dps 103 or 104 disconnect the device with failure 113 and then unpair and request the
        // pair guide.
        if (dpMap.containsKey("103") || dpMap.containsKey("104")) {
            disconnectDevice();
            notifyPairGuide();
        }

        LinkedHashMap<String, Object> uploadDps = new LinkedHashMap<>();
        LinkedHashMap<String, Object> uploadDpsForServer = new LinkedHashMap<>();
        // Only keys accepted by IntegerStrings are forwarded: a key "1" goes to the listener map
        // and, when fixDpsUpload returns non-null, to the server map, while a non-numeric key is
        // left out of both.
        for (Map.Entry<String, Object> dp : dpMap.entrySet()) {
            String dpId = dp.getKey();
            if (IntegerStrings.isInteger(dpId)) {
                Object dpValue = dp.getValue();
                uploadDps.put(dpId, dpValue);
                Object dpValueForServer = SocketControllerHelper.fixDpsUpload(dpId, dpValue);
                if (dpValueForServer != null) {
                    uploadDpsForServer.put(dpId, dpValueForServer);
                }
            }
        }

        String dpsStr = JSON.toJSONString(uploadDps);

        // The local dps string and the server-adjusted string are uploaded together; the listeners
        // below receive only the local form.
        dpsCache.uploadToServer(mPairBean.devId, 0, dpsStr, JSON.toJSONString(uploadDpsForServer));


        L.i(TAG, "notifyBle: dpsStr=" + dpsStr + " dpsUpload=" + JSON.toJSONString(uploadDpsForServer));
        synchronized (bleNotifyListeners) {
            ArrayList<OnBleNotifyListener> listeners = new ArrayList<>(bleNotifyListeners);
            for (OnBleNotifyListener listener : listeners) {
                listener.onNotifyDpStatus(dpsStr);
            }
        }
    }

    private void firmwareUpgradeInfo() {
        sender.addRequest(new SocketGetDeviceInfoAction(mPairBean.address, null, new SocketAction.Callback() {
            @Override
            public void onActionReceived(byte[] reValue, LinkedHashMap<String, Object> dpMap) {
                // Bytes 5 to 8 of the reply hold a 4-byte version, which is divided by 10000 for
                // the reported version: 10000 gives "1.0" and 12345 gives "1.2345".
                byte[] version = new byte[4];
                System.arraycopy(reValue, 5, version, 0, version.length);
                int versionInt = ByteUtil.byte4ToInt(version, 0);
                mBusiness.firmwareUpgradeInfoUpdate(mPairBean.devId, String.valueOf(versionInt / (float) 10000), "1.0", null, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        L.e(TAG, "firmwareUpgradeInfo failure");
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        L.i(TAG, "firmwareUpgradeInfo success");
                    }
                });
            }
        }));
    }

    private void notifyPairGuide() {
        // Unpair always happens; the scanner callback is asked for a pair request only when a
        // devId exists and a callback is registered.
        PairUtils.unpair(mBluetoothDevice);
        if (!TextUtils.isEmpty(mPairBean.devId)) {
            AroundBleCallback aroundBleCallback = BLEAroundScanner.getInstance().getAroundBleCallback();
            if (aroundBleCallback != null) {
                L.i(TAG, "notifyPairGuide");
                aroundBleCallback.onPairRequest(mPairBean.devId);
            }
        }
    }
}
