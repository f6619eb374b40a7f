/*
 * Drives one BLE smart socket through connection, pairing, data-point exchange and firmware
 * upgrade, and reports each result to registered listeners. setControllerBean fills pairInfo
 * first; connect or activator then opens the link, and later steps arrive as numbered messages on
 * a main-looper handler that handleMessage dispatches until notifyConfigSuccess marks the device
 * paired. Commands go out through the actionSender queue. Replies come back through
 * socketCallback, and indications through message 212; both reach notifyBle, which reshapes the dp
 * map and publishes it to the cloud SDK and to bleNotifyListeners. Firmware upgrade is a chain of
 * queued actions in which each reply whose first byte is 0x00 triggers the next step.
 */
package com.tuya.ble.wiser;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.ble.wiser.socket.action.HeartbeatAction;
import com.tuya.ble.wiser.socket.action.IdleAction;
import com.tuya.ble.wiser.socket.action.MultiPartAction;
import com.tuya.ble.wiser.socket.action.SilentAction;
import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.ITuyaBluetoothFlow;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.OnThirdConnectListener;
import com.tuya.smart.android.ble.bean.ThirdConnectErrorBean;
import com.tuya.smart.android.ble.bean.ThirdConnectInfoBean;
import com.tuya.smart.android.ble.bean.ThirdDpsUpdate;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.tuya.sdk.ble.core.manager.BLEToolManager;
import unnamed.BleScanner;
import com.tuya.sdk.ble.core.sae.PairUtils;
import unnamed.ByteDumpUtils;
import com.tuya.sdk.ble.core.sae.SpBleBusiness;
import unnamed.DpsUpdateDispatcher;
import com.tuya.sdk.ble.core.utils.DevUtil;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.sae.socket.SocketDeviceUUIDs;
import unnamed.IntegerStrings;
import unnamed.OtaUpgradeTask;
import unnamed.PairRecordStore;
import unnamed.SocketActionQueue;
import unnamed.SocketControllerHelper;
import unnamed.SocketSyncAction;
import unnamed.SocketTimeAction;

/**
 * Acts as its own handler callback, so every message posted to handler lands in handleMessage. It
 * is also the IResultCallback passed to both dps update paths in notifyBle.
 */
