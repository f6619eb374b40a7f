/*
 * Drives one Bluetooth LE device from GATT connection through notification setup, bonding and, for
 * new devices, cloud registration and activation, then relays data-point values to listeners. Each
 * asynchronous result is posted as a numbered message to a main-looper handler, and handleMessage
 * picks the next step from that number, so the whole flow runs as a chain of messages on the main
 * thread. The fields mStatus, isConnecting, newRegister and serviceFlag carry state between steps
 * and are reset when a flow starts or ends. Subclasses do device-specific syncing and parse
 * notifications through the abstract hooks, then report back through syncOverAfterRegister or
 * syncOverAfterConnect. Outgoing frames are queued on a sender thread that writes through
 * writeFrame. setInfo must run before connectOrRegisterDevice, because the address, device handle
 * and connect-status listener all come from it.
 */
package com.tuya.sdk.ble.core.sae;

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

import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.DpsCache;
import com.tuya.sdk.bluetooth.BleController;
import com.tuya.sdk.ble.core.connect.bean.PairBean;
import com.tuya.sdk.ble.core.event.ConfigEventSender;
import com.tuya.sdk.ble.core.manager.BLEAroundScanner;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.manager.DeviceType;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.response.OnBleNotifyListener;
import com.tuya.sdk.ble.core.sae.action.WiserNameSetAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.executor.DpAssembleFactory;
import com.tuya.sdk.ble.core.sae.executor.IAssemble;
import com.tuya.sdk.ble.core.sae.executor.IDpUpdate;
import com.tuya.sdk.ble.core.sae.sender.ISaeWriter;
import com.tuya.sdk.ble.core.sae.sender.SaeSenderThread;
import com.tuya.sdk.ble.core.utils.DataParser;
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
import com.tuya.smart.android.ble.api.AroundBleCallback;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public abstract class SaeBaseController implements Handler.Callback, BleController, IDpUpdate, ISaeWriter {

    private static final String TAG = "tyble_SaeBaseController";
    /**
     * Used as the delay, in milliseconds, for timeout message 111 (1,000,000 ms is about 16.7
     * minutes); the success, error and disconnect paths remove that message.
     */
    private static final long TIME_CONFIG_TIME_OUT = 1000000L;
    /**
     * Values held in mStatus: a flow moves from READY to CONNECT_ING in connectToGatt, then to
     * CONNECT_SUCCESS or CONNECT_FAIL; nothing in this class sets it back to READY.
     */
    private static final int STATUS_CONFIG_READY = 0;
    private static final int STATUS_CONFIG_CONNECT_ING = 1;
    private static final int STATUS_CONFIG_CONNECT_SUCCESS = 2;
    private static final int STATUS_CONFIG_CONNECT_FAIL = 3;
    /**
     * Copy-on-write lists, so listeners can be added or removed while a notify loop is iterating a
     * snapshot.
     */
    private final List<OnBleConfigListener> listenerList = new CopyOnWriteArrayList<>();
    private final List<OnBleNotifyListener> notifyListenerList = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler with this class as its callback; every step result posted here runs in
     * handleMessage on the main thread.
     */
    protected SafeHandler mHandler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * Zero skips classic discovery around the connect and lets a failed connect with no profile
     * start the pair guide; subclasses may set other values.
     */
    protected int saeType = 0;
    /**
     * Timestamp in milliseconds, refreshed when a connect starts, when the connect answers and
     * when config succeeds.
     */
    long activeValue = 0;
    /**
     * Created lazily on the first config success from product id and device id, and kept for later
     * successes.
     */
    IAssemble dpAssemble = null;
    private String deviceName;
    /**
     * Atomic because it is read from BLE callbacks and from public queries, while the handler
     * thread writes it.
     */
    private AtomicInteger mStatus = new AtomicInteger(STATUS_CONFIG_READY);
    /**
     * True only from connectToGatt until the connect response arrives; while set, disconnect
     * events do not raise notifyDisconnect.
     */
    private boolean isConnecting = false;
    /**
     * Subscription to the access-level characteristic: a successful subscribe posts 205, which
     * moves on to the third characteristic; any other code posts 203, which ends the flow through
     * onErrorPrint.
     */
    private BleNotifyResponse mAccessLevelNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(String mac, UUID service, UUID character, byte[] value) {
            L.d(TAG, "AccessLevel called with: service = [" + service + "], character = [" + character + "], value = [" + DataParser.bytesToString(value) + "]");
            onNotificationReceived(service, character, value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                mHandler.sendEmptyMessage(205);
            } else {
                mHandler.sendEmptyMessage(203);
            }
        }
    };
    /**
     * Subscription to the TX characteristic, the first one enabled: success posts 204 to go on to
     * access level, failure posts 203.
     */
    private BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(String mac, UUID service, UUID character, byte[] value) {
            onNotificationReceived(service, character, value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                mHandler.sendEmptyMessage(204);
            } else {
                mHandler.sendEmptyMessage(203);
            }
        }
    };
    /**
     * Subscription to the notice characteristic, the last one enabled: success posts 210, which
     * starts the pairing step, failure posts 203.
     */
    private BleNotifyResponse mThirdNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(String mac, UUID service, UUID character, byte[] value) {
            onNotificationReceived(service, character, value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                mHandler.sendEmptyMessage(210);
            } else {
                mHandler.sendEmptyMessage(203);
            }
        }
    };
    /**
     * Stays null when no adapter is available in setInfo; pair and unpair calls receive it as is.
     */
    BluetoothDevice mBluetoothDevice;
    /**
     * Set only while a system bond request started by this class is pending, so that outside bond
     * changes on the same address are ignored.
     */
    private boolean isParing = false;
    /**
     * A BOND_BONDED event during our own pairing resumes the flow through onPairedChange; other
     * bond states are only logged.
     */
    private BluetoothBondListener bondListener = new BluetoothBondListener() {
        @Override
        public void onBondStateChanged(String mac, int bondState) {
            L.e(TAG, "onBondStateChanged() called with: mac = [" + mac + "], bondState = [" + bondState
                    + "], isParing = [" + isParing + "]");
            if (isParing) {
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    onPairedChange();
                }
            }
        }
    };
    /**
     * Registered for pairing-request broadcasts in the constructor and removed in onDestroy; it
     * only logs the device, pairing variant and key.
     */
    private BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.d(TAG, "onReceive() called with: context = [" + context + "], action = [" + action + "]");
            BluetoothDevice btDevice = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            L.e(TAG, "onReceive:  btDevice =  " + btDevice);
            int type = intent.getIntExtra(
                    BluetoothDevice.EXTRA_PAIRING_VARIANT,
                    BluetoothDevice.ERROR);
            int key = intent
                    .getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, BluetoothDevice.ERROR);
            L.e(TAG, "onReceive: type = " + type + ", key = " + key);
        }
    };
    /**
     * Bit mask built by discoverServices: 0x01 RX, 0x02 TX, 0x04 notice, 0x08 access level, 0x10
     * bonding control point, 0x20 product version.
     */
    private int serviceFlag = 0;
    /**
     * True only after activation succeeds in this flow; passed to requestDeviceAllDps so the
     * subclass knows the device was just registered.
     */
    private boolean newRegister = false;
    /**
     * Reacts only to status 32, and only when no connect is in progress and the flow has not
     * already failed, so a drop after an error is not reported twice.
     */
    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String address, int status) {
            L.d(TAG, "onConnectStatusChanged mac " + address + " mStatus " + status
                    + ", isConnect = " + isConnecting
                    + ", mStatus = " + mStatus.get()
                    + ", this " + this);
            saveConfigLog("onConnectStatusChanged mac " + address + " mStatus " + status
                    + ", isConnect = " + isConnecting
                    + ", mStatus = " + mStatus.get()
                    + ", this " + this);
            if (status == 32) {
                if (!isConnecting) {
                    if (mStatus.get() != STATUS_CONFIG_CONNECT_FAIL) {
                        notifyDisconnect();
                    }
                }
            }
        }
    };
    /**
     * Extra error detail from activation; handed to listeners by the next notifyConfigError and
     * then cleared.
     */
    private ConfigErrorBean configErrorBean = null;
    /**
     * Steps taken by operate: device info leads to pairing, device pair posts 108, device status
     * asks the subclass for all data points.
     */
    private static final int STEP_GET_DEVICE_INFO = 1;
    private static final int STEP_REQUEST_DEVICE_PAIR = 2;
    private static final int STEP_REQUEST_DEVICE_STATUS = 3;
    /**
     * Holds address, ids, keys and flags for the current device; filled by setInfo and updated by
     * registration and activation.
     */
    PairBean mPairBean;
    /**
     * Gets the same handler, so it can post messages into this class's step chain.
     */
    DpsCache dpsCache;
    SpBleBusiness mBusiness = new SpBleBusiness();
    /**
     * The thread receives this controller as its writer and sends queued actions through
     * writeFrame.
     */
    SaeSenderThread saeSenderThread = new SaeSenderThread(this);

    /**
     * Starts the sender thread before anything can queue actions; the receiver is registered on
     * the application context, so onDestroy must unregister it.
     */
    SaeBaseController() {
        saeSenderThread.start();
        mPairBean = new PairBean();
        dpsCache = new DpsCache(mHandler);
        TuyaSdk.getApplication().registerReceiver(registerReceiver,
                new IntentFilter("android.bluetooth.device.action.PAIRING_REQUEST"));
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is told at most once per event.
     */
    @Override
    public void registerBleConfigListener(OnBleConfigListener onBleConfigListener) {
        if (onBleConfigListener != null && !listenerList.contains(onBleConfigListener)) {
            listenerList.add(onBleConfigListener);
        }
    }

    @Override
    public void registerOnBLENotifyListener(OnBleNotifyListener onBleNotifyListener) {
        if (onBleNotifyListener != null && !notifyListenerList.contains(onBleNotifyListener)) {
            notifyListenerList.add(onBleNotifyListener);
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    @Override
    public void unregisterOnBLENotifyListener(OnBleNotifyListener onBleNotifyListener) {
        if (onBleNotifyListener != null) {
            notifyListenerList.remove(onBleNotifyListener);
        }
    }

    /**
     * Only the address, force flag, type, login key, device id, direct flag, uuid, product id and
     * name are stored; a non-empty device id marks the bean as paired. The connect-status listener
     * is registered for this address here, so calling setInfo again with another address adds a
     * second registration.
     */
    @Override
    public void setInfo(boolean directly, boolean isForce,
                        String address, int deviceType,
                        String mLoginKey, String devId,
                        String uuid, String productId, String devName,
                        boolean useSynData, boolean isLocalPair, Map<String, Object> param) {
        this.mPairBean.address = address;
        this.mPairBean.isForce = isForce;
        this.mPairBean.deviceType = deviceType;
        this.mPairBean.loginKey = mLoginKey;
        this.mPairBean.devId = devId;
        this.mPairBean.directly = directly;
        this.mPairBean.isPaired = !TextUtils.isEmpty(mPairBean.devId);
        this.mPairBean.uuid = uuid;
        this.mPairBean.productId = productId;
        this.mPairBean.devName = devName;
        BLEToolManager.getInstance().getTool().registerConnectStatusListener(mPairBean.address, mBleConnectStatusListener);
        BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter();
        if (bluetoothAdapter != null) {
            mBluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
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

    /**
     * Returns without doing anything when the address is empty or a connect is already running, so
     * repeated calls during one flow start only one connection.
     */
    @Override
    public void connectOrRegisterDevice() {
        L.d(TAG, "connectDevice() called " + this + ",address = " + mPairBean.address);
        saveConfigLog("connectDevice() called " + this + ",address = " + mPairBean.address);

        if (TextUtils.isEmpty(mPairBean.address)) {
            L.e(TAG, "checkAddress: address is null,");
            return;
        }
        if (mStatus.get() == STATUS_CONFIG_CONNECT_ING) {
            L.e(TAG, "connectDevice: already for STATUS_CONFIG_ING");
            return;
        }
        connectToGatt();
    }

    /**
     * Checks the live link first: a success state whose link has dropped is switched to failure,
     * so this then returns false.
     */
    @Override
    public boolean isPaired() {
        checkBLEState();
        return mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS;
    }

    /**
     * Example: after success the link drops; directly is cleared, error 209 is sent and mStatus
     * becomes CONNECT_FAIL, so isPaired in the same call sees failure.
     */
    private void checkBLEState() {
        if (mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS) {
            if (!isBLEConnected()) {
                // 由于蓝牙连接断了直接改为配网状态
                mPairBean.directly = false;
                notifyConfigError(209, GattCode.getCodeMsg(209));
            }
        }
    }

    @Override
    public boolean isInConfig() {
        return mStatus.get() == STATUS_CONFIG_CONNECT_ING;
    }

    /**
     * Resets the flow state, arms the long timeout, registers the bond listener and only then
     * connects, so a bond change during connect is already caught. Options: two connect retries
     * with a 5000 ms timeout and two service-discovery retries with a 1200 ms timeout.
     */
    private void connectToGatt() {
        L.d(TAG, "connectToGatt: ");
        saveConfigLog("connectToGatt: ");
        mStatus.set(STATUS_CONFIG_CONNECT_ING);
        isConnecting = true;
        newRegister = false;
        activeValue = System.currentTimeMillis();
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)
                .setConnectTimeout(5000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(1200)
                .build();
        registerPairReceiver();
        mHandler.sendEmptyMessageDelayed(111, TIME_CONFIG_TIME_OUT);
        startDiscovery();
        BLEToolManager.getInstance().getTool().connect(mPairBean.address, options, new BleConnectResponse() {
            // Runs the subclass hook, stops discovery and clears the pairing and connecting flags
            // before acting on the result. A null profile means failure: message 200 ends the
            // flow, after the pair guide when saeType is zero.
            @Override
            public void onResponse(int code, BleGattProfile data) {
                onConnectResponse();
                cancelDiscovery();
                isParing = false;
                L.d(TAG, "connect onResponse code " + code);
                isConnecting = false;
                activeValue = System.currentTimeMillis();
                if (data == null) {
                    if (saeType == 0) {
                        notifyPairGuide();
                    }
                    mHandler.sendEmptyMessage(200);
                } else {
                    discoverServices(data.getServices());
                }
            }
        });
    }

    /**
     * 配对导引
     */
    private void notifyPairGuide() {
        unPairDevice();
        if (!TextUtils.isEmpty(mPairBean.devId)) {
            AroundBleCallback componentCallback = BLEAroundScanner.getInstance().getAroundBleCallback();
            if (componentCallback != null) {
                componentCallback.onPairRequest(mPairBean.devId);
            }
        }
    }

    /**
     * isConnectedByLocal
     *
     * @return boolean return the device connect status in system
     */
    boolean isBLEConnected() {
        return BLEToolManager.getInstance().getTool().getConnectStatus(mPairBean.address) == 2;
    }

    /**
     * destroy
     * <p>
     * 1. remove all msg
     * 2. send the failed callback
     * 3. disconnect btdevice
     * 4. unregister the listener
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        notifyConfigError(1, GattCode.getCodeMsg(1));
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        BLEToolManager.getInstance().getTool().unregisterConnectStatusListener(mPairBean.address, mBleConnectStatusListener);
        TuyaSdk.getApplication().unregisterReceiver(registerReceiver);
    }

    /**
     * Removes the timeout, marks success and creates dpAssemble if needed, then tells a snapshot
     * of the listeners so that a listener unregistering during the callback does not disturb the
     * loop.
     */
    private void notifyConfigSuccess(DeviceBean deviceBean) {
        L.e(TAG, "notifyConfigSuccess , listener size = " + listenerList.size());
        saveConfigLog("notifyConfigSuccess , listener size = " + listenerList.size());
        activeValue = System.currentTimeMillis();
        mHandler.removeMessages(111);
        mStatus.set(STATUS_CONFIG_CONNECT_SUCCESS);
        newRegister = false;
        if (dpAssemble == null) {
            dpAssemble = DpAssembleFactory.getExecutor(mPairBean.productId, mPairBean.devId, this);
        }
        synchronized (listenerList) {
            List<OnBleConfigListener> listeners = new ArrayList<>(listenerList);
            for (OnBleConfigListener onBleConfigListener : listeners) {
                onBleConfigListener.onConfigSuccess(mPairBean.uuid, deviceBean);
            }
            listeners.clear();
        }
    }

    /**
     * Uses the cached device bean and applies a name from nameUpdate when one is set; an empty
     * name leaves the bean unchanged and a null bean is passed on as null.
     */
    private void notifyConfigSuccess() {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(mPairBean.devId);
        if (deviceBean != null && !TextUtils.isEmpty(deviceName)) {
            deviceBean.setName(deviceName);
        }
        notifyConfigSuccess(deviceBean);
    }

    /**
     * Listeners receive the mapped error code, the given message and any configErrorBean from
     * activation; the bean is then cleared and the bond listener removed, so later bond events no
     * longer drive the flow.
     */
    private void notifyConfigError(int code, final String msg) {
        L.e(TAG, "notifyConfigError  code = " + code + ", msg = " + GattCode.getCodeMsg(code) + ", listener size = " + listenerList.size());
        mHandler.removeMessages(111);
        saveConfigLog("onErrorPrint() called with: code = [" + code + "]" + ", disconnect address = " + mPairBean.address);
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        newRegister = false;
        synchronized (listenerList) {
            List<OnBleConfigListener> listeners = new ArrayList<>(listenerList);
            for (OnBleConfigListener onBleConfigListener : listeners) {
                onBleConfigListener.onError(mPairBean.devId, mPairBean.uuid, mPairBean.devName, mPairBean.isForce, GattCode.getCodeErrorCode(code), msg, configErrorBean);
            }
            listeners.clear();
        }
        configErrorBean = null;
        unRegisterPairReceiver();
    }

    /**
     * Marks the flow failed and tells listeners with a false final flag, then removes the bond
     * listener.
     */
    private void notifyDisconnect() {
        L.d(TAG, "notifyDisconnect() called size = " + listenerList.size());
        saveConfigLog("notifyDisconnect() called size = " + listenerList.size());
        mHandler.removeMessages(111);
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        newRegister = false;
        synchronized (listenerList) {
            List<OnBleConfigListener> listeners = new ArrayList<>(listenerList);
            for (OnBleConfigListener onBleConfigListener : listeners) {
                onBleConfigListener.onDisconnect(mPairBean.devId, mPairBean.uuid, mPairBean.devName, false);
            }
            listeners.clear();
        }
        unRegisterPairReceiver();
    }

    /**
     * Example: RX and TX only give a level of 3, so 201 fails the flow; RX, TX and notice give 7,
     * and access level alone gives 8, both of which pass. The 200 ms delay before 202 spaces
     * service discovery from the first subscribe.
     */
    public void discoverServices(List<BleGattService> services) {
        L.d(TAG, "discoverServices...");
        serviceFlag = 0;
        for (BleGattService server : services) {
            for (BleGattCharacter character : server.getCharacters()) {
                if (character.getUuid().equals(SaeDeviceUUIDs.SND_REGISTER_CHARACTER_RX)) {
                    serviceFlag = serviceFlag | 0x01;
                } else if (character.getUuid().equals(
                        SaeDeviceUUIDs.SND_REGISTER_CHARACTER_TX)) {
                    serviceFlag = serviceFlag | 0x02;
                } else if (character.getUuid().equals(
                        SaeDeviceUUIDs.SND_REGISTER_NOTICE)) {
                    serviceFlag = serviceFlag | 0x04;
                } else if (character.getUuid().equals(
                        SaeDeviceUUIDs.SND_REGISTER_ACCESS_LEVEL)) {
                    serviceFlag = serviceFlag | 0x08;
                } else if (character.getUuid().equals(
                        SaeDeviceUUIDs.SND_REGISTER_BONDING_CONTROL_POINT)) {
                    serviceFlag = serviceFlag | 0x10;
                } else if (character.getUuid().equals(
                        SaeDeviceUUIDs.SND_REGISTER_PRODUCT_VERSION)) {
                    serviceFlag = serviceFlag | 0x20;
                }
            }
        }

        // go on when RX, TX and notice are all present, or the access level character is present
        int level = serviceFlag & 0x0f;
        if (level >= 7) {
            L.d(TAG, "initRemoteDeviceData ... send CONNECT_DISCOVER_SERVICE serviceFlag= " + serviceFlag);
            mHandler.sendEmptyMessageDelayed(202,
                    200);
        } else {
            L.d(TAG, "initRemoteDeviceData ... data error.");
            mHandler.sendEmptyMessage(201);
        }
    }

    /**
     * First subscription in the chain; its response object decides whether 204 or 203 follows.
     */
    private void notifyCharacter() {
        BLEToolManager.getInstance().getTool().notify(mPairBean.address,
                SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                SaeDeviceUUIDs.SND_REGISTER_CHARACTER_TX,
                mBleNotifyResponse);
    }

    /**
     * Without the access-level bit the subscribe is skipped, but 205 is still posted so the chain
     * goes on.
     */
    private void notifyAccessLevel() {
        if ((serviceFlag & 0x08) != 0) {
            BLEToolManager.getInstance().getTool().notify(mPairBean.address,
                    SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                    SaeDeviceUUIDs.SND_REGISTER_ACCESS_LEVEL,
                    mAccessLevelNotifyResponse
            );
        } else {
            mHandler.sendEmptyMessage(205);
        }
    }

    /**
     * Without the notice bit the subscribe is skipped and 210 is posted directly.
     */
    private void notifyTheThirdCharacter() {
        if ((serviceFlag & 0x04) != 0) {
            BLEToolManager.getInstance().getTool().notify(mPairBean.address,
                    SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                    SaeDeviceUUIDs.SND_REGISTER_NOTICE,
                    mThirdNotifyResponse
            );
        } else {
            mHandler.sendEmptyMessage(210);
        }
    }

    /**
     * Moves results from network callbacks onto the main-looper handler, so step handling always
     * runs on one thread.
     */
    private void onCode(int code) {
        mHandler.sendEmptyMessage(code);
    }

    /**
     * Server failure posts 103, which ends the flow; success stores the new device id and posts
     * 104 to activate it.
     */
    private void registerDeviceFormServer() {
        mBusiness.bleRegister(mPairBean.uuid, mPairBean.address, mPairBean.productId,
                new Business.ResultListener<BLERegisterBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, BLERegisterBean result, String error) {
                        L.d(TAG, "error msg " + bizResponse.getErrorMsg());
                        saveConfigLog("[register]error msg " + bizResponse.getErrorMsg());
                        onCode(103);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, BLERegisterBean result, String error) {
                        L.i(TAG, "onSuccess: mVirtualDevId = " + result.getDevId());
                        saveConfigLog("[register]onSuccess devId =  " + result.getDevId());
                        mPairBean.devId = result.getDevId();
                        onCode(104);
                    }
                });
    }

    /**
     * A non-empty error code in an otherwise successful reply is treated as a failure: its details
     * go into configErrorBean and 114 ends the flow. Otherwise the first six characters of the
     * local key become the login key, newRegister is set and 122 fetches the new device info.
     */
    private void activeDevice() {
        L.d(TAG, "active() called mVirtualDevId = " + mPairBean.devId + ",productId = " + mPairBean.productId);
        configErrorBean = null;
        mBusiness.bleActive(mPairBean.devId, mPairBean.productId,
                new Business.ResultListener<BLEActiveBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, BLEActiveBean result, String error) {
                        L.d(TAG, "error code = " + bizResponse.getErrorCode() + "msg = " + bizResponse.getErrorMsg());
                        saveConfigLog("[active]error msg " + bizResponse.getErrorMsg());
                        onCode(105);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, BLEActiveBean result, String error) {
                        if (!TextUtils.isEmpty(result.getErrorCode())) {
                            configErrorBean = new ConfigErrorBean();
                            configErrorBean.devId = result.getDevId();
                            configErrorBean.errorCode = result.getErrorCode();
                            configErrorBean.errorMsg = result.getErrorMsg();
                            configErrorBean.iconUrl = result.getIconUrl();
                            configErrorBean.name = result.getName();
                            onCode(114);
                        } else {
                            String mLoginKey = result.getLocalKey().substring(0, 6);
                            L.d(TAG, "active mLoginKey received");
                            saveConfigLog("[active] active mLoginKey received");
                            mPairBean.loginKey = mLoginKey;
                            mPairBean.isPaired = true;
                            newRegister = true;
                            onCode(122);
                        }
                    }
                });
    }

    /**
     * Each step number either starts the next step or ends the flow through onErrorPrint; numbers
     * not listed are only logged. Returning false lets the Handler's own handleMessage run after
     * this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        saveConfigLog("handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        switch (msg.what) {
            case 2:
                onErrorPrint(msg.what);
                break;
            case 101:
                onErrorPrint(msg.what);
                break;
            case 102:
                // register
                registerDeviceFormServer();
                break;
            case 103:
                onErrorPrint(msg.what);
                break;
            case 104:
                // active
                activeDevice();
                break;
            case 105:
                onErrorPrint(msg.what);
                break;
            case 106:
                operate(STEP_REQUEST_DEVICE_PAIR);
                break;
            case 108:
                L.d(TAG, "handleMessage: config success");
                // Binds the address to the device id in the cache before the subclass is asked for
                // data points.
                dpsCache.setDeviceId(mPairBean.address, mPairBean.devId);
                operate(STEP_REQUEST_DEVICE_STATUS);
                break;
            case 109:
                notifyConfigSuccess();
                break;
            case 111:
                // config timeout
                onErrorPrint(msg.what);
                break;
            case 113:
                onErrorPrint(msg.what);
                break;
            case 114:
                onErrorPrint(msg.what);
                break;
            case 122:
                refreshNewDeviceInfo();
                break;
            case 123:
                onErrorPrint(msg.what);
                break;
            case 200:
                // notify the error
                onErrorPrint(msg.what);
                break;
            case 201:
                onErrorPrint(msg.what);
                break;
            case 202:
                notifyCharacter();
                break;
            case 203:
                onErrorPrint(msg.what);
                break;
            case 204:
                notifyAccessLevel();
                break;
            case 205:
                notifyTheThirdCharacter();
                break;
            case 207:
                onErrorPrint(msg.what);
                break;
            case 210:
                operate(STEP_GET_DEVICE_INFO);
                break;
            case 300:
                // Message 300 comes from updateBatchDps and carries its JSON wrapped in a Result.
                notifyDpStatusReport(String.valueOf(((Result) msg.obj).getObj()));
                break;
        }
        return false;
    }

    /**
     * Success takes the server name when a bean is returned, sends a device-added event for the
     * current home and posts 106; failure posts 2, which ends the flow.
     */
    private void refreshNewDeviceInfo() {
        ModuleBusiness.INSTANCE.queryDev(mPairBean.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (deviceBean != null) {
                    mPairBean.devName = deviceBean.name;
                }
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), mPairBean.devId);
                mHandler.sendEmptyMessage(106);
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Runs on the main thread through message 300; empty values are logged and never reach
     * listeners.
     */
    private void notifyDpStatusReport(String value) {
        if (!TextUtils.isEmpty(value)) {
            synchronized (notifyListenerList) {
                List<OnBleNotifyListener> list = new ArrayList<>(notifyListenerList);
                for (OnBleNotifyListener onBleNotifyListener : list) {
                    onBleNotifyListener.onNotifyDpStatus(value);
                }
            }
        } else {
            L.e(TAG, "notifyDpStatusReport parse fault or listener is null." + value);
        }
    }

    /**
     * Drops the GATT link before telling listeners, so every failure path also disconnects.
     */
    private void onErrorPrint(int what) {
        L.d(TAG, "onErrorPrint() called with: code = [" + what + "]"
                + ",  disconnect address = " + mPairBean.address);
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
        notifyConfigError(what, GattCode.getCodeMsg(what));
    }

    /**
     * get current bleDevice all Dps
     */
    @Override
    public BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return dpsCache.getAllDpBLEDpResponseBean();
    }

    /**
     * Always returns 0 at once; the RSSI arrives later through the listener, with success meaning
     * code 0.
     */
    @Override
    public int requestRssi(final BleRssiListener listener) {
        BLEToolManager.getInstance().getTool().readRssi(mPairBean.address, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                if (listener != null) {
                    listener.onResult(code == 0, data);
                }
            }
        });
        return 0;
    }

    /**
     * Called by the sender thread; false means nothing was queued because of a missing address, a
     * null UUID or a down link. True means only that the write was started: a later non-zero code
     * is passed back as -102, while success is not reported here.
     */
    @Override
    public boolean writeFrame(UUID serviceUuid, UUID characterUuid, byte[] frame) {
        L.v(TAG, "writeFrame frame =[" + DataParser.bytesToString(frame) + "]," + "character = " + characterUuid);
        if (TextUtils.isEmpty(mPairBean.address) || serviceUuid == null || characterUuid == null) {
            return false;
        }
        if (!isBLEConnected()) {
            return false;
        }
        BLEToolManager.getInstance().getTool().write(mPairBean.address, serviceUuid, characterUuid, frame, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.i(TAG, "onResponse: code = " + code);
                if (code != 0) {
                    saeSenderThread.deliverFrameResult(-102);
                }
            }
        });
        return true;
    }

    /**
     * Checks the link first, which may report error 209, then queues the request either way.
     */
    @Override
    public void addRequest(WiserAction request) {
        checkBLEState();
        saeSenderThread.addRequest(request);
    }

    void addRequest(List<WiserAction> list) {
        checkBLEState();
        saeSenderThread.addRequest(list);
    }

    void saveConfigLog(String msg) {
        BusinessLog.mInstance.saveConfigLog(mPairBean.address, msg);
    }

    /**
     * Turns a step constant into the next action; unknown steps are ignored.
     */
    private void operate(int step) {
        switch (step) {
            case STEP_GET_DEVICE_INFO:
                tryToPairDevice();
                break;
            case STEP_REQUEST_DEVICE_PAIR:
                mHandler.sendEmptyMessage(108);
                break;
            case STEP_REQUEST_DEVICE_STATUS:
                requestDeviceAllDps(newRegister);
                break;
        }
    }

    abstract void requestDeviceAllDps(boolean isRegister);

    void printBondStatus() {
        L.e(TAG, "printBondStatus: state = " + BLEToolManager.getInstance().getTool().getBondState(mPairBean.address));
    }

    abstract void onConnectResponse();

    /**
     * SAE devices read the access-level characteristic before bonding; every other type goes
     * straight to the bond check.
     */
    private void tryToPairDevice() {
        if (mPairBean.deviceType == DeviceType.SAE_DEVICE_TYPE) {
            readAccessLevel();
        } else {
            pairTiDevice();
        }
    }

    /**
     * Only a one-byte value of 0x01 counts as an encrypted link, and it leads to a bond. Unbonded
     * or bonding devices start a system pair and wait for bondListener; bonded ones continue at
     * once. Any other value shows the pair guide and posts 101, and a failed read posts 101.
     */
    private void readAccessLevel() {
        L.e(TAG, "readAccessLevel: ");
        printBondStatus();
        BLEToolManager.getInstance().getTool().read(mPairBean.address, SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                SaeDeviceUUIDs.SND_REGISTER_ACCESS_LEVEL, new BleReadResponse() {
                    @Override
                    public void onResponse(int code, byte[] data) {
                        L.d(TAG, "onResponse() called with: code = [" + code + "], data = [" + DataParser.bytesToString(data) + "]");
                        printBondStatus();
                        if (code == 0) {
                            byte[] encryption = new byte[]{0x01};
                            if (Arrays.equals(data, encryption)) {
                                // 已经加密
                                int bondState = BLEToolManager.getInstance().getTool().getBondState(mPairBean.address);
                                if (bondState == BluetoothDevice.BOND_BONDING || bondState == BluetoothDevice.BOND_NONE) {
                                    isParing = true;
                                    PairUtils.pair(mBluetoothDevice);
                                } else if (bondState == BluetoothDevice.BOND_BONDED) {
                                    isParing = false;
                                    accessLevelSuccess();
                                }
                            } else {
                                notifyPairGuide();
                                mHandler.sendEmptyMessage(101);
                            }
                        } else {
                            mHandler.sendEmptyMessage(101);
                        }
                    }
                });
    }

    /**
     * Only runs when saeType is non-zero; any exception from the adapter is printed and ignored,
     * so discovery problems never stop the connect.
     */
    private void startDiscovery() {
        try {
            if (saeType == 0) {
                // do not need to search
                return;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                L.e(TAG, "startDiscovery() called");
                adapter.startDiscovery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelDiscovery() {
        try {
            if (saeType == 0) {
                // do not need to search
                return;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                L.e(TAG, "cancelDiscovery called");
                adapter.cancelDiscovery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the device is already bonded the flow goes on at once; otherwise isParing is set and
     * bondListener resumes it through onPairedChange.
     */
    private void pairTiDevice() {
        L.d(TAG, "pairTiDevice: ");
        printBondStatus();
        int bondState = BLEToolManager.getInstance().getTool().getBondState(mPairBean.address);
        if (bondState == BluetoothDevice.BOND_BONDING || bondState == BluetoothDevice.BOND_NONE) {
            isParing = true;
            PairUtils.pair(mBluetoothDevice);
        } else if (bondState == BluetoothDevice.BOND_BONDED) {
            isParing = false;
            accessLevelSuccess();
        }
    }

    /**
     * TI devices continue right after bonding; other types read the access level again to confirm
     * encryption.
     */
    private void onPairedChange() {
        if (mPairBean.deviceType == DeviceType.SAE_TI_DEVICE_TYPE) {
            isParing = false;
            accessLevelSuccess();
        } else {
            readAccessLevelAfterPair();
        }
    }

    /**
     * Unlike readAccessLevel there is no bond check here, since the bond has just completed; any
     * value other than exactly 0x01 posts 101.
     */
    private void readAccessLevelAfterPair() {
        printBondStatus();
        BLEToolManager.getInstance().getTool().read(mPairBean.address, SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                SaeDeviceUUIDs.SND_REGISTER_ACCESS_LEVEL, new BleReadResponse() {
                    @Override
                    public void onResponse(int code, byte[] data) {
                        L.d(TAG, "onResponse() called with: code = [" + code + "], data = [" + DataParser.bytesToString(data) + "]");
                        if (code == 0) {
                            byte[] encryption = new byte[]{0x01};
                            if (Arrays.equals(data, encryption)) {
                                accessLevelSuccess();
                            } else {
                                mHandler.sendEmptyMessage(101);
                            }
                        } else {
                            mHandler.sendEmptyMessage(101);
                        }
                    }
                });
    }

    /**
     * Writes a single 0x01 byte to the bonding control point; the reply is only logged.
     */
    private void enablePair() {
        byte[] oneByte = new byte[]{0x01};
        BLEToolManager.getInstance().getTool().write(mPairBean.address, SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                SaeDeviceUUIDs.SND_REGISTER_BONDING_CONTROL_POINT, oneByte, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        L.d(TAG, "enablePair onResponse() called with: code = [" + code + "]");
                        printBondStatus();
                    }
                });
    }

    /**
     * Lists the product ids that need a minimum firmware before a new registration;
     * requestProductVersion gives the minimum for each.
     */
    private boolean needProductVersionCheck() {
        if (TextUtils.equals(mPairBean.productId, "der4xuln")) {
            return true;
        } else if (TextUtils.equals(mPairBean.productId, "jrohjqsh")) {
            return true;
        } else if (TextUtils.equals(mPairBean.productId, "kzgoakwg")) {
            return true;
        } else if (TextUtils.equals(mPairBean.productId, "8ji4jza5")) {
            return true;
        }
        return false;
    }

    /**
     * Minimums use the same encoding as readFirmwareVersion, so 228 matches bytes 2, 2, 8; ids
     * outside the list get 0.
     */
    private int requestProductVersion() {
        if (TextUtils.equals(mPairBean.productId, "der4xuln")) {
            return 228;
        } else if (TextUtils.equals(mPairBean.productId, "jrohjqsh")) {
            return 298;
        } else if (TextUtils.equals(mPairBean.productId, "kzgoakwg")) {
            return 228;
        } else if (TextUtils.equals(mPairBean.productId, "8ji4jza5")) {
            return 228;
        }
        return 0;
    }

    /**
     * Devices needing config may first check firmware: a version below the product minimum posts
     * 123, a failed read posts 101, and otherwise the subclass syncs for a new registration.
     * Devices that do not need config sync for a plain connect.
     */
    private void accessLevelSuccess() {
        if (mPairBean.isNoConfig()) {
            if (needProductVersionCheck()) {
                readFirmwareVersion(new ITuyaDataCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        if (integer < requestProductVersion()) {
                            mHandler.sendEmptyMessage(123);
                        } else {
                            syncDeviceAfterRegister();
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        mHandler.sendEmptyMessage(101);
                    }
                });
            } else {
                syncDeviceAfterRegister();
            }
        } else {
            syncDeviceAfterConnect();
        }
    }

    /**
     * Subclasses call this when their post-register sync ends; 102 starts server registration.
     */
    protected void syncOverAfterRegister() {
        L.d(TAG, "syncOverAfterRegister() called");
        onCode(102);
    }

    /**
     * Must finish by calling syncOverAfterRegister, or by posting its own error, or the flow waits
     * until timeout 111.
     */
    abstract void syncDeviceAfterRegister();

    abstract void syncDeviceAfterConnect();

    /**
     * Subclasses call this when their post-connect sync ends; 108 leads to requestDeviceAllDps.
     */
    protected void syncOverAfterConnect() {
        L.d(TAG, "syncOverAfterConnect() called");
        onCode(108);
    }

    private void registerPairReceiver() {
        BLEToolManager.getInstance().getTool().registerBluetoothBondListener(bondListener);
    }

    private void unRegisterPairReceiver() {
        BLEToolManager.getInstance().getTool().unregisterBluetoothBondListener(bondListener);
    }

    /**
     * write bytes
     *
     * @param bytes data to write; nothing is written when null
     */
    void write(byte[] bytes, final SaeBleConnectController.OperateCallback callback) {
        L.d(TAG, "write: value = " + DataParser.bytesToString(bytes));
        if (bytes == null) {
            return;
        }
        if (!isBLEConnected()) {
            return;
        }
        BLEToolManager.getInstance().getTool().write(mPairBean.address, SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                SaeDeviceUUIDs.SND_REGISTER_CHARACTER_RX, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        L.w(TAG, "onResponse: " + code);
                        if (callback != null) {
                            if (code == 0) {
                                callback.onDo();
                            } else {
                                callback.onFa();
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same value for display and upload, so a non-null value is always uploaded too.
     */
    @Override
    public void updateDps(String key, Object object) {
        updateDps(key, object, object);
    }

    @Override
    public void unPairDevice() {
        PairUtils.unpair(mBluetoothDevice);
    }

    /**
     * Example: key "1", value true, extra value null gives a display JSON of {"1":true} and no
     * upload JSON, so nothing is sent to the server.
     */
    @Override
    public void updateDps(String key, Object value, Object extraValue) {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put(key, value);
        String json = new JSONObject(uploadMap).toString();
        String uploadJson = null;
        if (extraValue != null) {
            uploadMap = new HashMap<>();
            uploadMap.put(key, extraValue);
            uploadJson = new JSONObject(uploadMap).toString();
        }
        updateBatchDps(json, uploadJson);
    }

    /**
     * @param mValue    dps json passed to the notify listeners
     * @param uploadRaw dps json uploaded to the server when not empty
     */
    @Override
    public void updateBatchDps(String mValue, String uploadRaw) {
        L.d(TAG, "jsonString:" + mValue + ",uploadDps:" + uploadRaw);
        Message message = mHandler.obtainMessage(300);
        //show
        message.obj = new Result(mValue);
        mHandler.sendMessage(message);
        if (!TextUtils.isEmpty(uploadRaw)) {
            dpsCache.uploadToServer(mPairBean.devId, 0, mValue, uploadRaw);
        }
    }

    @Override
    public void disconnect() {
        BLEToolManager.getInstance().getTool().disconnect(mPairBean.address);
    }

    /**
     * Reports the version with fixed "1.0" and empty arguments; both outcomes are only logged.
     */
    @Override
    public void firmwareUpdate(String version) {
        L.d(TAG, "firmwareUpdate() called with: version = [" + version + "]");
        mBusiness.firmwareUpgradeInfoUpdate(mPairBean.devId, version, "1.0", "", new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.e(TAG, "onFailure() called with: getErrorCode = [" + businessResponse.getErrorCode() + "], getErrorMsg = [" + businessResponse.getErrorMsg() + "]");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.d(TAG, "firmwareUpgradeInfoUpdate isSuccess  = " + aBoolean);
            }
        });
    }

    /**
     * Needs at least three bytes; for example 2, 2, 8 gives "2.2.8", which is sent to the server.
     * Shorter or failed reads are ignored.
     */
    @Override
    public void readCharacterFirmwareVersion() {
        BLEToolManager.getInstance().getTool().read(mPairBean.address,
                SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                SaeDeviceUUIDs.SND_REGISTER_PRODUCT_VERSION,
                new BleReadResponse() {
                    @Override
                    public void onResponse(int code, byte[] data) {
                        if (code == 0 && data != null && data.length >= 3) {
                            String version = (data[0] & 0xff) + "." + (data[1] & 0xff) + "." + (data[2] & 0xff);
                            firmwareUpdate(version);
                        }
                    }
                });
    }

    /**
     * Builds the number as b0*100 + b1*10 + b2, so bytes 2, 2, 8 give 228; a failed or short read
     * calls onError.
     */
    private void readFirmwareVersion(final ITuyaDataCallback<Integer> callback) {
        BLEToolManager.getInstance().getTool().read(mPairBean.address,
                SaeDeviceUUIDs.SND_REGISTER_SERVICE,
                SaeDeviceUUIDs.SND_REGISTER_PRODUCT_VERSION,
                new BleReadResponse() {
                    @Override
                    public void onResponse(int code, byte[] data) {
                        if (code == 0 && data != null && data.length >= 3) {
                            int version = (data[0] & 0xff) * 100 + (data[1] & 0xff) * 10 + (data[2] & 0xff);
                            callback.onSuccess(version);
                        } else {
                            callback.onError("error", "rsp error");
                        }
                    }
                });
    }

    /**
     * The name is stored before the rename, so a later config success can apply it; a rename error
     * clears it, and a rename success queues a name-set action to the device. When no device
     * object is returned, the stored name is still kept.
     */
    @Override
    public void nameUpdate(String name) {
        L.d(TAG, "nameUpdate() called with: name = [" + name + "]");
        ITuyaDevice device = ModuleBusiness.INSTANCE.newWiFiDeviceIntance(mPairBean.devId);
        deviceName = name;
        if (device != null) {
            device.renameDevice(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                    deviceName = "";
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "onSuccess: ");
                    // 下发成功之后下发dp
                    addRequest(new WiserNameSetAction("", null));
                }
            });
        }
    }

    /**
     * All three notify subscriptions send their incoming values here.
     */
    abstract void onNotificationReceived(UUID service, UUID character, byte[] value);
}
