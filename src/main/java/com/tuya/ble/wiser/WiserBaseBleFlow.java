/*
 * Runs the connect-and-configure sequence for one BLE device, then carries data-point traffic
 * between the device, the cloud and MQTT. Every step is a numbered message on a main-looper
 * handler. connectToGatt opens GATT, discoverServices records the characteristics it finds in
 * serviceFlag, the notification subscriptions are enabled one after another, and then an
 * access-level or bond check leads into startConfig, cloud register, activate and query, and
 * finally the subclass's syncDevice. Failure codes go through handleError, which disconnects and
 * informs each OnThirdConnectListener; message 109 ends a successful run through
 * finishConfigWithName. statusCounter, pending and connectingFlag are shared between these steps
 * and the connection callbacks, and device writes are queued on a SaeSenderThread that writes back
 * through writeFrame.
 */
package com.tuya.ble.wiser;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.ble.wiser.executor.IAssemble;
import com.tuya.ble.wiser.executor.IDpUpdate;
import com.tuya.ble.wiser.sender.ISaeWriter;
import com.tuya.ble.wiser.sync.SaeParser;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.blelib.receiver.listener.BluetoothBondListener;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.core.PluginManager;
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
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.mqtt.IMqttServerStatusCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.tuya.sdk.ble.core.manager.BLEToolManager;
import unnamed.BleScanner;
import com.tuya.sdk.ble.core.sae.PairUtils;
import unnamed.ByteDumpUtils;
import unnamed.DeviceInfo;
import unnamed.DpSyncManager;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.sae.SpBleBusiness;
import unnamed.LoggingWiserReadResponse;
import unnamed.ProtocolFactory;
import unnamed.ReceiverUtils;
import unnamed.SaeSenderThread;
import com.tuya.sdk.ble.BusinessLog;
import unnamed.WiserAction;
import unnamed.WiserNameSetCommand;
import unnamed.WiserReadAction;
import unnamed.WiserUuids;
import unnamed.OtaPackageHelper;

/**
 * Passed as this to SaeSenderThread and ProtocolFactory, and as the IResultCallback of every dp
 * upload. Subclasses supply register, sequence read, sync, OTA and notification parsing.
 */
public abstract class WiserBaseBleFlow implements Handler.Callback, ITuyaBluetoothFlow, ISaeWriter, IDpUpdate, IResultCallback {

    private static final String TAG = "tyble_WiserBaseBleFlow";

    /**
     * Values held by statusCounter, which stores one of these states and never counts.
     * STATUS_CONFIG_ING blocks a second connect and is what isInActivating reports.
     * STATUS_CONNECTED is what checkConnectState and isConnectAndPaired test.
     */
    protected static final int STATUS_INIT = 0;
    protected static final int STATUS_CONFIG_ING = 1;
    protected static final int STATUS_CONNECTED = 2;
    protected static final int STATUS_DISCONNECTED = 3;

    /**
     * Set by onDpNotify before its rename request and cleared to empty if the rename fails.
     * finishConfigWithName copies it onto the cached DeviceBean when it is non-empty.
     */
    public String deviceName;
    /**
     * Resolved from the adapter in setControllerBean. PairUtils pairs and unpairs this object, so
     * setControllerBean has to run before bonding or onReset.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Receives OTA progress (306), failures (304, 307) and the onSuccess from updateDeviceInfo.
     * Every use checks it for null first.
     */
    public OnBleUpgradeListener upgradeListener;
    /**
     * Only read by the connect-status listener. If its status is 0 when the link drops, it is
     * reset and 304 reports a failure.
     */
    public OtaPackageHelper otaHelper;
    /**
     * Looked up in initMqttPlugin and may stay null, so both registration and removeDevice check
     * it first.
     */
    public ITuyaMqttPlugin mqttPlugin;
    /**
     * -1 means no sequence is known. Any other value is compared with the stored dp "199" in
     * onDpDiff and added to uploads when the two differ.
     */
    public int deviceSeq = -1;
    /**
     * Bound to the main looper, so handleMessage and every step it dispatches run on the main
     * thread, whichever thread posted the message.
     */
    public SafeHandler handler;
    /**
     * Compared against 10001 and 10002. It selects the connect timeout, whether classic discovery
     * runs, how readCount reads, and the protocol version string sent with firmware info.
     */
    public int deviceMode = 10001;
    /**
     * True while a pairing started by checkBondState or readAccessLevel is still waiting.
     * bondListener continues the flow on BOND_BONDED only while this is set; the connect response
     * and a bonded check clear it.
     */
    public boolean pairingFlag = false;
    public AtomicInteger statusCounter = new AtomicInteger(STATUS_INIT);
    /**
     * Bit set rebuilt by discoverServices, one bit per known characteristic. enableNotifyA,
     * enableNotifyE and enableNotifyD test bits 8, 4 and 0x40 to decide whether to subscribe or
     * skip ahead.
     */
    public int serviceFlag = 0;
    /**
     * Holds the cloud error details of a failed activate. notifyConfigError attaches it to each
     * error bean and then clears it; activate also clears it at the start of each attempt.
     */
    public ConfigErrorBean configError = null;
    /**
     * Set to true only after a successful activate and passed to syncDevice as its manual
     * argument. It is cleared when a connect starts and on success, error and disconnect.
     */
    public boolean pending = false;
    /**
     * Listeners for success, error and disconnect reports. registerBleActivatorListener adds each
     * listener at most once.
     */
    public final List<OnThirdConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    /**
     * Receive the JSON string carried by message 300, through notifyDpStatus.
     */
    public final List<OnBleNotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    /**
     * Timestamp in milliseconds, updated when a connect starts, when its response arrives and on
     * configuration success.
     */
    public long lastActionTime = 0L;
    /**
     * Built once by ProtocolFactory on the first successful configuration and kept across later
     * reconnects.
     */
    public IAssemble assembler = null;
    /**
     * True from connectToGatt until the connect response arrives. While it is set, a link-drop
     * status produces no disconnect report, because the connect response handles failure itself.
     */
    public boolean connectingFlag = false;