public class WiserSocketFlow implements Handler.Callback, ITuyaBluetoothFlow, IResultCallback {
    /**
     * Static, so raw notification bytes received by any instance go to every registered Notifier;
     * addNotifier skips duplicates.
     */
    public static CopyOnWriteArrayList<Notifier> notifiers = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists; the notify methods still take a copy under a lock on the list before
     * calling listeners.
     */
    public final List<OnThirdConnectListener> thirdConnectListeners = new CopyOnWriteArrayList<>();
    public final List<OnBleNotifyListener> bleNotifyListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until deviceFirmwareUpgrade creates it; startUpgrade, sendOtaPackage and message 306
     * all read it.
     */
    public OtaUpgradeTask upgradeTask;
    public OnBleUpgradeListener upgradeListener;
    public BluetoothDevice bluetoothDevice;
    /**
     * Set to the current time on connect, activator, the connect response, sendDps and config
     * success.
     */
    public long lastActionTime = 0L;
    /**
     * Shared callback for sync, time and parameter actions. Every reply's dp map goes through
     * notifyBle, so device answers reach the cloud and the listeners the same way indications do.
     */
    public SocketAction.Callback socketCallback = new SocketAction.Callback() {
        @Override
        public void onResult(@Nullable byte[] action, @Nullable LinkedHashMap<String, Object> dpMap) {
            notifyBle(dpMap);
            if (L.getLogStatus()) {
                L.e("tyble_WiserSocketFlow", "onActionReceived =" + ByteDumpUtils.toHexString(action) + " dpMap = " + JSON.toJSONString(dpMap));
            }
        }
    };
    /**
     * Set by message 210 just before bonding. Message 213 acts only while it is set and then
     * clears it, so one bond result triggers at most one registration or success report.
     */
    public boolean awaitingNotify = false;
    /**
     * True from the start of connect or activator until the connect response. While it is true,
     * the status listener ignores disconnect events, so failed retries inside one attempt do not
     * report onDisconnect.
     */
    public boolean activating = false;
    // 0 idle, 1 activating, 2 connected, 3 error/disconnected
    public AtomicInteger connectState = new AtomicInteger(0);
    //连接状态监听器
    public final BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Only status 32 outside an attempt counts. The check against state 3 keeps a
            // disconnect that follows an already reported error or disconnect from being reported
            // again.
            if (status == 32 && !activating) {
                if (connectState.get() != 3) {
                    notifyDisconnect();
                }
            }
        }
    };
    /**
     * Bound to the main looper, so handleMessage, the timeouts and OTA progress reports all run on
     * the main thread.
     */
    public SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
    @SuppressLint("TuyaBusinessDestroy")
    public SpBleBusiness deviceInfoBusiness = new SpBleBusiness();
    public PairBean pairInfo = new PairBean();
    /**
     * Maps the device address to its device id; it is saved both when message 106 gives the id and
     * on config success.
     */
    public PairRecordStore pairStore = new PairRecordStore(handler);
    public SocketActionQueue actionSender = new SocketActionQueue();

    /**
     * The contains check before add keeps each notifier in the list once.
     */
    public static void addNotifier(Notifier notifier) {
        if (!notifiers.contains(notifier)) {
            notifiers.add(notifier);
        }
    }

    public static void removeNotifier(Notifier notifier) {
        notifiers.remove(notifier);
    }

    /**
     * upgradeTask must already exist. deviceFirmwareUpgrade creates it before posting message 301,
     * which leads here through handleStep(4).
     */
    public void startUpgrade() {
        upgradeTask.start();
    }

    /**
     * Last step of the OTA chain, reached from requestOtaStart. On a 0x00 reply it updates the
     * device info on the server; on any other reply the upgrade listener gets onFail.
     */
    public void requestUpdateFile() {
        if (!isConnected()) {
            return;
        }
        actionSender.enqueue(new HeartbeatAction(pairInfo.devId, pairInfo.address, (byte) 0, null,
                new SocketAction.Callback() {
                    @Override
                    public void onResult(@Nullable byte[] action, @Nullable LinkedHashMap<String, Object> dpMap) {
                        if (action != null && action.length > 0 && action[0] == 0x00) {
                            updateDeviceInfo();
                        } else {
                            upgradeListener.onFail("error", "load update file fail");
                        }
                    }
                }));
    }

    /**
     * Sends the firmware one chunk per action. Each 0x00 ack posts message 306 for a progress
     * report and recurses for the next chunk, so the next chunk is queued only from the previous
     * chunk's ack. When nextPackageData returns null the chain moves on to requestOtaStart; any
     * other reply stops it with onFail.
     */
    public void sendOtaPackage() {
        if (!isConnected()) {
            return;
        }
        // The offset is read before the chunk is taken, and both go into the same action.
        byte[] offset = upgradeTask.getOffset();
        byte[] data = upgradeTask.nextPackageData();
        if (data != null) {
            new StringBuilder().append("sendOTAData requestPackageData：").append(ByteDumpUtils.toHexString(data));
            actionSender.enqueue(new MultiPartAction(pairInfo.devId, pairInfo.address, (byte) 0, null, offset, data,
                    new SocketAction.Callback() {
                        @Override
                        public void onResult(@Nullable byte[] action, @Nullable LinkedHashMap<String, Object> dpMap) {
                            if (action != null && action.length > 0 && action[0] == 0x00) {
                                handler.sendEmptyMessage(306);
                                sendOtaPackage();
                            } else {
                                upgradeListener.onFail("error", "load update file fail");
                            }
                        }
                    }));
        } else {
            requestOtaStart();
        }
    }

    /**
     * Sent after the last chunk; a 0x00 reply leads to requestUpdateFile.
     */
    public void requestOtaStart() {
        if (!isConnected()) {
            return;
        }
        actionSender.enqueue(new IdleAction(pairInfo.devId, pairInfo.address, (byte) 0, null,
                new SocketAction.Callback() {
                    @Override
                    public void onResult(@Nullable byte[] action, @Nullable LinkedHashMap<String, Object> dpMap) {
                        if (action != null && action.length > 0 && action[0] == 0x00) {
                            requestUpdateFile();
                        } else {
                            upgradeListener.onFail("error", "load update file fail");
                        }
                    }
                }));
    }

    /**
     * Start of the transfer, reached through message 302. Message 307 is scheduled 20 s (20 * 1000
     * ms) ahead as a timeout that ends in onFail.
     */
    public void requestOtaInfo() {
        if (!isConnected()) {
            return;
        }
        handler.sendEmptyMessageDelayed(307, 20 * 1000);
        actionSender.enqueue(new SilentAction(pairInfo.devId, pairInfo.address, (byte) 0, null,
                new SocketAction.Callback() {
                    @Override
                    public void onResult(@Nullable byte[] action, @Nullable LinkedHashMap<String, Object> dpMap) {
                        // Any reply cancels the timeout; only a first byte of 0x00 moves on to
                        // sending chunks.
                        handler.removeMessages(307);
                        L.e("tyble_WiserSocketFlow", "onActionReceived =" + ByteDumpUtils.toHexString(action));
                        if (action != null && action.length > 0 && action[0] == 0x00) {
                            sendOtaPackage();
                        }
                    }
                }));
    }

    /**
     * update device info after firmware upgrade
     */
    public final void updateDeviceInfo() {
        new StringBuilder().append("updateDeviceInfo devId：").append(pairInfo.devId);
        // With no device id the method returns before contacting the server.
        if (pairInfo.devId == null) {
            return;
        }
        new StringBuilder().append("updateDeviceInfo devId：").append(pairInfo.devId).append("，dv：").append(pairInfo.dv)
                .append("，mv：").append(pairInfo.mv);
        // Sends pairInfo.dv, which deviceFirmwareUpgrade set to the new version, together with pv
        // and mv. Both branches end in upgradeListener.onSuccess, so the server's answer does not
        // change the reported outcome.
        deviceInfoBusiness.firmwareUpgradeInfoUpdate(pairInfo.devId, pairInfo.dv, pairInfo.pv, pairInfo.mv,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                        new StringBuilder().append("updateDeviceInfo onFailure code = ").append(businessResponse.getErrorCode())
                                .append(", msg = ").append(businessResponse.getErrorMsg());
                        if (upgradeListener != null) {
                            upgradeListener.onSuccess();
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean isSuccess, String s) {
                        new StringBuilder().append("updateDeviceInfo isSuccess  = ").append(isSuccess);
                        if (upgradeListener != null) {
                            upgradeListener.onSuccess();
                        }
                    }
                });
    }

    /**
     * Reached through message 306 with upgradeTask.getProgress(); without a listener it only logs.
     */
    public final void reportUpgradePercent(int percent) {
        L.i("tyble_WiserSocketFlow", "upgradePercent: percent = " + percent);
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(percent);
        }
    }

    @Override
    public void activator() {
        // Identical to connect. It sets state 1 and activating, then connects with 3 connect
        // retries, 5 s connect and discovery timeouts and 2 service discovery retries.
        lastActionTime = System.currentTimeMillis();
        connectState.set(1);
        activating = true;
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(5 * 1000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(5 * 1000)
                .build();
        // Message 111 reports a timeout error unless notifyConnectError, notifyDisconnect,
        // notifyConfigSuccess or disconnectAndCleanup removes it first.
        handler.sendEmptyMessageDelayed(111, 1000 * 1000);
        BLEToolManager.getInstance().getTool().connect(pairInfo.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // awaitingNotify is reset on every response, so a bond wait left from an earlier
                // attempt cannot trigger message 213 handling.
                awaitingNotify = false;
                activating = false;
                lastActionTime = System.currentTimeMillis();
                // A null profile sends error 200 and sets state 3. Otherwise indications are
                // started with this flow's handler, the same handler that dispatches to
                // handleMessage.
                if (data == null) {
                    // 连接失败
                    notifyErrorCode(200);
                } else {
                    // 连接成功
                    SocketControllerHelper.startIndication(handler, pairInfo.address);
                }
            }
        });
    }

    @Override
    public void connect() {
        // Same steps and options as activator.
        lastActionTime = System.currentTimeMillis();
        connectState.set(1);
        activating = true;
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(5 * 1000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(5 * 1000)
                .build();
        handler.sendEmptyMessageDelayed(111, 1000 * 1000);
        BLEToolManager.getInstance().getTool().connect(pairInfo.address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                awaitingNotify = false;
                activating = false;
                lastActionTime = System.currentTimeMillis();
                if (data == null) {
                    // 连接失败
                    notifyErrorCode(200);
                } else {
                    // 连接成功
                    SocketControllerHelper.startIndication(handler, pairInfo.address);
                }
            }
        });
    }

    @Override
    public void deviceFirmwareUpgrade(String binPackagePath, String extraInfo, int type, String version, OnBleUpgradeListener upgradeListener) {
        // The listener is kept for the whole chain of OTA callbacks and for the failure messages
        // 303 and 307.
        this.upgradeListener = upgradeListener;
        new StringBuilder().append("deviceFirmwareUpgrade binPackagePath：").append(binPackagePath).append("，type：").append(type)
                .append("，version：").append(version);
        upgradeTask = new OtaUpgradeTask(handler, type, version, binPackagePath);
        // The target version stored here is what updateDeviceInfo later sends as dv.
        pairInfo.dv = version;
        // Posted rather than called, so startUpgrade runs from handleMessage on the main looper
        // after this call returns.
        handler.sendEmptyMessage(301);
    }

    @Override
    public void disconnectDevice() {
        // Error 113 is reported right after disconnecting. That sets connectState to 3, so a later
        // status-32 event does not also produce onDisconnect.
        BLEToolManager.getInstance().getTool().disconnect(pairInfo.address);
        notifyErrorCode(113);
    }

    @Override
    public String getDeviceId() {
        return pairInfo.devId;
    }

    @Override
    public int getDeviceType() {
        return pairInfo.deviceType;
    }

    @Override
    public String getDeviceUuid() {
        return pairInfo.uuid;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Dispatches every handler message. Returning false lets the Handler's own handleMessage
        // run as well, as the Handler.Callback contract says.
        switch (msg.what) {
            case 111:
                // connect timeout
                notifyErrorCode(111);
                break;
            // 103, 105 and 123 are forwarded as error codes with the same number.
            case 103:
                notifyErrorCode(103);
                break;
            case 105:
                notifyErrorCode(105);
                break;
            // Marks the bond wait before bonding so that the bond result in message 213 is acted
            // on; bluetoothDevice is null if no adapter existed in setControllerBean.
            case 210:
                awaitingNotify = true;
                SocketControllerHelper.bondDevice(handler, bluetoothDevice);
                break;
            // msg.obj carries the device id. It is stored in pairInfo and pairStore before the
            // name is queried with that id.
            case 106:
                String uuid = String.valueOf(msg.obj);
                pairInfo.devId = uuid;
                pairInfo.isPaired = true;
                pairStore.save(pairInfo.address, pairInfo.devId);
                SocketControllerHelper.queryDeviceName(handler, pairInfo.devId);
                break;
            case 123:
                notifyErrorCode(123);
                break;
            case 213:
                // Acts only while waiting for a bond, and only when obj equals the text "12". A
                // device that already has devId, uuid and productId finishes at once; any other
                // device is first registered with the server.
                if (awaitingNotify && msg.obj.equals(String.valueOf(12))) {
                    awaitingNotify = false;
                    if (pairInfo.isPaired && !TextUtils.isEmpty(pairInfo.devId) &&
                            !TextUtils.isEmpty(pairInfo.uuid) && !TextUtils.isEmpty(pairInfo.productId)) {
                        notifyConfigSuccess();
                    } else {
                        SocketControllerHelper.registerDeviceWithForward(handler, deviceInfoBusiness, pairInfo.uuid, pairInfo.address, pairInfo.productId);
                    }
                }
                break;
            // Starts the upgrade; handleStep acts only on 4.
            case 301:
                handleStep(4);
                break;
            // Besides the error, 203 removes the bond and tells the scanner callback through
            // notifyPairGuide.
            case 203:
                notifyErrorCode(203);
                notifyPairGuide();
                break;
            case 212:
                // Notifications for any other address are ignored.
                if (TextUtils.equals(msg.getData().getString("KEY_MAC"), pairInfo.address)) {
                    UUID serviceUUID = UUID.fromString(msg.getData().getString("KEY_SERVICE_UUID"));
                    UUID characterUUID = UUID.fromString(msg.getData().getString("KEY_CHARACTER_UUID"));
                    byte[] value = msg.getData().getByteArray("KEY_VALUE");
                    if (L.getLogStatus()) {
                        new StringBuilder().append("NOTIFY:serviceUuid=").append(serviceUUID.toString())
                                .append(" characterUuid=").append(characterUUID).append(" value=").append(ByteDumpUtils.toHexString(value));
                    }
                    // On a null result from assembleFragment, nothing is dispatched for this
                    // notification.
                    byte[] bytes = SocketControllerHelper.assembleFragment(value);
                    if (bytes != null) {
                        // Raw payloads from the RX characteristic go to the static notifiers.
                        // Indication payloads are parsed into a dp map and published. Other
                        // characteristics are dropped.
                        if (characterUUID.equals(SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_RX)) {
                            for (Notifier notifier : notifiers) {
                                notifier.onNotify(bytes);
                            }
                        } else if (characterUUID.equals(SocketDeviceUUIDs.CUSTOM_SOCKET_SMART_SWITCH_CONTROL_INDICATIONS)) {
                            LinkedHashMap<String, Object> dpsMap = SocketControllerHelper.parseResponse(bytes);
                            notifyBle(dpsMap);
                        }
                    }
                }
                break;
            // Last pairing step; an empty name keeps the current devName. notifyConfigSuccess runs
            // first, so state 2 is set and the sync action is queued before uploadConfigs queues
            // its actions.
            case 124:
                String name = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(name)) {
                    pairInfo.devName = name;
                }
                notifyConfigSuccess();
                uploadConfigs();
                break;
            // 302 opens the OTA transfer; 307, the info timeout, and 303 both end it with onFail.
            case 302:
                requestOtaInfo();
                break;
            case 307:
            case 303:
                upgradeListener.onFail("error", "load update file fail");
                break;
            // Posted after each acknowledged chunk.
            case 306:
                reportUpgradePercent(upgradeTask.getProgress());
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean isConnectAndPaired() {
        // State 2 is set only in notifyConfigSuccess.
        return connectState.get() == 2;
    }

    @Override
    public boolean isInActivating() {
        // State 1 is set at the start of connect and activator. It lasts until an error, a
        // disconnect or config success sets another value.
        return connectState.get() == 1;
    }

    /**
     * Start to upload data immediately after configuration
     */
    public final void uploadConfigs() {
        L.i("tyble_WiserSocketFlow", "upload configs after first config done");
        // Queues these actions in order: a firmware version check, a rename, dp pairing with true
        // and then false, and a time sync. The time sync reply reaches notifyBle through
        // socketCallback.
        SocketControllerHelper.checkFirmwareVersion(actionSender, deviceInfoBusiness, pairInfo);
        SocketControllerHelper.renameSocket(actionSender, deviceInfoBusiness, pairInfo);
        // DP pair
        SocketControllerHelper.pairSocket(actionSender, true, deviceInfoBusiness, pairInfo);
        SocketControllerHelper.pairSocket(actionSender, false, deviceInfoBusiness, pairInfo);
        // Sync device time
        actionSender.enqueue(new SocketTimeAction(pairInfo.devId, pairInfo.address, true, null, socketCallback));
    }

    @Override
    public void onError(String code, String error) {
        // Result of the updateDps calls in notifyBle, which pass this flow as the callback; both
        // outcomes are only logged.
        L.i("tyble_WiserSocketFlow", "onError dp update error");
    }

    @Override
    public void onSuccess() {
        L.i("tyble_WiserSocketFlow", "onSuccess dp update success");
    }

    public boolean isConnected() {
        // Asks the BLE tool for the live status of pairInfo.address and treats 2 as connected.
        // Every OTA step returns silently when this is false.
        return BLEToolManager.getInstance().getTool().getConnectStatus(pairInfo.address) == 2;
    }

    /**
     * Keys are parsed with Integer.parseInt, so a non-numeric key would throw; notifyBle builds
     * its map only from keys that pass IntegerStrings.isInteger. For example, {"1": true, "164":
     * 5} returns true on reaching "164".
     */
    public final boolean hasTargetDp(Map<String, Object> dps) {
        int dp;
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            dp = Integer.parseInt(entry.getKey());
            if (dp == 132 || dp == 164) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void queryDps(List<String> list, IResultCallback iResultCallback) {

    }

    /**
     * Notify dp data to ble
     *
     * @param dpMap the data which need to notify
     */
    public final void notifyBle(LinkedHashMap<String, Object> dpMap) {
        if (L.getLogStatus()) {
            new StringBuilder().append("notify ble: ").append(JSON.toJSONString(dpMap));
        }
        // Null or empty maps are dropped with no update and no listener call. The expansions below
        // are merged into the caller's own map, not into a copy.
        if (dpMap != null && dpMap.size() > 0) {
            // Dps 129 and 130 get extra entries from buildIndexPair, merged into the same map so
            // they are published with the rest.
            if (dpMap.containsKey("129")) {
                dpMap.putAll(SocketControllerHelper.buildIndexPair("129", dpMap.get("129")));
            }
            if (dpMap.containsKey("130")) {
                dpMap.putAll(SocketControllerHelper.buildIndexPair("130", dpMap.get("130")));
            }
            // reset factory
            if (dpMap.containsKey("105")) {
                dpMap.putAll(SocketControllerHelper.buildInitialMap());
            }
            // A map with dp 103 or 104 disconnects with error 113 and starts the pair guide, but
            // its dps are still published below.
            if (dpMap.containsKey("103") || dpMap.containsKey("104")) {
                disconnectDevice();
                notifyPairGuide();
            }

            AbstractMap<String, Object> dpsMap = new LinkedHashMap<>();
            AbstractMap<String, Object> upload = new LinkedHashMap<>();
            // Only keys that are integer strings are kept. dpsMap keeps the raw value; upload
            // keeps the encoded value when encodeValue returns non-null.
            for (Map.Entry<String, Object> entry : dpMap.entrySet()) {
                String key = entry.getKey();
                if (IntegerStrings.isInteger(key)) {
                    Object val = entry.getValue();
                    dpsMap.put(key, val);
                    Object value = SocketControllerHelper.encodeValue(key, val);
                    if (null != value) {
                        upload.put(key, value);
                    }
                }
            }

            String dps = JSON.toJSONString(dpsMap);
            // Seconds since the epoch, narrowed to int for ThirdDpsUpdate.
            int now = (int) (System.currentTimeMillis() / 1000L);
            ThirdDpsUpdate dpsUpdateBean = new ThirdDpsUpdate(dpsMap, true, true, true, now);
            // Maps containing dp 132 or 164 go through DpsUpdateDispatcher; all others go straight
            // to the SDK's third-protocol support. Both report to this flow's onSuccess or
            // onError.
            if (hasTargetDp(dpsUpdateBean.getDpsMap())) {
                DpsUpdateDispatcher.getInstance().updateDps(pairInfo.devId, dpsUpdateBean, this);
            } else {
                TuyaHomeSdk.getBleOperator().getTuyaThirdProtocolSupport().updateDps(pairInfo.devId, dpsUpdateBean, this);
            }
            L.i("tyble_WiserSocketFlow", "notifyBle: dpsStr=" + dps + " dpsUpload=" + JSON.toJSONString(upload));
            // Listeners get the JSON of the filtered map. Iterating a copy lets a listener add or
            // remove listeners while it is being called.
            synchronized (bleNotifyListeners) {
                List<OnBleNotifyListener> list = new ArrayList<>(this.bleNotifyListeners);
                for (OnBleNotifyListener listener : list) {
                    listener.onNotify(dps);
                }
            }
        }
    }

    @Override
    public void registerBleActivatorListener(OnThirdConnectListener onThirdConnectListener) {
        // Null and already registered listeners are skipped.
        if (onThirdConnectListener != null && !thirdConnectListeners.contains(onThirdConnectListener)) {
            thirdConnectListeners.add(onThirdConnectListener);
        }
    }

    @Override
    public int requestRssi(BleRssiListener bleRssiListener) {
        // The result arrives asynchronously, and code 0 counts as success. The returned 0 says
        // nothing about the read.
        BLEToolManager.getInstance().getTool().readRssi(pairInfo.address, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer rssi) {
                if (bleRssiListener != null) {
                    bleRssiListener.onResult(code == 0, rssi);
                }
            }
        });
        return 0;
    }

    @Override
    public void resetFactory(IResultCallback resultCallback) {
        // Sends dp 105 with value "1" and reports success as soon as it is queued, not when the
        // device answers. A reply carrying dp 105 that reaches notifyBle merges in
        // buildInitialMap.
        LinkedHashMap<String, Object> dpsMap = new LinkedHashMap<>();
        dpsMap.put("105", "1");
        actionSender.enqueueParams(pairInfo.devId, pairInfo.address, dpsMap, socketCallback);
        resultCallback.onSuccess();
    }

    public final void notifyErrorCode(int errorCode) {
        // The message text comes from GattCode for the same code.
        notifyConnectError(errorCode, GattCode.getCodeMsg(errorCode));
    }

    @Override
    public void sendDps(String devId, String dpStr, IResultCallback resultCallback) {
        L.e("tyble_WiserSocketFlow", "sendDps " + dpStr);
        lastActionTime = System.currentTimeMillis();
        // Parsed into a LinkedHashMap so the dp order of dpStr is kept when the dps are queued.
        LinkedHashMap<String, Object> dps = JSON.parseObject(dpStr, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // A null map, or one rejected by DevUtil.checkSendCommand, fails with "dps param error".
        if (dps != null && DevUtil.checkSendCommand(devId, dps)) {
            DeviceBean dev = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            // Without a DeviceBean, resultCallback gets an error.
            if (dev == null) {
                L.e("tyble_WiserSocketFlow", "updateDpStatus: deviceBean get is null");
                resultCallback.onError("error", "device not found");
                return;
            }
            // devId is used only for the check and the DeviceBean lookup; the action itself goes
            // to pairInfo's device. Success is reported once the action is queued.
            actionSender.enqueueParams(pairInfo.devId, pairInfo.address, dps, socketCallback);
            resultCallback.onSuccess();
        } else {
            resultCallback.onError("error", "dps param error");
        }
    }

    @Override
    public void setControllerBean(ThirdConnectInfoBean thirdConnectInfoBean) {
        // Must run before connect or activator, which connect to pairInfo.address. isPaired
        // depends only on whether a device id was given.
        pairInfo.directly = thirdConnectInfoBean.exInfo.directly;
        pairInfo.isForce = thirdConnectInfoBean.exInfo.isForce;
        pairInfo.address = thirdConnectInfoBean.address;
        pairInfo.deviceType = thirdConnectInfoBean.deviceType;
        pairInfo.devId = thirdConnectInfoBean.devId;
        pairInfo.uuid = thirdConnectInfoBean.uuid;
        pairInfo.productId = thirdConnectInfoBean.productId;
        pairInfo.isPaired = !TextUtils.isEmpty(pairInfo.devId);
        pairInfo.params = thirdConnectInfoBean.activatorParams;
        // Registers the status listener for this address; disconnectAndCleanup unregisters it.
        BLEToolManager.getInstance().getTool().registerConnectStatusListener(pairInfo.address, connectStatusListener);
        BluetoothAdapter mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter();
        // Without an adapter bluetoothDevice stays null, and that null is what bonding and
        // unpairing later receive.
        if (mBluetoothAdapter != null) {
            bluetoothDevice = mBluetoothAdapter.getRemoteDevice(thirdConnectInfoBean.address);
        }
    }

    @Override
    public void stopActivator() {
        // Same as disconnectDevice: disconnect, then error 113.
        BLEToolManager.getInstance().getTool().disconnect(pairInfo.address);
        notifyErrorCode(113);
    }

    /**
     * 通知连接/激活失败
     */
    public final void notifyConnectError(int code, String msg) {
        // Cancels the connect timeout and sets state 3, which also mutes the status listener's
        // disconnect report. Each listener gets its own pair of beans, and the ConfigErrorBean
        // carries msg in both errorCode and errorMsg.
        handler.removeMessages(111);
        connectState.set(3);
        synchronized (thirdConnectListeners) {
            List<OnThirdConnectListener> list = new ArrayList<>(this.thirdConnectListeners);
            for (OnThirdConnectListener listener : list) {
                ThirdConnectErrorBean errorBean = new ThirdConnectErrorBean();
                errorBean.uuid = pairInfo.uuid;
                errorBean.devName = pairInfo.devName;
                errorBean.devId = pairInfo.devId;
                errorBean.errorCode = code;
                errorBean.errorMsg = msg;
                ConfigErrorBean configErrorBean = new ConfigErrorBean();
                configErrorBean.errorCode = msg;
                configErrorBean.devId = errorBean.devId;
                configErrorBean.errorMsg = msg;
                configErrorBean.name = errorBean.devName;
                errorBean.extInfo = configErrorBean;
                listener.onConnectError(errorBean);
            }
            list.clear();
        }
    }

    /**
     * 通知配网成功
     */
    public final void notifyConfigSuccess() {
        L.i("tyble_WiserSocketFlow", "notifyConfigSuccess");
        // Requests an MTU of 517 without waiting; the response is ignored.
        BLEToolManager.getInstance().getTool().configMtu(pairInfo.address, 517, new BleMtuResponse() {
            @Override
            public void onResponse(int code, Integer data) {

            }
        });
        lastActionTime = System.currentTimeMillis();
        // From here on the flow counts as connected and paired. The address-to-id pair is stored
        // again and a sync action is queued before listeners hear of success.
        handler.removeMessages(111);
        connectState.set(2);
        pairStore.save(pairInfo.address, pairInfo.devId);
        // start sync data
        actionSender.enqueue(new SocketSyncAction(pairInfo.devId, pairInfo.address, true, null, socketCallback));
        // May be null; it is passed to the listeners as is.
        DeviceBean device = ModuleBusiness.INSTANCE.getDeviceBean(pairInfo.devId);
        synchronized (thirdConnectListeners) {
            List<OnThirdConnectListener> list = new ArrayList<>(this.thirdConnectListeners);
            for (OnThirdConnectListener listener : list) {
                listener.onConnectedSuccess(pairInfo.uuid, device);
            }
            list.clear();
        }
    }

    @Override
    public void unbindDevice(IResultCallback resultCallback) {
        // The bond is removed only while the tool reports the device connected (2). Cleanup and
        // onSuccess follow in every case.
        if (BLEToolManager.getInstance().getTool().getConnectStatus(pairInfo.address) == 2) {
            PairUtils.unpair(bluetoothDevice);
        }
        disconnectAndCleanup();
        resultCallback.onSuccess();
    }

    /**
     * 通知调用方设备连接断开
     */
    public final void notifyDisconnect() {

        // Cancels the timeout and sets state 3, the same as an error, but listeners get
        // onDisconnect with the id, uuid and name.
        handler.removeMessages(111);
        connectState.set(3);
        synchronized (thirdConnectListeners) {
            List<OnThirdConnectListener> list = new ArrayList<>(this.thirdConnectListeners);
            for (OnThirdConnectListener listener : list) {
                listener.onDisconnect(pairInfo.devId, pairInfo.uuid, pairInfo.devName);
            }
            list.clear();
        }
    }

    /**
     * notify pair guide
     */
    public final void notifyPairGuide() {
        // The bond is removed in every case. The scanner callback is told only when a device id
        // exists and a callback is set.
        PairUtils.unpair(bluetoothDevice);
        if (!TextUtils.isEmpty(pairInfo.devId)) {
            AroundBleCallback callback = BleScanner.getInstance().getCallback();
            if (callback != null) {
                L.i("tyble_WiserSocketFlow", "notifyPairGuide");
                callback.onDisconnected(pairInfo.devId);
            }
        }
    }

    public void disconnectAndCleanup() {
        // All pending messages are removed first, including 111 and the OTA timeout 307, so none
        // fires after cleanup. Error 1 is reported before disconnecting, so state is already 3 if
        // a disconnect status arrives before the listener is unregistered.
        handler.removeCallbacksAndMessages(null);
        notifyConnectError(1, GattCode.getCodeMsg(1));
        BLEToolManager.getInstance().getTool().disconnect(pairInfo.address);
        BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(pairInfo.address, connectStatusListener);
    }

    public final void handleStep(int receivedStatus) {
        // Only step 4 starts the upgrade; other values do nothing.
        if (receivedStatus == 4) {
            startUpgrade();
        }
    }

    /**
     * Receives the reassembled RX-characteristic payloads from message 212.
     */
    public interface Notifier {
        void onNotify(byte[] data);
    }
}