    /**
     * Registered for ACTION_PAIRING_REQUEST in the constructor and unregistered in removeDevice.
     * It only logs the device, pairing variant and key, and does not change the flow.
     */
    public final BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.d(TAG, "onReceive() called with: context = [" + context + "], action = [" + action + "]");
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            L.e(TAG, "onReceive:  btDevice =  " + btDevice);
            int type = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
            int key = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, BluetoothDevice.ERROR);
            L.e(TAG, "onReceive: type = " + type + ", key = " + key);
        }
    };

    /**
     * Callback for the access-level subscription, the second link of the chain. Success posts 205,
     * which subscribes the sub-notify characteristic next; failure posts 203, which handleMessage
     * routes to handleError. Notifications from this characteristic go to onNotificationReceived
     * like all the others.
     */
    public final BleNotifyResponse accessLevelNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onResponse(int code) {
            L.d(TAG, "mAccessLevelNotifyResponse code：" + code);
            if (code == 0) {
                handler.sendEmptyMessage(205);
            } else {
                handler.sendEmptyMessage(203);
            }
        }

        @Override
        public void onNotify(String address, UUID service, UUID character, byte[] value) {
            L.d(TAG, "AccessLevel called with: service = [" + service + "], character = [" + character + "], value = [" + ByteDumpUtils.toHexString(value) + "]");
            WiserBaseBleFlow.this.onNotificationReceived(service, character, value);
        }
    };

    /**
     * Callback for the main notify characteristic, the first subscription after discovery. Success
     * posts 204, which subscribes the access-level characteristic next; failure posts 203.
     */
    public final BleNotifyResponse notifyResponse204 = new BleNotifyResponse() {

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                handler.sendEmptyMessage(204);
            } else {
                handler.sendEmptyMessage(203);
            }
        }

        @Override
        public void onNotify(String address, UUID service, UUID character, byte[] value) {
            WiserBaseBleFlow.this.onNotificationReceived(service, character, value);
        }
    };


    /**
     * Registered in connectToGatt and unregistered whenever the flow ends. It resumes the flow
     * through onPairingOrRead once a pairing started by this class reports BOND_BONDED; every
     * other bond state is ignored.
     */
    public final BluetoothBondListener bondListener = new BluetoothBondListener() {

        @Override
        public void onBondStateChanged(String mac, int bondState) {
            L.e(TAG, "onBondStateChanged() called with: mac = [" + mac + "], bondState = [" + bondState + "], isParing = [" + pairingFlag + "]");
            if (pairingFlag) {
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    onPairingOrRead();
                }
            }
        }

    };

    /**
     * Sub-notify subscription. Success posts 210, which moves on to the second service's
     * characteristic.
     */
    public final BleNotifyResponse notifyResponse210 = new BleNotifyResponse() {
        @Override
        public void onNotify(String address, UUID service, UUID character, byte[] value) {
            onNotificationReceived(service, character, value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                handler.sendEmptyMessage(210);
            } else {
                handler.sendEmptyMessage(203);
            }
        }
    };
    /**
     * Last subscription in the chain. Success posts 214, which starts the access or bond check as
     * step 1.
     */
    public final BleNotifyResponse notifyResponse214 = new BleNotifyResponse() {
        @Override
        public void onNotify(String address, UUID service, UUID character, byte[] value) {
            onNotificationReceived(service, character, value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                handler.sendEmptyMessage(214);
            } else {
                handler.sendEmptyMessage(203);
            }
        }
    };

    /**
     * Registered for the device address in setControllerBean and removed in removeDevice.
     */
    public final BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            L.d(TAG, "onConnectStatusChanged mac " + mac + " mStatus " + status + ", isConnect = " + connectingFlag + ", mStatus = " + statusCounter.get() + ", this " + this);
            logDebug("onConnectStatusChanged mac " + mac + " mStatus " + status + ", isConnect = " + connectingFlag + ", mStatus = " + statusCounter.get() + ", this " + this);
            //连接断开回调
            if (status == 32) {
                // Status 32 is the only status acted on. A drop during connectingFlag is left to
                // the connect response, and a state that is already DISCONNECTED is not reported a
                // second time.
                if (!connectingFlag && statusCounter.get() != STATUS_DISCONNECTED) {
                    notifyDisconnect();
                }

                // An OTA helper whose status is 0 when the link drops is reset. Message 304 then
                // reports "device no power" to the upgrade listener.
                if (otaHelper != null && otaHelper.getStatus() == 0) {
                    otaHelper.reset();
                    handler.sendEmptyMessage(304);
                }
            }
        }
    };


    /**
     * Callback for the MQTT server connection. Only a successful connect does any work; errors are
     * just logged.
     */
    public IMqttServerStatusCallback mqttServerCallback = new IMqttServerStatusCallback() {
        @Override
        public void onConnectError(String errorCode, String errorMessage) {
            L.i(TAG, "onConnectError");
        }

        @Override
        public void onConnectSuccess() {
            L.i(TAG, "onConnectSuccess");
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceInfo.devId);
            long successTimeSecond = System.currentTimeMillis() / 1000;
            if (null == deviceBean) {
                return;
            }
            boolean isOnline = true;
            boolean isBluetooth = true;
            boolean isCloud = true;

            // Copies the entries into a new HashMap, so the update gets its own map rather than
            // the bean's map.
            Iterator<Map.Entry<String, Object>> iterator = deviceBean.getDps().entrySet().iterator();
            Map<String, Object> dpMaps = new HashMap<>();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                dpMaps.put(entry.getKey(), entry.getValue());
            }


            ThirdDpsUpdate thirdDpsUpdate = new ThirdDpsUpdate(dpMaps, isOnline, isBluetooth, isCloud, (int) successTimeSecond);
            TuyaHomeSdk.getBleOperator().getTuyaThirdProtocolSupport().updateDps(deviceInfo.devId, thirdDpsUpdate, WiserBaseBleFlow.this);
        }
    };

    /**
     * Only messages whose protocol is 4 reach handleMqttMessage; all others are logged and
     * dropped.
     */
    public ITuyaMqttRetainChannelListener mqttRetainListener = new ITuyaMqttRetainChannelListener() {
        @Override
        public void onMessageReceived(MqttMessageBean messageBean) {
            L.i(TAG, messageBean.getProtocol() + "--" + messageBean.getDataId() + "--" + messageBean.getData());
            if (messageBean.getProtocol() == 4) {
                handleMqttMessage(messageBean);
            }
        }
    };

    @SuppressLint("TuyaBusinessDestroy")
    public SpBleBusiness deviceService = new SpBleBusiness();
    /**
     * Started in the constructor. The WiserActions it receives from sendActions and onDpUpdate are
     * written back through writeFrame, which reports write failures to it.
     */
    public SaeSenderThread senderThread;
    public DeviceInfo deviceInfo;

    /**
     * The constructor registers the pairing receiver and both MQTT listeners. removeDevice is the
     * method that unregisters them again.
     */
    public WiserBaseBleFlow() {
        handler = new SafeHandler(Looper.getMainLooper(), this);
        senderThread = new SaeSenderThread(this);
        senderThread.start();
        deviceInfo = new DeviceInfo();
        ReceiverUtils.registerReceiver(TuyaSdk.getApplication(), pairingReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
        initMqttPlugin();
        registerMqtt();
    }

    public void onReadSeqFinished() {
        // Called once the subclass has read the device sequence. It posts 108, so syncDevice runs
        // on the handler thread.
        handler.sendEmptyMessage(108);
    }

    /**
     * 注册设备
     */
    public void onRegisterFinished() {
        // Posts 102, which runs registerDevice on the handler. A successful register then chains
        // to 104 and activate.
        handler.sendEmptyMessage(102);
    }

    /**
     * Run when message 302 arrives.
     */
    public abstract void sendOtaInfo();

    /**
     * Called first in every connect response, before discovery results or errors are handled.
     */
    public abstract void resetLockState();

    /**
     * Run by message 108 with the current pending value, which is true only after an activate
     * succeeded in this attempt.
     */
    public abstract void syncDevice(boolean manual);

    /**
     * Run when message 301 arrives, as step 4.
     */
    public abstract void startOta();

    /**
     * Called from startConfig once device info is valid and any count check has passed.
     */
    public abstract void startRegister();

    /**
     * Called from startConfig when deviceInfo.isValid() is false. onReadSeqFinished later posts
     * 108.
     */
    public abstract void startReadSeq();

    /**
     * 接收通知数据
     *
     * @param service   UUID
     * @param character UUID
     * @param value     byte
     */
    public abstract void onNotificationReceived(UUID service, UUID character, byte[] value);

    /**
     * 获取升级进度
     *
     * @return percent
     */
    public abstract int getOtaProgress();

    /**
     * 校验逻辑
     */
    public final void readAccessOrBond() {
        // Step 1, reached after every subscription step. deviceType 10002 checks the access-level
        // value and may pair; every other type goes straight to the bond check.
        if (deviceInfo.deviceType == 10002) {
            readAccessLevel();
        } else {
            checkBondState();
        }
    }

    @SuppressLint("JavaChineseString")
    public final void startConfig() {
        if (deviceInfo.isValid()) {
            if (isSingleBleProduct()) {
                readCount(new ITuyaDataCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        if (result >= getExpectedMax()) {
                            startRegister();
                        } else {
                            handler.sendEmptyMessage(123);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        handler.sendEmptyMessage(101);
                    }
                });
            } else {
                startRegister();
            }
        } else {
            startReadSeq();
        }
    }

    /**
     * Called from notifyConfigError and notifyDisconnect, so the bond listener lives only for one
     * attempt.
     */
    public final void unregisterBondListener() {
        BLEToolManager.getInstance().getTool().unregisterBluetoothBondListener(this.bondListener);
    }

    /**
     * 激活设备
     */
    @SuppressLint("JavaChineseString")
    public final void activate() {
        L.d(TAG, "active() called mVirtualDevId = " + deviceInfo.devId + ",productId = " + deviceInfo.productId);

        configError = null;
        // Protocol version follows deviceMode: "2.0" for 10002, "1.0" otherwise. onDpError uses
        // the same rule; the activate request (SpBleBusiness.bleActive) sends its own.
        String protocolVer = deviceMode == 10002 ? "2.0" : "1.0";
        deviceService.bleActive(deviceInfo.devId, deviceInfo.productId, new Business.ResultListener<BLEActiveBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, BLEActiveBean blsResult, String apiName) {
                L.d(TAG, "error code = " + bizResponse.getErrorCode() + "msg = " + bizResponse.getErrorMsg());
                logDebug("[active]error msg " + bizResponse.getErrorMsg());
                sendMessage(105);

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BLEActiveBean blsResult, String apiName) {
                if (!TextUtils.isEmpty(blsResult.getErrorCode())) {
                    configError = new ConfigErrorBean();
                    configError.devId = blsResult.getDevId();
                    configError.errorCode = blsResult.getErrorCode();
                    configError.errorMsg = blsResult.getErrorMsg();
                    configError.iconUrl = blsResult.getIconUrl();
                    configError.name = blsResult.getName();
                    sendMessage(114);
                } else {
                    L.d(TAG, "active success");
                    logDebug("[active] active success");
                    deviceInfo.activated = true;
                    pending = true;
                    sendMessage(122);
                }
            }
        });
    }

    /**
     * 断开连接
     */
    @Override
    public void disconnect() {
        // Only asks the BLE tool to drop the link. Any disconnect report comes later through
        // connectStatusListener.
        BLEToolManager.getInstance().getTool().disconnect(deviceInfo.address);
    }

    /**
     * 连接
     */
    @Override
    public void connect() {
        L.d(TAG, "connectDevice() called " + this + ",address = " + deviceInfo.address);
        logDebug("connectDevice() called " + this + ",address = " + deviceInfo.address);
        if (TextUtils.isEmpty(deviceInfo.address)) {
            L.e(TAG, "checkAddress: address is null,");
            return;
        }
        if (statusCounter.get() == STATUS_CONFIG_ING) {
            L.e(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        connectToGatt();
    }

    /**
     * 更新设备信息
     */
    public final void updateDeviceInfo() {
        L.d(TAG, "updateDeviceInfo devId：" + deviceInfo.devId);
        if (deviceInfo.devId == null) {
            return;
        }
        L.d(TAG, "updateDeviceInfo devId：" + deviceInfo.devId +
                "，dv：" + deviceInfo.dv + "，mv：" + deviceInfo.mv);
        deviceService.firmwareUpgradeInfoUpdate(deviceInfo.devId, deviceInfo.dv, deviceInfo.pv, deviceInfo.mv, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean blsResult, String apiName) {
                L.d(TAG, "updateDeviceInfo onFailure code = " + bizResponse.getErrorCode() + ", msg = " + bizResponse.getErrorMsg());
                if (upgradeListener != null) {
                    upgradeListener.onSuccess();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean blsResult, String apiName) {
                L.d(TAG, "updateDeviceInfo isSuccess  = " + blsResult);
                if (upgradeListener != null) {
                    upgradeListener.onSuccess();
                }
            }
        });
    }

    /**
     * checkConnectState runs first and may report error 209, but the actions are queued either
     * way.
     */
    public void sendActions(List<WiserAction> actions) {
        checkConnectState();
        senderThread.addRequests(actions);
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        logDebug("handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        int what = msg.what;
        switch (what) {
            // Error codes. Each one disconnects and notifies listeners with GattCode's message for
            // that code, and message 111 is the timeout armed by connectToGatt.
            case 2:
            case 101:
            case 103:
            case 105:
            case 111:
            case 113:
            case 114:
            case 123:
            case 200:
            case 201:
            case 203:
            case 207:
                handleError(what);
                break;
            // Success chain: 102 registers, 104 activates, 122 queries, and 106 and 108 lead to
            // syncDevice.
            case 102:
                registerDevice();
                break;
            case 104:
                activate();
                break;
            case 106:
                dispatchStep(2);
                break;
            case 108:
                dispatchStep(3);
                break;
            case 109:
                finishConfigWithName();
                break;
            case 122:
                queryDevice();
                break;
            // Subscription chain 202, 204, 205, 210, 214. Each step enables one notification, or
            // skips it when discoverServices did not find the characteristic.
            case 202:
                enableNotifyC();
                break;
            case 204:
                enableNotifyA();
                break;
            case 205:
                enableNotifyE();
                break;
            case 210:
                enableNotifyD();
                break;
            case 214:
                dispatchStep(1);
                break;
            // msg.obj must be a Result; its object is turned into the string handed to the notify
            // listeners.
            case 300:
                notifyDpStatus(String.valueOf(((Result) msg.obj).getObj()));
                break;
            // OTA messages: 301 starts the update, 302 sends its info, 304 to 307 report to the
            // upgrade listener.
            case 301:
                dispatchStep(4);
                break;
            case 302:
                sendOtaInfo();
                break;
            case 304:
                notifyNoPower();
                break;
            case 305:
                updateDeviceInfoAction();
                break;
            case 306:
                reportUpgradePercent(getOtaProgress());
                break;
            case 307:
                if (upgradeListener != null) {
                    upgradeListener.onFail("error", "load update file fail");
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Steps 1 to 4 as used by handleMessage; any other value does nothing. Step 2 only posts 108
     * again, so step 3 runs in a later handler turn.
     */
    public final void dispatchStep(int step) {
        switch (step) {
            case 1:
                readAccessOrBond();
                break;
            case 2:
                handler.sendEmptyMessage(108);
                break;
            case 3:
                syncDevice(pending);
                break;
            case 4:
                startOta();
                break;
        }
    }

    public final void updateDeviceInfoAction() {
        updateDeviceInfo();
    }

    public final void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void setUpgradeListener(OnBleUpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    /**
     * Called by bondListener after bonding. deviceType 10001 clears pairingFlag and starts the
     * configuration. Other types read the access level once more through readAccessLevelForConfig,
     * which never starts pairing again.
     */
    public final void onPairingOrRead() {
        if (deviceInfo.deviceType == 10001) {
            pairingFlag = false;
            startConfig();
        } else {
            readAccessLevelForConfig();
        }
    }


    /**
     * Writes to the main characteristic. If value is null or the link is down, the method returns
     * without ever calling the callback. Otherwise the callback gets onSuccess only for response
     * code 0.
     */
    public void sendCmd(byte[] value, final WiserBleFlow.OperateCallback callback) {
        L.d(TAG, "write: value = " + ByteDumpUtils.toHexString(value));
        if (value == null) {
            return;
        }
        if (!isConnected()) {
            return;
        }
        BLEToolManager.getInstance().getTool().write(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.MAIN_CHAR,
                value, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        L.w(TAG, "onResponse: " + code);
                        if (callback != null) {
                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }


    /**
     * Rebuilds serviceFlag from zero on each connect. Bits: 1 main write, 2 main notify, 4 sub
     * notify, 8 access level, 16 optional, 32 version, 64 second, 128 third.
     */
    public void discoverServices(List<BleGattService> services) {
        serviceFlag = 0;
        for (BleGattService service : services) {
            List<BleGattCharacter> characters = service.getCharacters();
            for (BleGattCharacter character : characters) {
                if (character.getUuid().equals(WiserUuids.MAIN_CHAR)) {
                    serviceFlag |= 1;
                } else if (character.getUuid().equals(WiserUuids.MAIN_NOTIFY_CHAR)) {
                    serviceFlag |= 2;
                } else if (character.getUuid().equals(WiserUuids.SUB_NOTIFY_CHAR)) {
                    serviceFlag |= 4;
                } else if (character.getUuid().equals(WiserUuids.ACCESS_LEVEL_CHAR)) {
                    serviceFlag |= 8;
                } else if (character.getUuid().equals(WiserUuids.OPTIONAL_CHAR)) {
                    serviceFlag |= 16;
                } else if (character.getUuid().equals(WiserUuids.VERSION_CHAR)) {
                    serviceFlag |= 32;
                } else if (character.getUuid().equals(WiserUuids.SECOND_CHAR)) {
                    serviceFlag |= 64;
                } else if (character.getUuid().equals(WiserUuids.THIRD_CHAR)) {
                    serviceFlag |= 128;
                }
            }
        }
        // Compares the low four bits as a number. Main write, main notify and sub notify give
        // 1+2+4 = 7 and continue, and any set with bit 8 reaches at least 8. Main write with main
        // notify alone gives 3 and posts 201. On success, 202 is posted 200 ms later.
        if ((serviceFlag & 0xf) >= 7) {
            L.d(TAG, "initRemoteDeviceData ... send CONNECT_DISCOVER_SERVICE serviceFlag= "
                    + serviceFlag);
            handler.sendEmptyMessageDelayed(202, 200);
        } else {
            handler.sendEmptyMessage(201);
        }
    }

    /**
     * Same contract as sendCmd, but writes to the second service's SECOND_CHAR.
     */
    public void sendSdi(byte[] value, final WiserBleFlow.OperateCallback callback) {
        L.d(TAG, "write: value = " + ByteDumpUtils.toHexString(value));
        if (value == null) {
            return;
        }
        if (!isConnected()) {
            return;
        }
        BLEToolManager.getInstance().getTool().write(deviceInfo.address, WiserUuids.SECOND_SERVICE, WiserUuids.SECOND_CHAR,
                value, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        L.w(TAG, "onResponse: " + code);
                        if (callback != null) {
                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Reads the stored dp "199" of the cached DeviceBean as an int. It returns -1 when no bean is
     * cached, or when the value is absent or not numeric: String.valueOf(null) gives "null", which
     * fails to parse.
     */
    public int readDpSeq() {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(deviceInfo.devId);
        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            try {
                return Integer.parseInt(String.valueOf(dps.get("199")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * Same contract as sendSdi, but writes to THIRD_CHAR.
     */
    public void sendPackage(byte[] value, final WiserBleFlow.OperateCallback callback) {
        L.d(TAG, "write: value = " + ByteDumpUtils.toHexString(value));
        if (value == null) {
            return;
        }
        if (!isConnected()) {
            return;
        }
        BLEToolManager.getInstance().getTool().write(deviceInfo.address, WiserUuids.SECOND_SERVICE, WiserUuids.THIRD_CHAR,
                value, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        L.w(TAG, "onResponse: " + code);
                        if (callback != null) {
                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }


    /**
     * Registers the retain-channel listener that feeds handleMqttMessage; removeDevice unregisters
     * it.
     */
    public final void registerMqtt() {
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(mqttRetainListener);
    }

    /**
     * The plugin lookup may return null, in which case no server callback is registered.
     */
    public final void initMqttPlugin() {
        mqttPlugin = PluginManager.service(ITuyaMqttPlugin.class);
        if (null != mqttPlugin) {
            mqttPlugin.getMqttServerInstance().registerMqttCallback(mqttServerCallback);
        }
    }

    /**
     * Unpairs the device through onReset, then tells the scanner's callback, if one is set, that
     * this devId disconnected. It changes neither statusCounter nor the connect listeners.
     */
    public final void handleDisconnect() {
        onReset();
        if (!TextUtils.isEmpty(deviceInfo.devId)) {
            AroundBleCallback callback = BleScanner.getInstance().getCallback();
            if (callback != null) {
                callback.onDisconnected(deviceInfo.devId);
            }
        }
    }

    /**
     * Asks the BLE tool for the live status of the address, where 2 counts as connected. Every
     * write method uses it as a guard.
     */
    public boolean isConnected() {
        return BLEToolManager.getInstance().getTool().getConnectStatus(deviceInfo.address) == 2;
    }

    @Override
    public boolean writeFrame(UUID service, UUID character, byte[] frame) {
        L.d(TAG, "writeFrame frame =[" + ByteDumpUtils.toHexString(frame) + "]," + "character = " + character);

        if (TextUtils.isEmpty(deviceInfo.address)) {
            return false;
        }
        if (service == null || character == null) {
            return false;
        }
        if (!isConnected()) {
            return false;
        }
        BLEToolManager.getInstance().getTool().write(deviceInfo.address, service, character, frame, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.i(TAG, "onResponse: code = " + code);
                if (code != 0) {
                    senderThread.onWriteResult(-102);
                }
            }
        });
        return true;
    }

    @SuppressLint("JavaChineseString")
    public final void readAccessLevelForConfig() {
        printBondStatus();
        BLEToolManager.getInstance().getTool().read(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.ACCESS_LEVEL_CHAR,
                new BleReadResponse() {
                    @Override
                    public void onResponse(int code, byte[] data) {
                        L.d(TAG, "onResponse() called with: code = [" + code + "], data = [" +
                                ByteDumpUtils.toHexString(data) + "]");
                        if (code == 0) {
                            if (Arrays.equals(data, new byte[]{1})) {
                                startConfig();
                            } else {
                                handler.sendEmptyMessage(101);
                            }
                        } else {
                            handler.sendEmptyMessage(101);
                        }
                    }
                });
    }

    /**
     * Run on message 109. A pending name from onDpNotify is applied to the cached bean before
     * success is reported. If no bean is cached, the listeners receive null.
     */
    public final void finishConfigWithName() {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(deviceInfo.devId);
        if (deviceBean != null && !TextUtils.isEmpty(deviceName)) {
            deviceBean.setName(deviceName);
        }
        notifyConfigSuccess(deviceBean);
    }

    /**
     * Run on message 304, posted by connectStatusListener when the link drops during OTA.
     */
    public final void notifyNoPower() {
        if (upgradeListener != null) {
            upgradeListener.onFail("error", "device no power");
        }
    }

    /**
     * Run on message 306 with the subclass's getOtaProgress value.
     */
    public final void reportUpgradePercent(int percent) {
        L.i(TAG, "upgradePercent: percent = " + percent);
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(percent);
        }
    }

    @SuppressLint("MissingPermission")
    public final void cancelDiscovery() {

        try {
            if (deviceMode == 10001) {
                return;
            }
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                L.e(TAG, "cancelDiscovery called");
                bluetoothAdapter.cancelDiscovery();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavaChineseString")
    public final void readAccessLevel() {
        L.e(TAG, "readAccessLevel: ");
        printBondStatus();
        BLEToolManager.getInstance().getTool().read(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.ACCESS_LEVEL_CHAR,
                new BleReadResponse() {
                    @Override
                    public void onResponse(int code, byte[] data) {
                        L.d(TAG, "onResponse() called with: code = [" + code + "], data = [" + ByteDumpUtils.toHexString(data) + "]");
                        printBondStatus();
                        // A non-zero read code fails with 101.
                        if (code == 0) {
                            if (Arrays.equals(data, new byte[]{1})) {
                                int bondState = BLEToolManager.getInstance().getTool().getBondState(deviceInfo.address);
                                switch (bondState) {
                                    case BluetoothDevice.BOND_BONDING://绑定中
                                    case BluetoothDevice.BOND_NONE://未绑定
                                        pairingFlag = true;
                                        PairUtils.pair(bluetoothDevice);
                                        break;
                                    case BluetoothDevice.BOND_BONDED://绑定成功
                                        pairingFlag = false;
                                        startConfig();
                                        break;
                                }
                            } else {
                                handleDisconnect();
                                handler.sendEmptyMessage(101);
                            }
                        } else {
                            handler.sendEmptyMessage(101);
                        }
                    }
                });
    }

    @Override
    public void onConnect() {
        BLEToolManager.getInstance().getTool().read(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.VERSION_CHAR,
                new BleReadResponse() {
                    @Override
                    public void onResponse(int code, byte[] data) {
                        if (code == 0 && data != null && data.length >= 3) {
                            String dfuVersion = (data[0] & 0xff) + "." + (data[1] & 0xff) + "." + (data[2] & 0xff);
                            onDpError(dfuVersion);
                        }
                    }
                });
    }

    /**
     * 通知配网失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误内容
     */
    public final void notifyConfigError(int errorCode, String errorMsg) {
        L.e(TAG, "notifyConfigError  code = " + errorCode + ", msg = " + GattCode.getCodeMsg(errorCode) + ", listener size = " + connectListeners.size());
        handler.removeMessages(111);
        logDebug("onErrorPrint() called with: code = [" + errorCode + "], disconnect address = " + deviceInfo.address);
        statusCounter.set(STATUS_DISCONNECTED);
        pending = false;
        synchronized (connectListeners) {
            // Iterates over a snapshot copy, so a listener may add or remove listeners while it is
            // being called.
            List<OnThirdConnectListener> copyListener = new ArrayList<>(connectListeners);
            for (OnThirdConnectListener listener : copyListener) {
                ThirdConnectErrorBean errorBean = new ThirdConnectErrorBean();
                errorBean.uuid = deviceInfo.uuid;
                errorBean.devId = deviceInfo.devId;
                errorBean.devName = deviceInfo.name;
                errorBean.errorCode = errorCode;
                errorBean.errorMsg = errorMsg;
                errorBean.extInfo = configError;
                listener.onConnectError(errorBean);
            }
            copyListener.clear();
        }

        configError = null;
        unregisterBondListener();
    }

    /**
     * 配网完成
     */
    public final void notifyConfigSuccess(DeviceBean deviceBean) {
        L.e(TAG, "notifyConfigSuccess , listener size = " + connectListeners.size());
        logDebug("notifyConfigSuccess , listener size = " + connectListeners.size());
        lastActionTime = System.currentTimeMillis();
        handler.removeMessages(111);
        statusCounter.set(STATUS_CONNECTED);
        pending = false;

        if (assembler == null) {
            assembler = ProtocolFactory.create(deviceInfo.productId, deviceInfo.devId, this);
        }
        synchronized (connectListeners) {
            List<OnThirdConnectListener> copyListener = new ArrayList<>(connectListeners);
            for (OnThirdConnectListener listener : copyListener) {
                listener.onConnectedSuccess(deviceInfo.uuid, deviceBean);
            }
            copyListener.clear();
        }
    }

    @Override
    public void onReset() {
        PairUtils.unpair(bluetoothDevice);
    }


    /**
     * Acts only in STATUS_CONNECTED. If the live link is gone, it clears the directly flag and
     * reports error 209. That report sets DISCONNECTED, so the next check does nothing.
     */
    public final void checkConnectState() {
        if (statusCounter.get() == STATUS_CONNECTED) {
            if (!isConnected()) {
                deviceInfo.directly = false;
                notifyConfigError(209, GattCode.getCodeMsg(209));
            }
        }
    }

    /**
     * Sent by connectStatusListener on a link drop outside a connect. It moves the state to
     * DISCONNECTED, clears the timeout and pending, tells each listener, and removes the bond
     * listener.
     */
    public final void notifyDisconnect() {
        L.d(TAG, "notifyDisconnect() called size = " + connectListeners.size());
        logDebug("notifyDisconnect() called size = " + connectListeners.size());
        handler.removeMessages(111);
        statusCounter.set(STATUS_DISCONNECTED);
        pending = false;
        synchronized (connectListeners) {
            List<OnThirdConnectListener> copyListener = new ArrayList<>(connectListeners);
            for (OnThirdConnectListener listener : copyListener) {
                listener.onDisconnect(deviceInfo.devId, deviceInfo.uuid, deviceInfo.name);
            }
            copyListener.clear();
        }

        unregisterBondListener();
    }

    /**
     * disconnect and report the config error
     *
     * @param what error code
     */
    public final void handleError(int what) {
        // The disconnect request goes out before listeners are told, so the link is already being
        // torn down when onConnectError runs.
        L.d(TAG, "onErrorPrint() called with: code = [" + what + "],  disconnect address = " + deviceInfo.address);
        BLEToolManager.getInstance().getTool().disconnect(deviceInfo.address);
        notifyConfigError(what, GattCode.getCodeMsg(what));
    }


    @Override
    public void registerBleActivatorListener(OnThirdConnectListener actionChooser) {
        if (actionChooser != null && !connectListeners.contains(actionChooser)) {
            connectListeners.add(actionChooser);
        }
    }

    @Override
    public void setControllerBean(ThirdConnectInfoBean connectBean) {
        deviceInfo.address = connectBean.address;
        deviceInfo.isForce = connectBean.exInfo.isForce;
        deviceInfo.deviceType = connectBean.deviceType;
        deviceInfo.devId = connectBean.devId;
        deviceInfo.directly = connectBean.exInfo.directly;
        deviceInfo.activated = !TextUtils.isEmpty(deviceInfo.devId);
        deviceInfo.uuid = connectBean.uuid;
        L.d(TAG, "setControllerBean uuid：" + deviceInfo.uuid);
        deviceInfo.productId = connectBean.productId;

        BLEToolManager.getInstance().getTool().registerConnectStatusListener(deviceInfo.address, connectStatusListener);

        BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(connectBean.address);
        }
    }


    @Override
    public void activator() {
        L.d(TAG, "connectDevice() called " + this + ",address = " + deviceInfo.address);
        logDebug("connectDevice() called " + this + ",address = " + deviceInfo.address);
        if (TextUtils.isEmpty(deviceInfo.address)) {
            L.e(TAG, "checkAddress: address is null,");
            return;
        }
        if (statusCounter.get() == STATUS_CONFIG_ING) {
            L.e(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        connectToGatt();
    }

    /**
     * Registers the uuid, address and productId with the cloud. Success stores the returned devId
     * and posts 104, which activates; failure posts 103, an error code.
     */
    public final void registerDevice() {

        deviceService.bleRegister(deviceInfo.uuid, deviceInfo.address, deviceInfo.productId, new Business.ResultListener<BLERegisterBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, BLERegisterBean blsResult, String apiName) {
                L.d(TAG, "error msg " + bizResponse.getErrorMsg());
                logDebug("[register]error msg " + bizResponse.getErrorMsg());
                sendMessage(103);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BLERegisterBean blsResult, String apiName) {
                L.i(TAG, "onSuccess: mVirtualDevId = " + blsResult.getDevId());
                logDebug("[register]onSuccess devId =  " + blsResult.getDevId());
                deviceInfo.devId = blsResult.getDevId();
                sendMessage(104);
            }
        });
    }

    /**
     * Fetches the DeviceBean and takes its name, sends the device-add event for the current home,
     * then posts 106. A null result still proceeds; a failed query posts 2, which goes to
     * handleError.
     */
    public final void queryDevice() {
        ModuleBusiness.INSTANCE.queryDev(deviceInfo.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                if (null != result) {
                    deviceInfo.name = result.name;
                }
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), deviceInfo.devId);
                handler.sendEmptyMessage(106);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                handler.sendEmptyMessage(2);
            }
        });

    }

    /**
     * Called from connectToGatt at the start of each connect attempt.
     */
    public final void registerBondListener() {
        BLEToolManager.getInstance().getTool().registerBluetoothBondListener(bondListener);
    }

    /**
     * Bond check for types other than 10002. None or bonding starts pairing and sets pairingFlag,
     * so bondListener resumes the flow; bonded goes straight to startConfig.
     */
    public final void checkBondState() {
        printBondStatus();
        int state = BLEToolManager.getInstance().getTool().getBondState(deviceInfo.address);
        switch (state) {
            case BluetoothDevice.BOND_BONDING://绑定中
            case BluetoothDevice.BOND_NONE://未绑定
                pairingFlag = true;
                PairUtils.pair(bluetoothDevice);
                break;
            case BluetoothDevice.BOND_BONDED://绑定成功
                pairingFlag = false;
                startConfig();
                break;
        }
    }

    /**
     * Logging only; it reads the bond state and changes nothing.
     */
    public void printBondStatus() {
        int state = BLEToolManager.getInstance().getTool().getBondState(deviceInfo.address);
        L.e(TAG, "printBondStatus: state = " + state);
    }

    /**
     * Starts a configuration attempt: sets CONFIG_ING, marks connecting and clears pending. It
     * also arms message 111 for 1,000,000 ms later as an overall timeout reported through
     * handleError. notifyConfigError, notifyConfigSuccess and notifyDisconnect remove that
     * timeout.
     */
    public final void connectToGatt() {
        logDebug("connectToGatt: ");
        statusCounter.set(STATUS_CONFIG_ING);
        connectingFlag = true;
        pending = false;
        lastActionTime = System.currentTimeMillis();
        // The connect timeout is 5000 ms in mode 10002 and 4000 ms otherwise. There are 3 connect
        // retries, and 2 service-discovery retries with a timeout of 20*60 = 1200.
        int timeOut = deviceMode == 10002 ? 5000 : 4000;
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(timeOut)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(20 * 60)
                .build();
        // Registered before connecting, so a bond change during the connect is already seen.
        registerBondListener();
        handler.sendEmptyMessageDelayed(111, 1000000);
        startDiscovery();
        BLEToolManager.getInstance().getTool().connect(deviceInfo.address, options,
                new BleConnectResponse() {
                    // resetLockState and cancelDiscovery run first on every result. A null profile
                    // counts as failure: mode 10001 also unpairs and tells the scanner, then 200
                    // reports the error. Otherwise the services go to discoverServices.
                    @Override
                    public void onResponse(int code, BleGattProfile bleGattProfile) {
                        resetLockState();
                        cancelDiscovery();
                        pairingFlag = false;
                        L.d(TAG, "connect onResponse code " + code);
                        connectingFlag = false;
                        lastActionTime = System.currentTimeMillis();
                        if (bleGattProfile == null) {
                            if (deviceMode == 10001) {
                                WiserBaseBleFlow.this.handleDisconnect();
                            }
                            handler.sendEmptyMessage(200);
                        } else {
                            discoverServices(bleGattProfile.getServices());
                        }
                    }
                });
    }

    @SuppressLint("MissingPermission")
    public final void startDiscovery() {
        try {
            if (deviceMode == 10001) {
                return;
            }
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                L.e(TAG, "startDiscovery() called");
                bluetoothAdapter.startDiscovery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        L.i(TAG, "onSuccess dp update success");
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        L.i(TAG, "onError dp update error");
    }

    @Override
    public void updateDp(String dpId, Object dpValue) {
        updateDpWithOld(dpId, dpValue, dpValue);
    }

    /**
     * Saves a configuration log line keyed by the device address.
     */
    public void logDebug(String message) {
        BusinessLog.mInstance.saveConfigLog(deviceInfo.address, message);
    }

    @Override
    public void updateDpWithOld(String dpId, Object dpValue, Object dpOld) {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put(dpId, dpValue);

        Map<String, Object> uploadOldMap = null;
        if (dpOld != null) {
            uploadOldMap = new HashMap<>();
            uploadOldMap.put(dpId, dpOld);
        }

        onDpDiff(uploadMap, uploadOldMap);
    }


    @Override
    public void onDpError(String v) {
        L.d(TAG, "firmwareUpdate() called with: version = [" + v + "]");
        String protocolVer = deviceMode == 10002 ? "2.0" : "1.0";
        deviceService.firmwareUpgradeInfoUpdate(deviceInfo.devId, v, protocolVer, "", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean blsResult, String apiName) {
                L.e(TAG, "onFailure() called with: getErrorCode = [" + bizResponse.getErrorCode() + "], getErrorMsg = [" + bizResponse.getErrorMsg() + "]");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean blsResult, String apiName) {
                L.d(TAG, "firmwareUpgradeInfoUpdate isSuccess  = " + blsResult);
            }
        });
    }

    /**
     * Tears the instance down. It clears every queued handler message first, so no step runs
     * afterwards, then reports error 1 to the listeners and disconnects. It unregisters the status
     * listener, both MQTT listeners and the pairing receiver. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and the catch absorbs it.
     */
    public void removeDevice() {
        handler.removeCallbacksAndMessages(null);
        notifyConfigError(1, GattCode.getCodeMsg(1));
        BLEToolManager.getInstance().getTool().disconnect(deviceInfo.address);
        BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(deviceInfo.address, connectStatusListener);

        if (null != mqttPlugin) {
            mqttPlugin.getMqttServerInstance().unRegisterMqttCallback(mqttServerCallback);
        }
        TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttRetainListener);
        try {
            TuyaSdk.getApplication().unregisterReceiver(pairingReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void onDpNotify(String name) {
        L.d(TAG, "nameUpdate() called with: name = [" + name + "]");
        ITuyaDevice iTuyaDevice = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(deviceInfo.devId);
        deviceName = name;
        if (null != iTuyaDevice) {
            iTuyaDevice.renameDevice(name, new IResultCallback() {

                @Override
                public void onError(String s, String s1) {
                    L.e(TAG, "onError() called with: code = [" + s + "], error = [" + s1 + "]");
                    deviceName = "";
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "onSuccess: ");
                    onDpUpdate(new WiserNameSetCommand("", null));
                }
            });
        }
    }

    /**
     * True as soon as any key parses to 130; keys "1" and "130" give true. Every key checked must
     * be numeric, since a non-numeric key throws NumberFormatException.
     */
    public final boolean hasDp130(Map<String, Object> dpMap) {
        for (Map.Entry<String, Object> entry : dpMap.entrySet()) {
            if (Integer.parseInt(entry.getKey()) == 130) {
                return true;
            }
        }
        return false;
    }

    /**
     * Run on message 300. Empty input is only logged; otherwise each listener in a snapshot copy
     * receives the same string.
     */
    public final void notifyDpStatus(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            synchronized (notifyListeners) {
                List<OnBleNotifyListener> copyListener = new ArrayList<>(notifyListeners);
                Iterator<OnBleNotifyListener> iterator = copyListener.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onNotify(jsonStr);
                }
            }
        } else {
            L.e(TAG, "notifyDpStatusReport parse fault or listener is null." + jsonStr);

        }
    }

    /**
     * Applies an MQTT dp report for this device. It acts only when the payload's devId equals
     * deviceInfo.devId and the cached bean is a single-BLE device. Any report that contains dp
     * "113" is dropped whole.
     */
    public final void handleMqttMessage(MqttMessageBean messageBean) {
        JSONObject jsonData = messageBean.getData();
        if (null != jsonData) {
            JSONObject dataObject = jsonData.getJSONObject("data");
            if (null != dataObject) {
                String devId = dataObject.getString("devId");
                if (!TextUtils.isEmpty(deviceInfo.devId) && deviceInfo.devId.equals(devId)) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    if (null == deviceBean) {
                        return;
                    }
                    boolean isSingleBleProduct = deviceBean.isSingleBle();
                    if (!isSingleBleProduct) {
                        return;
                    }
                    int uploadTime = (int) (System.currentTimeMillis() / 1000);
                    Map<String, Object> tempDpMap = JSON.parseObject(dataObject.getJSONObject("dps").toString(),
                            new TypeReference<Map<String, Object>>() {
                            });
                    // 过滤对应的DP点
                    if (tempDpMap.containsKey("113")) {
                        return;
                    }
                    Iterator<Map.Entry<String, Object>> iterator = tempDpMap.entrySet().iterator();
                    Map<String, Object> deviceBeanDpMap = deviceBean.getDps();
                    Map<String, Object> dpMaps = new HashMap<>();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> mqttDataEntry = iterator.next();
                        String mqttDataEntryKey = mqttDataEntry.getKey();
                        // Keeps only keys that appear in both the message and the cached dps and
                        // pass isAllowedDp. With "130" in the message, the message values are
                        // sent: {"2":true,"130":1} against cache {"2":false,"130":0} gives
                        // {"2":true,"130":1}. Without it, the cached values are sent: {"2":true}
                        // gives {"2":false}.
                        for (Map.Entry<String, Object> dpMap : deviceBeanDpMap.entrySet()) {
                            if (TextUtils.equals(mqttDataEntryKey, dpMap.getKey())) {
                                if (isAllowedDp(mqttDataEntryKey)) {
                                    if (tempDpMap.containsKey("130")) {
                                        dpMaps.put(mqttDataEntryKey, mqttDataEntry.getValue());
                                    } else {
                                        dpMaps.put(mqttDataEntryKey, dpMap.getValue());
                                    }
                                }
                            }
                        }
                    }

                    // Marked online and over bluetooth but not over cloud, unlike the update built
                    // in onDpDiff.
                    ThirdDpsUpdate thirdDpsUpdate = new ThirdDpsUpdate(dpMaps,
                            true,
                            true,
                            false,
                            uploadTime);

                    L.i(TAG, dpMaps.toString());
                    // A report containing "130" goes through DpSyncManager; any other report goes
                    // straight to the third-protocol support.
                    if (tempDpMap.containsKey("130")) {
                        DpSyncManager.getInstance().updateDps(deviceInfo.devId, thirdDpsUpdate, this);
                    } else {
                        TuyaHomeSdk.getBleOperator().getTuyaThirdProtocolSupport().updateDps(deviceInfo.devId, thirdDpsUpdate, this);
                    }
                }
            }

        }
    }

    /**
     * Blocks dps 1, 107 and 114 from MQTT forwarding. dpCode must be numeric, or parseInt throws.
     */
    public final boolean isAllowedDp(String dpCode) {
        int code = Integer.parseInt(dpCode);
        return code != 1 && code != 107 && code != 114;
    }

    @Override
    public void onDpDiff(Map<String, Object> dpsInfo, Map<String, Object> oldDps) {
        if (dpsInfo.isEmpty()) {
            L.e(TAG, "updateBatchDps: dps is empty");
            return;
        }
        if (deviceSeq != -1 && null != oldDps) {
            if (deviceSeq != readDpSeq()) {
                oldDps.put("199", deviceSeq);
                dpsInfo.put("199", deviceSeq);
            }
        }

        // The JSON strings are built only for the log line; the update carries the map itself.
        String jsonString = new org.json.JSONObject(dpsInfo).toString();
        String uploadDps = "";
        if (oldDps != null) {
            uploadDps = new org.json.JSONObject(oldDps).toString();
        }
        L.d(TAG, "jsonString:" + jsonString + ",uploadDps:" + uploadDps + ", mSeq = " + deviceSeq + ", devId: " + deviceInfo.devId + ",this: " + this);
        int uploadTime = (int) (System.currentTimeMillis() / 1000);
        ThirdDpsUpdate thirdDpsUpdate = new ThirdDpsUpdate(dpsInfo,
                true,
                true,
                true,
                uploadTime);

        // Same routing rule as handleMqttMessage: an update with dp 130 goes through
        // DpSyncManager.
        if (hasDp130(thirdDpsUpdate.getDpsMap())) {
            DpSyncManager.getInstance().updateDps(deviceInfo.devId, thirdDpsUpdate, this);
        } else {
            TuyaHomeSdk.getBleOperator().getTuyaThirdProtocolSupport().updateDps(deviceInfo.devId, thirdDpsUpdate, this);
        }
    }

    /**
     * Fixed product list. Only these products run the count check in startConfig.
     */
    public final boolean isSingleBleProduct() {
        switch (deviceInfo.productId) {
            case "ewme1k3k":
            case "der4xuln":
            case "8ezhdnfi":
            case "l6ceg9ms":
            case "jrohjqsh":
            case "8ji4jza5":
            case "kzgoakwg":
            case "6sih4vho":
            case "xkadbktg":
                return true;
            default:
                return false;
        }
    }

    /**
     * Minimum count each listed product must report. Unlisted ids get 0, and startConfig never
     * asks for them.
     */
    public final int getExpectedMax() {
        switch (deviceInfo.productId) {
            case "ewme1k3k":
            case "8ezhdnfi":
            case "l6ceg9ms":
            case "6sih4vho":
            case "xkadbktg":
                return 150;
            case "der4xuln":
            case "8ji4jza5":
            case "kzgoakwg":
                return 228;
            case "jrohjqsh":
                return 298;
            default:
                return 0;
        }
    }

    /**
     * 读取设备版本号, 按位合成整数返回
     */
    public final void readCount(final ITuyaDataCallback<Integer> callback) {
        if (deviceMode == 10001) {
            onDpUpdate(new WiserReadAction(new LoggingWiserReadResponse() {
                @Override
                public void onReadList(List<byte[]> list) {
                    super.onReadList(list);
                    boolean empty = list.isEmpty();
                    int count = 0;
                    if (!empty) {
                        byte[] payload = SaeParser.extractPayload(list.get(0));
                        if (payload.length > 3) {
                            // Bytes are not limited to 0–9, so a first byte of 10 alone adds 1000.
                            count = (payload[0] & 0xff) * 100 + (payload[1] & 0xff) * 10 + (payload[2] & 0xff);
                        }
                    }
                    callback.onSuccess(count);
                }

                @Override
                public void onError(Exception e) {
                    callback.onError("error", "rsp error");
                }
            }));
        } else {
            BLEToolManager.getInstance().getTool().read(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.VERSION_CHAR,
                    new BleReadResponse() {
                        @Override
                        public void onResponse(int code, byte[] data) {
                            if (code == 0 && data != null && data.length >= 3) {
                                int count = (data[0] & 0xff) * 100 + (data[1] & 0xff) * 10 + (data[2] & 0xff);
                                callback.onSuccess(count);
                            } else {
                                callback.onError("error", "rsp error");
                            }
                        }
                    });
        }
    }

    @Override
    public void onDpUpdate(WiserAction lm) {
        checkConnectState();
        senderThread.addRequest(lm);
    }

    /**
     * First subscription after discovery. It is made without checking serviceFlag.
     */
    public final void enableNotifyC() {
        BLEToolManager.getInstance().getTool().notify(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.MAIN_NOTIFY_CHAR, notifyResponse204);
    }

    public final void enableNotifyA() {
        // When bit 8 is absent, the method skips straight to 205, so the chain continues without
        // the access-level subscription.
        if ((serviceFlag & 8) != 0) {
            BLEToolManager.getInstance().getTool().notify(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.ACCESS_LEVEL_CHAR,
                    accessLevelNotifyResponse);
        } else {
            handler.sendEmptyMessage(205);
        }
    }

    public final void enableNotifyE() {
        // When bit 4 is absent, the method posts 210 directly and the chain moves on to the second
        // service.
        if ((serviceFlag & 4) != 0) {
            BLEToolManager.getInstance().getTool().notify(deviceInfo.address, WiserUuids.MAIN_SERVICE, WiserUuids.SUB_NOTIFY_CHAR,
                    notifyResponse210);
        } else {
            handler.sendEmptyMessage(210);
        }
    }

    public final void enableNotifyD() {
        // When bit 0x40 is absent, the method posts 214 directly, which starts step 1 without this
        // subscription.
        if ((serviceFlag & 0x40) != 0) {
            BLEToolManager.getInstance().getTool().notify(deviceInfo.address, WiserUuids.SECOND_SERVICE, WiserUuids.SECOND_CHAR,
                    notifyResponse214);
        } else {
            handler.sendEmptyMessage(214);
        }
    }

    @Override
    public String getDeviceId() {
        return deviceInfo.devId;
    }

    @Override
    public boolean isConnectAndPaired() {
        L.d(TAG, "isConnectAndPaired() called " + this);
        checkConnectState();
        return statusCounter.get() == STATUS_CONNECTED;
    }

    @Override
    public boolean isInActivating() {
        return statusCounter.get() == STATUS_CONFIG_ING;
    }

    @Override
    public int requestRssi(final BleRssiListener rssiListener) {
        BLEToolManager.getInstance().getTool().readRssi(deviceInfo.address, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer rssi) {
                if (rssiListener != null) {
                    rssiListener.onResult(code == 0, rssi);
                }
            }
        });
        return 0;
    }

    @Override
    public int getDeviceType() {
        return deviceInfo.deviceType;
    }

}
