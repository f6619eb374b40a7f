/*
 * Keeps a process-wide registry of BLE device controllers and a queue of devices that must be
 * found by scanning before they connect. Connect requests become TargetDeviceBean entries. Those
 * with a known address and type start a controller at once, under a connection cap. The rest wait
 * while a scan runs, until matchScanResultAndTask2 fills in their addresses from the bound-device
 * cache. One shared listener receives the outcome of every controller created here, notifies state
 * and config listeners, and calls scanForTargetDevice so waiting targets resume. Other methods
 * look a controller up by device id or uuid and forward data, OTA and unbind requests to it.
 */
package com.tuya.sdk.bluetooth;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.bean.TargetDeviceBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.manager.BleScanManager;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.tuya.sdk.ble.core.protocol.api.ActionResponse;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.blelib.utils.BluetoothUtils;
import com.tuya.sdk.blelib.utils.SpecialString;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.BleConnectStatusListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.DeviceDataBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleIoTChannelListener;
import com.tuya.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.smart.android.ble.api.OnBleToDeviceListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.OnDeviceAttributeListener;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.utils.TuyaBleUtil;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleConnectManager2 {
    /**
     * Delay in milliseconds (100 s) after which timeoutTask abandons every pending scan target.
     * scanForTargetDevice restarts this countdown each time it starts a scan.
     */
    public static final int CONNECT_TIMEOUT_MS = 100000;
    public static final String TAG = "tyble_ConnectManager";
    /**
     * Cap on controllers that are paired or configuring. isReachConnectLimit2 checks it for FORCE
     * targets and disconnectExtraDevices uses it to trim connections. The constructor may lower it
     * to 3, and because it is static every instance shares it.
     */
    public static int connectLimit = 4;
    /**
     * Cap used for non-FORCE targets in initTargetTaskList. It starts equal to connectLimit, and
     * the constructor changes both together.
     */
    public static int homeConnectLimit = 4;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile BleConnectManager2 instance;
    /**
     * Copy-on-write, so listeners can be registered or removed while iotChannelListener is
     * iterating them.
     */
    public final List<OnBleIoTChannelListener> iotChannelListeners = new CopyOnWriteArrayList();
    /**
     * Given to every BleDeviceController as its single IoT-channel callback. It fans each received
     * packet out to all listeners in iotChannelListeners, in registration order.
     */
    public final OnBleIoTChannelListener iotChannelListener = new OnBleIoTChannelListener() {
        @Override
        public void onReceive(String devId, DevIotDataBean devIotDataBean) {
            for (OnBleIoTChannelListener iotChannelListener : BleConnectManager2.this.iotChannelListeners) {
                iotChannelListener.onReceive(devId, devIotDataBean);
            }
        }
    };
    public final List<OnBleToDeviceListener> toDeviceListeners = new CopyOnWriteArrayList();
    /**
     * Same fan-out as iotChannelListener, applied to device-to-app data delivered to
     * toDeviceListeners.
     */
    public final OnBleToDeviceListener toDeviceListener = new OnBleToDeviceListener() {
        @Override
        public void onReceive(String devId, DeviceDataBean bean) {
            for (OnBleToDeviceListener iotChannelListener : BleConnectManager2.this.toDeviceListeners) {
                iotChannelListener.onReceive(devId, bean);
            }
        }
    };
    /**
     * Time and argument of the last accepted addConnectTask2 call, kept so that an identical
     * request repeated within 5 s can be dropped.
     */
    public long lastConnectTime = 0;
    public String lastConnectIdJson = "";
    /**
     * Main-looper handler, so the timeout task and every delayed start posted here run on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires when targets have waited CONNECT_TIMEOUT_MS without being scanned and matched; it
     * drops all of them and stops the scan. It is cancelled whenever the target list becomes empty
     * or a new batch is added.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            L.i(BleConnectManager2.TAG, "taskEffectiveTimeout: ");
            BleConnectManager2.this.handler.removeCallbacks(BleConnectManager2.this.timeoutTask);
            BleConnectManager2.this.clearTargetList();
            BleScanManager.getInstance().stopScan();
        }
    };
    /**
     * One listener registered on every controller this class creates. Each of its outcome
     * callbacks ends by calling scanForTargetDevice, so targets still waiting can scan once no
     * device is configuring.
     */
    public BleActivatorListener configListener = new BleActivatorListener() {
        @Override
        public void onConfigSuccess(final String devId, DeviceBean deviceBean) {
            L.i(BleConnectManager2.TAG, "onConfigSuccess() called with: devId = [" + (deviceBean == null ? "null" : deviceBean.getDevId()) + "], uuid = [" + devId + "], devName = [" + (deviceBean != null ? deviceBean.getName() : "null") + "] isContainConfigListener = " + BleConnectManager2.this.configListenerMap.containsKey(devId));
            // A null bean returns before anyone is notified, and the config listeners stored for
            // this key stay registered.
            if (deviceBean == null) {
                return;
            }
            BleScanManager.getInstance().onConfigSuccess(devId);
            // The bean's old uuid becomes the controller's new map key, while the bean itself is
            // stamped with the callback key. The order matters: replaceMacControl needs the value
            // read here, before setUuid overwrites it.
            String uuid = deviceBean.getUuid();
            deviceBean.setUuid(devId);
            BleConnectManager2.this.replaceMacControl(devId, uuid);
            DeviceStateNotifier.onConnectChanged(deviceBean.getDevId(), true);
            // Listeners are removed before they are called, so each one gets at most one outcome
            // for this connection attempt.
            List<ITuyaBleConfigListener> list = (List) BleConnectManager2.this.configListenerMap.remove(devId);
            if (list != null && list.size() > 0) {
                for (ITuyaBleConfigListener itr : list) {
                    itr.onSuccess(deviceBean);
                }
            }
            DeviceOtaNotifier.onConnectChanged(deviceBean.getDevId(), true);
            BleConnectManager2.this.scanForTargetDevice();
        }

        @Override
        public void onConnectStatusChanged(String uuid, String status) {
            BleConnectStatusListener statusListener;
            // Status is forwarded only to the single listener stored under this exact uuid; an
            // empty uuid is ignored.
            if (!TextUtils.isEmpty(uuid) && (statusListener = (BleConnectStatusListener) BleConnectManager2.this.connectStatusListenerMap.get(uuid)) != null) {
                statusListener.onConnectStatusChanged(uuid, status);
            }
        }

        @Override
        public void onError(final String devId, final String uuid, final String devName, final boolean reboot, final int errorCode, final String errorInfo, final Object extInfo) {
            L.e(BleConnectManager2.TAG, "onError() called with: devId = [" + devId + "], uuid = [" + uuid + "], devName = [" + devName + "], errorCode = [" + errorCode + "], errorMsg = [" + errorInfo + "]");
            // Errors whose open code equals that of code 206 do not fail the attempt. Instead they
            // clear the cached address and re-queue the device as a scan target, leaving its
            // config listeners in place for a later outcome. The scanForTargetDevice call at the
            // end then starts scanning for it.
            if (TextUtils.equals(GattCode.getOpenCode(errorCode), GattCode.getOpenCode(206))) {
                // Saving an empty string replaces the deviceType#address value that
                // saveDeviceAddress stores under the same uuid key.
                DataKV.INSTANCE.saveV(uuid, "");
                BleConnectManager2.this.startTaskByDevId(devId, reboot);
            } else {
                DataKV.INSTANCE.saveV(uuid, "");
                DeviceStateNotifier.onConnectChanged(devId, false);
                if (!TextUtils.isEmpty(devId)) {
                    DeviceOtaNotifier.onConnectChanged(devId, false);
                }
                // Every other error reports the device offline and fails all pending config
                // listeners with the mapped open code and the supplied extra info.
                List<ITuyaBleConfigListener> list = (List) BleConnectManager2.this.configListenerMap.remove(uuid);
                if (list != null && list.size() > 0) {
                    for (ITuyaBleConfigListener itr : list) {
                        itr.onFail(GattCode.getOpenCode(errorCode), errorInfo, extInfo);
                    }
                }
            }
            BleConnectManager2.this.scanForTargetDevice();
        }

        @Override
        public void onDisconnect(final String devId, final String uuid, final String devName, final boolean isOtaOver) {
            L.e(BleConnectManager2.TAG, "mConfigListener onDisConnect devId " + devId + " isOtaOver:" + isOtaOver);
            // A disconnect during a connection attempt reaches config listeners as a failure with
            // code 208, whatever isOtaOver says.
            DeviceStateNotifier.onConnectChanged(devId, false);
            if (!TextUtils.isEmpty(devId)) {
                DeviceOtaNotifier.onConnectChanged(devId, false);
            }
            List<ITuyaBleConfigListener> list = (List) BleConnectManager2.this.configListenerMap.remove(uuid);
            if (list != null && list.size() > 0) {
                for (ITuyaBleConfigListener itr : list) {
                    itr.onFail(GattCode.getOpenCode(208), GattCode.getCodeMsg(208), null);
                }
            }
            BleConnectManager2.this.scanForTargetDevice();
        }
    };
    /**
     * Devices waiting to be seen by a scan before they can be connected, with at most one entry
     * per uuid because addTargetDevice2 replaces duplicates. It is a synchronized list, and the
     * methods here that iterate it are also synchronized on this object.
     */
    public List<TargetDeviceBean> targetDeviceList = Collections.synchronizedList(new ArrayList());
    /**
     * Live controllers, keyed by device uuid. createController keys by its mac argument instead,
     * and replaceMacControl rekeys an entry after a successful configuration. Lookup by device id
     * walks all values.
     */
    public Map<String, BleController> controllerMap = new ConcurrentHashMap();
    /**
     * Per-key lists of callers waiting for one connection outcome. configListener removes a list
     * when it delivers success or failure for that key.
     */
    public Map<String, List<ITuyaBleConfigListener>> configListenerMap = new ConcurrentHashMap();
    /**
     * One status listener per key; a later registration under the same key replaces the earlier
     * one.
     */
    public Map<String, BleConnectStatusListener> connectStatusListenerMap = new ConcurrentHashMap();
    /**
     * The constructor routes its status callbacks, by device id, into connectStatusListenerMap.
     */
    public ConnectStatusDispatcher connectStatusDispatcher = new ConnectStatusDispatcher();

    /**
     * Wires status routing and scan-result matching, then sets the connection caps from
     * Build.BRAND and Build.MODEL. The caps are static, so each construction rewrites them for the
     * whole process.
     */
    public BleConnectManager2() {
        this.connectStatusDispatcher.setConnectStatusListener(new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String devId, String status) {
                BleConnectStatusListener statusListener = (BleConnectStatusListener) BleConnectManager2.this.connectStatusListenerMap.get(devId);
                if (statusListener != null) {
                    statusListener.onConnectStatusChanged(devId, status);
                }
            }
        });
        // Each update of the bound-device scan cache triggers matchScanResultAndTask2, which is
        // how queued targets get their addresses.
        BleScanManager.getInstance().setBindDeviceListUpdateListener(new BleScanManager.BindDeviceListUpdateListener() {
            @Override
            public void onBindDeviceListUpdate() {
                L.i("tyble_ConnectManager", "onBindDeviceListUpdate: ");
                BleConnectManager2.this.matchScanResultAndTask2();
            }
        });
        String model = Build.MODEL;
        String brand = Build.BRAND;
        // A missing brand or model leaves both caps at their current values, which are 4
        // initially.
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
            return;
        }
        // Both strings are upper-cased so that the substring checks below ignore case.
        String brandC = brand.toUpperCase();
        String modeC = model.toUpperCase();
        // These brands get a lower connection limit, except for the listed models
        if (brandC.contains(SpecialString.getHwUpperCase()) || brandC.contains(SpecialString.getHoUpperCase())) {
            connectLimit = 3;
            homeConnectLimit = 3;
            // A model match restores both caps to 4 and returns at once; with no match both stay
            // at 3.
            List<String> modelList = new ArrayList<>(Arrays.asList(SpecialModels.MODELS));
            for (String m : modelList) {
                if (modeC.contains(m)) {
                    connectLimit = 4;
                    homeConnectLimit = 4;
                    return;
                }
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free. The second
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public static BleConnectManager2 getInstance() {
        if (instance == null) {
            synchronized (BleConnectManager2.class) {
                if (instance == null) {
                    instance = new BleConnectManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the pending batch with targets built from builderList, and does nothing when
     * Bluetooth is off or the list is null or empty. Devices already paired or configuring are
     * skipped. If any FORCE target remains, each configuring controller not itself requested with
     * FORCE is disconnected, and the start is delayed 1.5 s. Example: two controllers are
     * configuring, one FORCE builder names one of them and another FORCE builder names a new
     * device; the other configuring controller is disconnected and initTargetTaskList runs after
     * 1500 ms.
     */
    public void addConnectTaskList(List<BleConnectBuilder> builderList) {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            return;
        }
        if (builderList == null || builderList.isEmpty()) {
            return;
        }
        L.i("tyble_ConnectManager", "addConnectTask: builderList size = " + builderList.size());
        // Earlier targets are dropped and the pending timeout cancelled; scanForTargetDevice
        // re-arms the timeout once the new list is built.
        clearTargetList();
        this.handler.removeCallbacks(this.timeoutTask);
        List<BleController> inConfigList = new ArrayList<>();
        for (BleController controller2 : this.controllerMap.values()) {
            if (controller2.isInConfig()) {
                inConfigList.add(controller2);
            }
        }
        L.i("tyble_ConnectManager", "addConnectTask() called with: inConfigList = [" + inConfigList.size() + "]");
        final List<TargetDeviceBean> beanList = new ArrayList<>();
        boolean hasForce = false;
        int disconnectSize = 0;
        for (BleConnectBuilder builder : builderList) {
            DeviceBean localDeviceBean = ModuleBusiness.INSTANCE.getDeviceBean(builder.getDevId());
            int accessType = TargetDeviceHelper.getAccessType(localDeviceBean);
            // Devices with a negative access type or no local bean are skipped silently.
            if (accessType < 0 || localDeviceBean == null) {
                continue;
            }
            BleController controller;
            // The controller is looked up first under the mac with colons removed and lower-cased
            // (AA:BB:CC:DD:EE:FF becomes aabbccddeeff), then under the uuid.
            if (!TextUtils.isEmpty(localDeviceBean.getMac())) {
                controller = getControllerByUuid(localDeviceBean.getMac().replaceAll(":", "").toLowerCase());
            } else {
                controller = null;
            }
            if (controller == null) {
                controller = getControllerByUuid(localDeviceBean.getUuid());
            }
            if (controller != null && (controller.isInConfig() || controller.isPaired())) {
                L.i("tyble_ConnectManager", "addConnectTask: already in pairing or paired ");
                // A FORCE request for a device that is already configuring keeps that attempt
                // alive by taking it out of the set disconnected below.
                if (builder.getLevel() == BleConnectBuilder.Level.FORCE && controller.isInConfig()) {
                    inConfigList.remove(controller);
                    L.i("tyble_ConnectManager", "addConnectTask() called with: inConfigList2 = [" + inConfigList.size() + "]");
                }
                continue;
            }
            TargetDeviceBean task1;
            // Access type 1 is connected only on a FORCE request, and then as a scan target
            // flagged bleRequestConn. Other types use a direct target when the builder asks for
            // one, and a scan target otherwise.
            if (accessType == 1) {
                if (builder.getLevel() != BleConnectBuilder.Level.FORCE) {
                    continue;
                }
                task1 = TargetDeviceHelper.createScanTarget(localDeviceBean);
                task1.bleRequestConn = true;
            } else if (builder.isDirectConnect()) {
                task1 = TargetDeviceHelper.createDirectTarget(localDeviceBean);
            } else {
                task1 = TargetDeviceHelper.createScanTarget(localDeviceBean);
            }
            // Builder ext info overrides the target's address and type when the target has no
            // address or already has a type other than -1. The override applies only if the ext
            // info carries both a non-empty address and a type other than -1.
            if ((TextUtils.isEmpty(task1.address) || task1.deviceType != -1) && builder.getExtInfo() != null) {
                BleConnectBuilder.ExtInfo extInfo = builder.getExtInfo();
                String address = extInfo.address;
                int deviceType = extInfo.deviceType;
                if (!TextUtils.isEmpty(address) && deviceType != -1) {
                    task1.address = address;
                    task1.deviceType = deviceType;
                }
            }
            task1.level = builder.getLevel();
            task1.scanTimeout = builder.getScanTimeout();
            task1.autoConnect = builder.isAutoConnect();
            if (task1.level == BleConnectBuilder.Level.FORCE) {
                hasForce = true;
            }
            beanList.add(task1);
        }
        // New targets start only after a 1.5 s delay when a configuring controller was
        // disconnected. Otherwise the start is posted with zero delay, still through the
        // main-thread handler.
        if (hasForce && inConfigList.size() > 0) {
            disconnectSize = inConfigList.size();
            for (BleController controller4 : inConfigList) {
                controller4.disconnectDevice();
            }
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleConnectManager2.this.initTargetTaskList(beanList);
            }
        }, disconnectSize > 0 ? 1500L : 0L);
    }

    /**
     * Sorts targets newest first by updateTime, queues those lacking an address or a known type
     * for scanning, and starts the rest at once. FORCE targets go ahead of the others and may
     * evict connections. Normal targets start only below homeConnectLimit; at the cap they are
     * logged and dropped, not queued. The method ends by calling scanForTargetDevice so that
     * queued targets begin scanning.
     */
    public final void initTargetTaskList(List<TargetDeviceBean> beanList) {
        if (beanList.size() == 0) {
            L.w("tyble_ConnectManager", "initTargetTaskList return");
            return;
        }
        // The comparator returns 1 when o2 is newer, so larger updateTime sorts first; times 5, 9,
        // 7 become 9, 7, 5.
        Collections.sort(beanList, new Comparator<TargetDeviceBean>() {
            public int compare(TargetDeviceBean o1, TargetDeviceBean o2) {
                if (o2.updateTime > o1.updateTime) {
                    return 1;
                }
                if (o2.updateTime == o1.updateTime) {
                    return 0;
                }
                return -1;
            }
        });
        List<TargetDeviceBean> directConnectList = new ArrayList<>();
        for (TargetDeviceBean bean : beanList) {
            if (TextUtils.isEmpty(bean.address) || bean.deviceType == -1) {
                addTargetDevice2(bean);
            } else if (bean.level == BleConnectBuilder.Level.FORCE) {
                // Inserting at index 0 puts FORCE targets ahead of all normal ones, but in reverse
                // of the sorted order: FORCE targets at times 9 and 5 end up as 5, 9.
                directConnectList.add(0, bean);
            } else {
                directConnectList.add(bean);
            }
        }
        for (final TargetDeviceBean task1 : directConnectList) {
            if (task1.level == BleConnectBuilder.Level.FORCE) {
                // At the cap, disconnectExtraDevices trims existing connections and the FORCE
                // target starts 1.5 s later, without the cap being checked again.
                if (!isReachConnectLimit2()) {
                    startTask2(task1, false);
                } else {
                    disconnectExtraDevices();
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleConnectManager2.this.startTask2(task1, false);
                        }
                    }, 1500L);
                }
            } else {
                L.i("tyble_ConnectManager", "initTargetTaskList:  model = " + Build.MODEL + "\uff0c 2= " + Build.BRAND + ",MAX_CONNECT_LIMIT =  " + connectLimit + ", MAX_CONNECT_HOME_PAGE_LIMIT = " + homeConnectLimit);
                if (!isReachHomeConnectLimit()) {
                    startTask2(task1, false);
                } else {
                    L.w("tyble_ConnectManager", "initTargetTaskList: connect task is full, please wait " + task1.uuid + ", name = " + task1.deviceName);
                }
            }
        }
        scanForTargetDevice();
    }

    /**
     * Runs on each bound-device cache update. Each target whose uuid equals a scanned device's
     * uuid, or whose mac matches it ignoring case, takes that device's address, type and bind
     * flags. It is also marked not-direct and has its address cached. Matched targets leave the
     * queue, the scan stops, and they go back to initTargetTaskList to connect. The method is
     * synchronized so the other synchronized queue methods cannot change the list during the
     * iteration.
     */
    public final synchronized void matchScanResultAndTask2() {
        List<BLEScanDevBean> bindDeviceList = DeviceScanCache.INSTANCE.mBindDeviceList;
        if (bindDeviceList.size() == 0) {
            return;
        }
        List<TargetDeviceBean> matchList = new ArrayList<>();
        for (BLEScanDevBean bleScanDevBean : bindDeviceList) {
            L.i("tyble_ConnectManager", "mac: " + bleScanDevBean.address);
            for (TargetDeviceBean target : this.targetDeviceList) {
                // Scanned entries with an empty mac can match only by uuid.
                if (!TextUtils.equals(bleScanDevBean.devUuId, target.uuid)
                        && (TextUtils.isEmpty(bleScanDevBean.mac) || !bleScanDevBean.mac.equalsIgnoreCase(target.mac))) {
                    continue;
                }
                target.deviceType = bleScanDevBean.deviceType;
                target.address = bleScanDevBean.address;
                target.isBind = bleScanDevBean.isBind;
                target.isShare = bleScanDevBean.isShare;
                target.isDirectly = false;
                saveDeviceAddress(target.uuid, target.deviceType, target.address);
                matchList.add(target);
            }
        }
        L.i("tyble_ConnectManager", "matchScanResultAndTask() called  matchList = " + matchList);
        if (!matchList.isEmpty()) {
            // Scanning stops before connecting. initTargetTaskList then calls scanForTargetDevice,
            // which restarts the scan if other targets still wait and no device is configuring.
            BleScanManager.getInstance().stopScan();
            this.targetDeviceList.removeAll(matchList);
            initTargetTaskList(matchList);
        }
    }

    /**
     * With no targets it only cancels the timeout. With targets and no controller configuring, it
     * starts a scan for the longest requested timeout and restarts the 100 s countdown. While any
     * controller is configuring it does nothing; the configListener callbacks call it again when
     * that attempt ends.
     */
    public final void scanForTargetDevice() {
        L.i("tyble_ConnectManager", "scanForTargetDevice  size = " + this.targetDeviceList.size() + ",isInConfig = " + isInConfig());
        if (this.targetDeviceList.isEmpty()) {
            this.handler.removeCallbacks(this.timeoutTask);
        } else if (!isInConfig()) {
            BleScanManager.getInstance().startScan(getMaxScanTimeout());
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, CONNECT_TIMEOUT_MS);
        }
    }

    /**
     * Returns the largest scanTimeout among queued targets, never below 30000 ms. Targets asking
     * for 10000 and 45000 give 45000, and a list holding only 10000 gives 30000.
     */
    public final synchronized int getMaxScanTimeout() {
        int maxTimeout = 30000;
        for (TargetDeviceBean bean : this.targetDeviceList) {
            int scanTimeout = bean.scanTimeout;
            if (scanTimeout > maxTimeout) {
                maxTimeout = scanTimeout;
            }
        }
        return maxTimeout;
    }

    /**
     * Moves the controller stored under the first key to the second key. It does nothing when no
     * controller is stored under the first key or when the two keys are equal.
     */
    public final void replaceMacControl(String mac, String uuid) {
        BleController controller = this.controllerMap.get(mac);
        if (controller == null) {
            return;
        }
        L.i("tyble_ConnectManager", "onConfigSuccess() called with: replaceMacControl  mac= [" + mac + "]with uuid= [" + uuid + "]");
        if (!TextUtils.equals(mac, uuid)) {
            this.controllerMap.remove(mac);
            this.controllerMap.put(uuid, controller);
        }
    }

    // Caches "deviceType#address" for the known device types
    public final void saveDeviceAddress(String uuid, int deviceType, String address) {
        // The stored value joins type and address with '#', so type 200 and address X give
        // "200#X". For any other type nothing is written, and an earlier value for the uuid stays.
        if (deviceType == 100 || deviceType == 200 || deviceType == 300 || deviceType == 400) {
            DataKV.INSTANCE.saveV(uuid, deviceType + "#" + address);
        }
    }

    /**
     * Connects one device now, using the address of a bound device already in the scan cache
     * instead of waiting for a scan. It logs and returns when Bluetooth is off, the builder is
     * null, access is refused or the device is already configuring. It returns quietly when the
     * cache is empty or no address can be found.
     */
    public synchronized void directConnectDevice(BleConnectBuilder builder) {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            L.w("tyble_ConnectManager", "directConnectDevice Bluetooth not Enabled");
        } else if (builder == null) {
            L.w("tyble_ConnectManager", "directConnectDevice BleConnectBuilder is null");
        } else {
            DeviceBean localDeviceBean = ModuleBusiness.INSTANCE.getDeviceBean(builder.getDevId());
            int accessType = TargetDeviceHelper.getAccessType(localDeviceBean);
            if (accessType < 0 || localDeviceBean == null) {
                L.w("tyble_ConnectManager", "directConnectDevice not access,devId = " + builder.getDevId());
            } else {
                BleController controller = this.controllerMap.get(localDeviceBean.getUuid());
                if (controller == null || !controller.isInConfig()) {
                    // A copy of the cache is iterated, so cache updates during the loop do not
                    // affect it.
                    List<BLEScanDevBean> bindDeviceList = new ArrayList<>(DeviceScanCache.INSTANCE.mBindDeviceList);
                    if (bindDeviceList.size() == 0) {
                        return;
                    }
                    TargetDeviceBean task1 = null;
                    if (accessType == 1) {
                        if (builder.getLevel() != BleConnectBuilder.Level.FORCE) {
                            return;
                        }
                        TargetDeviceBean task12 = TargetDeviceHelper.createScanTarget(localDeviceBean);
                        task12.bleRequestConn = true;
                        task1 = task12;
                    } else if (builder.isDirectConnect()) {
                        task1 = TargetDeviceHelper.createDirectTarget(localDeviceBean);
                    } else {
                        task1 = TargetDeviceHelper.createScanTarget(localDeviceBean);
                    }
                    for (BLEScanDevBean bleScanDevBean : bindDeviceList) {
                        L.i("tyble_ConnectManager", "mac: " + bleScanDevBean.address);
                        // The first cached device matching by uuid or by convertMac-normalized mac
                        // supplies the address, type and bind flags, and this target is marked
                        // direct.
                        if (TextUtils.equals(bleScanDevBean.devUuId, localDeviceBean.uuid) || Objects.equals(TuyaBleUtil.convertMac(bleScanDevBean.mac), TuyaBleUtil.convertMac(localDeviceBean.getMac()))) {
                            task1.deviceType = bleScanDevBean.deviceType;
                            task1.address = bleScanDevBean.address;
                            task1.isBind = bleScanDevBean.isBind;
                            task1.isShare = bleScanDevBean.isShare;
                            task1.isDirectly = true;
                            task1.uuid = localDeviceBean.uuid;
                            task1.devId = localDeviceBean.getDevId();
                            break;
                        }
                    }
                    // The ext info override follows the same rule as in addConnectTaskList.
                    if ((TextUtils.isEmpty(task1.address) || task1.deviceType != -1) && builder.getExtInfo() != null) {
                        BleConnectBuilder.ExtInfo extInfo = builder.getExtInfo();
                        String address = extInfo.address;
                        int deviceType = extInfo.deviceType;
                        if (!TextUtils.isEmpty(address) && deviceType != -1) {
                            task1.address = address;
                            task1.deviceType = deviceType;
                        }
                    }
                    // Without an address the request ends here; unlike addConnectTaskList, this
                    // path does not queue the device for scanning.
                    if (TextUtils.isEmpty(task1.address)) {
                        L.w("tyble_ConnectManager", "directConnectDevice address is null,devId = " + task1.devId);
                        return;
                    }
                    task1.level = builder.getLevel();
                    task1.scanTimeout = builder.getScanTimeout();
                    task1.autoConnect = builder.isAutoConnect();
                    L.i("tyble_ConnectManager", "directConnectDevice bean = " + task1.toString());
                    // Starts without any connectLimit check on this path.
                    startTask2(task1, false);
                } else {
                    L.w("tyble_ConnectManager", "directConnectDevice is connecting devId = " + localDeviceBean.getDevId());
                }
            }
        }
    }

    /**
     * Adds a target after removing every existing entry with the same uuid, so a re-queued device
     * keeps one entry carrying the newest settings.
     */
    public final synchronized void addTargetDevice2(TargetDeviceBean target) {
        Iterator<TargetDeviceBean> it = this.targetDeviceList.iterator();
        while (it.hasNext()) {
            TargetDeviceBean current = it.next();
            if (TextUtils.equals(current.uuid, target.uuid)) {
                it.remove();
            }
        }
        this.targetDeviceList.add(target);
        L.i("tyble_ConnectManager", "addTargetDevice() size = [" + this.targetDeviceList.size() + "], target.devId = [" + target.devId + "], target.deviceName = [" + target.deviceName + "], target.address = [" + target.address + "] ");
    }

    /**
     * Removes only the first queued target with this devId.
     */
    public final synchronized void removeScanTargetDeviceByDevId(String devId) {
        L.i("tyble_ConnectManager", "removeScanTargetDeviceByDevId devId = " + devId);
        Iterator<TargetDeviceBean> it = this.targetDeviceList.iterator();
        while (it.hasNext()) {
            TargetDeviceBean current = it.next();
            if (TextUtils.equals(current.devId, devId)) {
                it.remove();
                return;
            }
        }
    }

    /**
     * Removes only the first queued target with this uuid.
     */
    public final synchronized void removeTargetByUuid(String uuid) {
        Iterator<TargetDeviceBean> it = this.targetDeviceList.iterator();
        while (it.hasNext()) {
            TargetDeviceBean bean = it.next();
            if (TextUtils.equals(bean.uuid, uuid)) {
                it.remove();
                return;
            }
        }
    }

    /**
     * Only BleDeviceController supports refresh; other controller kinds and unknown ids are
     * ignored.
     */
    public void refreshDeviceState(String devId) {
        BleController controller = getControllerByDevId(devId);
        if (controller instanceof BleDeviceController) {
            ((BleDeviceController) controller).refresh();
        }
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void registerIoTChannelListener(OnBleIoTChannelListener listener) {
        if (listener != null && !this.iotChannelListeners.contains(listener)) {
            this.iotChannelListeners.add(listener);
        }
    }

    /**
     * Null is ignored; removing a listener that was never added has no effect.
     */
    public void unregisterIoTChannelListener(OnBleIoTChannelListener listener) {
        if (listener != null) {
            this.iotChannelListeners.remove(listener);
        }
    }

    public void registerToDeviceListener(OnBleToDeviceListener listener) {
        if (listener != null && !this.toDeviceListeners.contains(listener)) {
            this.toDeviceListeners.add(listener);
        }
    }

    public void unregisterToDeviceListener(OnBleToDeviceListener listener) {
        this.toDeviceListeners.remove(listener);
    }

    /**
     * Returns the controller stored under mac, replacing it when its device type differs from the
     * one requested. A new controller comes from ControllerFactory; if that yields null, null is
     * returned and nothing is stored. BleDeviceController and ActivatorController get
     * configListener as activator listener, other kinds get it as config listener.
     * BleDeviceController also gets the shared IoT, to-device and default device listeners.
     */
    public BleController createController(String mac, int deviceType) {
        BleController controller = this.controllerMap.get(mac);
        if (controller != null && controller.getDeviceType() != deviceType) {
            this.controllerMap.remove(mac);
            controller = null;
        }
        if (controller == null && (controller = ControllerFactory.create(deviceType)) != null) {
            if (controller instanceof BleDeviceController) {
                controller.registerBleActivatorListener(this.configListener);
                ((BleDeviceController) controller).setIotChannelListener(this.iotChannelListener);
                ((BleDeviceController) controller).setToDeviceListener(this.toDeviceListener);
                ((BleDeviceController) controller).setDeviceListener(DefaultDeviceListener.getInstance());
            } else if (controller instanceof ActivatorController) {
                controller.registerBleActivatorListener(this.configListener);
            } else {
                controller.registerBleConfigListener(this.configListener);
            }
            this.controllerMap.put(mac, controller);
        }
        return controller;
    }

    /**
     * Entries are removed by each controller's device uuid; a null list and controllers with an
     * empty uuid are ignored. Controllers are not disconnected here.
     */
    public synchronized void removeControllers(List<BleController> controllers) {
        if (controllers != null) {
            if (controllers.size() > 0) {
                for (BleController controller : controllers) {
                    if (!TextUtils.isEmpty(controller.getDeviceUuid())) {
                        this.controllerMap.remove(controller.getDeviceUuid());
                    }
                }
            }
        }
    }

    /**
     * The mac argument is matched against controller device ids by getControllerByDevId. With no
     * match the data is dropped and this method never calls the callback.
     */
    public void publishTransferData(String mac, byte[] data, IResultCallback bleOperateCallback) {
        BleController controller = getControllerByDevId(mac);
        if (controller != null) {
            controller.publishTransferData(data, bleOperateCallback);
        }
    }

    public void registerTransferListener(String mac, OnBleDataTransferListener transferListener) {
        BleController controller = getControllerByDevId(mac);
        if (controller != null) {
            controller.registerTransferListener(transferListener);
        }
    }

    public void unregisterTransferListener(String mac, OnBleDataTransferListener transferListener) {
        BleController controller = getControllerByDevId(mac);
        if (controller != null) {
            controller.unregisterTransferListener(transferListener);
        }
    }

    /**
     * Replaces any listener already stored for this key. configListener and the dispatcher look
     * listeners up by the uuid or device id they report.
     */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        this.connectStatusListenerMap.put(mac, listener);
    }

    /**
     * Fails with 205115 when devId is empty or the bean is null, and with 256 when no controller
     * has this device id. A null listener means failures go unreported.
     */
    public void sendIotData(String devId, DevIotDataBean iotDataBean, final OnBleSendChannelListener sendChannelListener) {
        if (!TextUtils.isEmpty(devId) && iotDataBean != null) {
            BleController controller = getControllerByDevId(devId);
            if (controller != null) {
                controller.startIotDataTransfer(iotDataBean, sendChannelListener);
                return;
            } else if (sendChannelListener != null) {
                sendChannelListener.onFailure(256, "ERROR_DC_INIT");
                return;
            } else {
                return;
            }
        }
        if (sendChannelListener != null) {
            sendChannelListener.onFailure(205115, "CODE_SDK_IOT_CHANNEL_PARAM_ERROR_MSG");
        }
    }

    /**
     * Uses the same checks as sendIotData, with 205125 for bad arguments; the raw bytes go through
     * the controller's app-to-device transfer.
     */
    public void sendBleData(String devId, byte[] data, final OnBleSendChannelListener sendChannelListener) {
        if (!TextUtils.isEmpty(devId) && data != null) {
            BleController controller = getControllerByDevId(devId);
            if (controller != null) {
                controller.transferDataApp2Device(data, sendChannelListener);
                return;
            } else if (sendChannelListener != null) {
                sendChannelListener.onFailure(256, "ERROR_DC_INIT");
                return;
            } else {
                return;
            }
        }
        if (sendChannelListener != null) {
            sendChannelListener.onFailure(205125, "CODE_SDK_BLE_CHANNEL_PARAM_ERROR_MSG");
        }
    }

    /**
     * Reports 200 when no controller has this id, and 213 when the controller is not a
     * BleDeviceController, the only kind queried here.
     */
    public void getDeviceAttribute(final String devId, final OnDeviceAttributeListener deviceAttributeListener) {
        BleController controller = getControllerByDevId(devId);
        if (controller == null) {
            if (deviceAttributeListener != null) {
                deviceAttributeListener.onError(200, GattCode.getCodeMsg(200));
            }
        } else if (controller instanceof BleDeviceController) {
            ((BleDeviceController) controller).getDeviceAttribute(devId, deviceAttributeListener);
        } else {
            if (deviceAttributeListener != null) {
                deviceAttributeListener.onError(213, GattCode.getCodeMsg(213));
            }
        }
    }

    /**
     * Uses the same error codes as getDeviceAttribute, passed as strings. The bond-state result is
     * forwarded to callback, which may be null.
     */
    public void queryBondState(String devId, final ITuyaResultCallback<BluetoothBondStateBean> callback) {
        BleController controller = getControllerByDevId(devId);
        if (controller == null) {
            if (callback != null) {
                callback.onError(String.valueOf(200), GattCode.getCodeMsg(200));
            }
        } else if (controller instanceof BleDeviceController) {
            ((BleDeviceController) controller).queryBondState(new ActionResponse<BluetoothBondStateBean>() {
                @Override
                public void onSuccess(BluetoothBondStateBean data) {
                    ITuyaResultCallback iTuyaResultCallback = callback;
                    if (iTuyaResultCallback != null) {
                        iTuyaResultCallback.onSuccess(data);
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ITuyaResultCallback iTuyaResultCallback = callback;
                    if (iTuyaResultCallback != null) {
                        iTuyaResultCallback.onError(String.valueOf(errCode), errMsg);
                    }
                }
            });
        } else if (callback != null) {
            callback.onError(String.valueOf(213), GattCode.getCodeMsg(213));
        }
    }

    /**
     * Does nothing, and never calls the callback, when no controller has this device id.
     */
    public void sendFileTransfer(String devId, FileTransferInfo fileTransferInfo, ActionProgressResponse<Boolean> callback) {
        BleController controller = getControllerByDevId(devId);
        if (controller != null) {
            controller.sendFileTransfer(devId, fileTransferInfo, callback);
        }
    }

    /**
     * Does nothing when no controller has this device id.
     */
    public void stopFileTransfer(String devId, FileTransferInfo fileTransferInfo) {
        BleController controller = getControllerByDevId(devId);
        if (controller != null) {
            controller.stopFileTransfer(devId, fileTransferInfo);
        }
    }

    /**
     * The argument and each controller's address both pass through convertMac before comparison.
     * Only BleDeviceController instances are searched, and the first match wins.
     */
    public BleDeviceController getBleDeviceByMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        String cleanMac = TuyaBleUtil.convertMac(mac);
        for (BleController controller : this.controllerMap.values()) {
            if (controller instanceof BleDeviceController) {
                BleDeviceController bleDeviceController = (BleDeviceController) controller;
                if (Objects.equals(TuyaBleUtil.convertMac(bleDeviceController.getAddress()), cleanMac)) {
                    return bleDeviceController;
                }
            }
        }
        return null;
    }

    /**
     * Blank uuids return null without a map lookup.
     */
    public BleController getControllerByUuid(String uuid) {
        if (StringUtils.isBlank(uuid)) {
            return null;
        }
        return this.controllerMap.get(uuid);
    }

    /**
     * Drops every queued target but leaves the scan and timeout as they are.
     */
    public final synchronized void clearTargetList() {
        this.targetDeviceList.clear();
    }

    /**
     * Starts a connection for one target. A stored controller of a different device type is
     * discarded and rebuilt, and an already paired one makes this call do nothing.
     * BleDeviceController and ActivatorController receive a ControllerBean, then activator() when
     * bluetoothData is true or connect() otherwise. Other kinds get setInfo and
     * connectOrRegisterDevice. Nothing starts when ControllerFactory cannot build a controller for
     * the type.
     */
    public final synchronized void startTask2(TargetDeviceBean task, boolean bluetoothData) {
        L.i("tyble_ConnectManager", "startTask() called with: task = [" + task + "]");
        BleController controller = getControllerByUuid(task.uuid);
        if (controller != null && controller.getDeviceType() != task.deviceType) {
            this.controllerMap.remove(task.uuid);
            controller = null;
        }
        if (controller == null) {
            controller = ControllerFactory.create(task.deviceType);
            if (controller != null) {
                if ((controller instanceof BleDeviceController) || (controller instanceof ActivatorController)) {
                    controller.registerBleActivatorListener(this.configListener);
                } else {
                    controller.registerBleConfigListener(this.configListener);
                }
                if (controller instanceof BleDeviceController) {
                    ((BleDeviceController) controller).setIotChannelListener(this.iotChannelListener);
                    ((BleDeviceController) controller).setToDeviceListener(this.toDeviceListener);
                    ((BleDeviceController) controller).setDeviceListener(DefaultDeviceListener.getInstance());
                }
                // Stored under the target uuid, the key that getControllerByUuid and
                // replaceMacControl use.
                this.controllerMap.put(task.uuid, controller);
            } else {
                return;
            }
        } else if (controller.isPaired()) {
            return;
        }
        if ((controller instanceof BleDeviceController) || (controller instanceof ActivatorController)) {
            // isForce is true only for Level.FORCE; the other bean fields are copied from the
            // target.
            controller.setControllerBean(new ControllerBean.Builder().directly(task.isDirectly).isForce(task.level == BleConnectBuilder.Level.FORCE).address(task.address).deviceType(task.deviceType).loginKey(task.localKey).devId(task.devId).uuid(task.uuid).productId(task.productId).devName(task.deviceName).isShare(task.isShare).params(task.params).setAutoConnect(task.autoConnect).flag(task.flag).build());
            if (bluetoothData) {
                controller.activator();
                return;
            } else {
                controller.connect();
                return;
            }
        }
        controller.setInfo(task.isDirectly, task.level == BleConnectBuilder.Level.FORCE, task.address, task.deviceType, task.localKey, task.devId, task.uuid, task.productId, task.deviceName, task.isBind, task.isShare, task.params);
        controller.connectOrRegisterDevice();
    }

    /**
     * Only queues a scan target rebuilt from the local device bean and does not start scanning;
     * onError calls scanForTargetDevice right after it.
     */
    public final void startTaskByDevId(String devId, boolean bluetoothData) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        int deviceType = TargetDeviceHelper.getAccessType(deviceBean);
        if (deviceType < 0) {
            return;
        }
        TargetDeviceBean task = TargetDeviceHelper.createTarget(deviceBean, bluetoothData);
        addTargetDevice2(task);
    }

    /**
     * Disconnects every configuring controller, then trims paired ones if the cap is still
     * reached. Returns the number of configuring controllers disconnected.
     */
    public int cleanupConnectingDevices() {
        int size = disconnectConnectingDevices();
        if (isReachConnectLimit2()) {
            disconnectExtraDevices();
        }
        return size;
    }

    /**
     * Keeps the connectLimit - 1 most active paired controllers and disconnects the rest, leaving
     * one slot free. Paired controllers are sorted by activeValue, highest first, and configuring
     * ones are appended after them, so they fall in the cut tail. Example: with limit 4, five
     * paired and one configuring make a list of 6, and entries 3 to 5 are disconnected, so three
     * stay. With fewer than connectLimit controllers nothing happens.
     */
    public final synchronized void disconnectExtraDevices() {
        List<BleController> paringList = new ArrayList<>();
        List<BleController> normalList = new ArrayList<>();
        // Controllers that are neither configuring nor paired are not counted or disconnected.
        for (BleController controller : this.controllerMap.values()) {
            if (controller.isInConfig()) {
                paringList.add(controller);
            } else if (controller.isPaired()) {
                normalList.add(controller);
            }
        }
        Collections.sort(normalList, new Comparator<BleController>() {
            @Override
            public int compare(BleController ctl1, BleController ctl2) {
                return (int) (ctl2.activeValue() - ctl1.activeValue());
            }
        });
        Collections.sort(paringList, new Comparator<BleController>() {
            @Override
            public int compare(BleController ctl1, BleController ctl2) {
                return (int) (ctl2.activeValue() - ctl1.activeValue());
            }
        });
        normalList.addAll(paringList);
        List<BleController> extraList = null;
        if (normalList.size() >= connectLimit) {
            extraList = normalList.subList(connectLimit - 1, normalList.size());
        }
        if (extraList != null) {
            for (BleController controller2 : extraList) {
                controller2.disconnectDevice();
            }
        }
    }

    /**
     * Disconnects every controller currently configuring and returns how many there were.
     * Candidates are collected before any disconnect, so state changes during disconnection do not
     * alter the loop.
     */
    public final synchronized int disconnectConnectingDevices() {
        L.i("tyble_ConnectManager", "deleteAllConnectingDevice() called");
        List<BleController> inConfigList = new ArrayList<>();
        for (BleController controller : this.controllerMap.values()) {
            if (controller.isInConfig()) {
                inConfigList.add(controller);
            }
        }
        for (BleController controller2 : inConfigList) {
            new StringBuilder().append("deleteAllConnectingDevice() devId = ").append(controller2.getDeviceId());
            controller2.disconnectDevice();
        }
        return inConfigList.size();
    }

    /**
     * Counts controllers that have a device id and are paired or configuring, and returns true at
     * or above connectLimit. Three paired plus one configuring count 4, which reaches the default
     * limit.
     */
    public final synchronized boolean isReachConnectLimit2() {
        int currentCount = 0;
        for (BleController controller : this.controllerMap.values()) {
            if (!TextUtils.isEmpty(controller.getDeviceId()) && (controller.isPaired() || controller.isInConfig())) {
                currentCount++;
            }
        }
        L.i("tyble_ConnectManager", "isReachConnectLimit() called count = " + currentCount);
        return currentCount >= connectLimit;
    }

    /**
     * Same count as isReachConnectLimit2, compared with homeConnectLimit.
     */
    public final synchronized boolean isReachHomeConnectLimit() {
        int currentCount = 0;
        for (BleController controller : this.controllerMap.values()) {
            if (!TextUtils.isEmpty(controller.getDeviceId()) && (controller.isPaired() || controller.isInConfig())) {
                currentCount++;
            }
        }
        L.i("tyble_ConnectManager", "isReachConnectLimit() called count = " + currentCount);
        return currentCount >= homeConnectLimit;
    }

    /**
     * True if any controller is configuring; scanForTargetDevice uses it to hold scanning back
     * during a configuration.
     */
    public final boolean isInConfig() {
        for (BleController controller : this.controllerMap.values()) {
            if (controller.isInConfig()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a JSON array of device id strings and turns each into a NORMAL direct-connect builder
     * for addConnectTaskList. The same string within 5000 ms of the last accepted one is ignored:
     * a string accepted at t is dropped at t+3 s and accepted again at t+6 s. The time is recorded
     * before parsing, so a request that later does nothing still counts.
     */
    public void addConnectTask2(String devIdJson) {
        L.i("tyble_ConnectManager", "addConnectTask() called with: idJson = [" + devIdJson + "]");
        if (System.currentTimeMillis() - this.lastConnectTime < 5000 && TextUtils.equals(this.lastConnectIdJson, devIdJson)) {
            L.e("tyble_ConnectManager", "addConnectTask: repeat task, ignore !");
            return;
        }
        this.lastConnectTime = System.currentTimeMillis();
        this.lastConnectIdJson = devIdJson;
        List<String> devIdList = JSON.parseArray(devIdJson, String.class);
        List<BleConnectBuilder> builderList = new ArrayList<>(devIdList.size());
        for (String devId : devIdList) {
            builderList.add(new BleConnectBuilder().setDevId(devId).setLevel(BleConnectBuilder.Level.NORMAL).setDirectConnect(true));
        }
        addConnectTaskList(builderList);
    }

    /**
     * Linear search over all controllers; if several share an id, which one is returned depends on
     * map iteration order.
     */
    public BleController getControllerByDevId(String devId) {
        for (BleController controller : this.controllerMap.values()) {
            if (TextUtils.equals(controller.getDeviceId(), devId)) {
                return controller;
            }
        }
        return null;
    }

    /**
     * The command must be exactly "start" or "stop". Anything else fails with 257, and an unknown
     * device id fails with 256.
     */
    public void controlDataChannel(String devId, String command, DataChannelListener channelListener) {
        BleController controller = getControllerByDevId(devId);
        if (controller != null) {
            if (TextUtils.equals(command, "start")) {
                controller.startDataChannel(channelListener);
            } else if (TextUtils.equals(command, "stop")) {
                controller.stopDataChannel();
            } else {
                channelListener.onFail(257, "ERROR_DC_PARAM");
            }
        } else {
            channelListener.onFail(256, "ERROR_DC_INIT");
        }
    }

    /**
     * Reads devId and command as String and type as Integer from the map. A missing or wrongly
     * typed value falls back to empty or -1 and fails with 205202, as does an empty map. Unlike
     * controlDataChannel, start passes the device id and type to the controller.
     */
    public void startDataChannelByMap(Map<String, Object> data, DataChannelListener channelListener) {
        if (data == null || data.isEmpty()) {
            if (channelListener != null) {
                channelListener.onFail(205202, "PARAM_ERROR");
                return;
            }
            return;
        }
        L.i("tyble_ConnectManager", "[startDataChannel] sendDataChannelCommand");
        String devId = data.get("devId") instanceof String ? (String) data.get("devId") : "";
        String command = data.get("command") instanceof String ? (String) data.get("command") : "";
        int type = data.get("type") instanceof Integer ? ((Integer) data.get("type")).intValue() : -1;
        if (!TextUtils.isEmpty(devId) && !TextUtils.isEmpty(command) && type != -1) {
            BleController controller = getControllerByDevId(devId);
            if (controller != null) {
                if (TextUtils.equals(command, "start")) {
                    controller.startDataChannel(devId, type, channelListener);
                    return;
                } else if (TextUtils.equals(command, "stop")) {
                    controller.stopDataChannel();
                    return;
                } else {
                    if (channelListener != null) {
                        channelListener.onFail(205202, "PARAM_ERROR");
                        return;
                    }
                    return;
                }
            }
            // Reached when no controller has this device id.
            channelListener.onFail(256, "ERROR_DC_INIT");
            return;
        }
        if (channelListener != null) {
            channelListener.onFail(205202, "PARAM_ERROR");
        }
    }

    /**
     * Empty ids and unknown devices return without calling the callback.
     */
    public void queryDps(String devId, List<String> dpIdStrList, IResultCallback bleOperateCallback) {
        if (!TextUtils.isEmpty(devId)) {
            BleController controller = getControllerByDevId(devId);
            if (controller == null) {
                return;
            }
            controller.queryDps(dpIdStrList, bleOperateCallback);
        }
    }

    /**
     * Returns a JSON object mapping dp id strings to values: the device bean's cached dps,
     * overlaid by the dps in the controller's full dp response.
     */
    public String getDeviceInfoJson(String devId) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        List<BLEDpBean> bleDpBeanList = getDpList(devId);
        return JSON.toJSONString(buildDpMap(bleDpBeanList, deviceBean));
    }

    /**
     * Null when no controller has this id or the controller has no dp response.
     */
    public final List<BLEDpBean> getDpList(String devId) {
        BleController controller = getControllerByDevId(devId);
        if (controller != null) {
            BLEDpResponseBean responseBean = controller.getAllDpBLEDpResponseBean();
            if (responseBean != null) {
                return responseBean.getDpList();
            }
            return null;
        }
        return null;
    }

    /**
     * Starts from the bean's dps and schema map, using empty collections in place of null ones.
     * Each BLE dp is then written under its numeric id as a string, overriding a cached value with
     * the same key. Type 4 values are converted with the schema entry for that id; every other
     * type is converted from its raw data alone.
     */
    public final Map<String, Object> buildDpMap(List<BLEDpBean> bleDpBeanList, DeviceBean deviceBean) {
        Map<String, SchemaBean> schema;
        Map<String, Object> dps = new HashMap<>();
        if (deviceBean != null) {
            dps = deviceBean.getDps();
            schema = deviceBean.getSchemaMap();
        } else {
            schema = null;
        }
        if (bleDpBeanList == null) {
            bleDpBeanList = new ArrayList<>();
        }
        if (dps == null) {
            dps = new HashMap<>();
        }
        if (schema == null) {
            schema = new HashMap<>();
        }
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            String dpCode = entry.getKey();
            entry.getValue();
        }
        for (BLEDpBean bleDpBean : bleDpBeanList) {
            Object value = null;
            if (bleDpBean.getType() == 4) {
                SchemaBean schemaBean = schema.get(String.valueOf(bleDpBean.getId()));
                value = DpValueConverter.convert(bleDpBean.getType(), bleDpBean.getData(), schemaBean);
            } else {
                value = DpValueConverter.convert(bleDpBean.getType(), bleDpBean.getData());
            }
            dps.put(String.valueOf(bleDpBean.getId()), value);
        }
        return dps;
    }

    /**
     * Routes by uuid, not devId. Returns true once the commands are handed to a controller, which
     * does not show whether the device accepted them.
     */
    public boolean publishDps(String devId, String commands, String uuid, IResultCallback bleOperateCallback) {
        L.i("tyble_ConnectManager", "publishDps dps " + commands + " uuid " + uuid + " virtualDevId " + devId);
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        BleController controller = getControllerByUuid(uuid);
        if (controller != null) {
            controller.sendDps(devId, commands, bleOperateCallback);
            return true;
        }
        return false;
    }

    /**
     * Returns the controller's own result, or -1 when no controller has this device id.
     */
    public int requestRssi(String devId, BleRssiListener bleRssiListener) {
        BleController controller = getControllerByDevId(devId);
        if (controller != null) {
            return controller.requestRssi(bleRssiListener);
        }
        return -1;
    }

    /**
     * Looks the controller up by uuid, and returns false without calling the callback when uuid is
     * empty or unknown. httpUrl is passed to the controller as its first argument.
     */
    public boolean startFirmwareUpgrade(String uuid, String customerId, int channel, String upgradeInfo, String httpUrl, OnBleUpgradeListener callback) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        BleController controller = getControllerByUuid(uuid);
        if (controller == null) {
            return false;
        }
        controller.deviceFirmwareUpgrade(httpUrl, customerId, channel, upgradeInfo, callback);
        return true;
    }

    /**
     * Searches only the unbound-device scan cache. Returns 1 when the first entry with this uuid
     * has support5G set, and 0 when it does not or no entry matches.
     */
    public int is5GSupported(String uuid) {
        BLEScanDevBean result = null;
        List<BLEScanDevBean> unbindList = DeviceScanCache.INSTANCE.mUnbindDeviceList;
        Iterator<BLEScanDevBean> it = unbindList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BLEScanDevBean bleScanDevBean = it.next();
            if (TextUtils.equals(uuid, bleScanDevBean.devUuId)) {
                result = bleScanDevBean;
                break;
            }
        }
        return (result != null && result.support5G) ? 1 : 0;
    }

    /**
     * FALSE when no controller has this device id.
     */
    public Boolean isDeviceInOta(String devId) {
        BleController controller = getControllerByDevId(devId);
        if (controller != null) {
            return controller.isDeviceInOta(devId);
        }
        return Boolean.FALSE;
    }

    /**
     * Drops any queued target first, so a later scan cannot reconnect the device. It then issues
     * the reset and removes the controller's map entry straight after, without waiting for the
     * callback. Empty or unknown ids fail with PARAM_ERROR and return false.
     */
    public boolean resetFactory(String devId, IResultCallback bleOperateCallback) {
        if (TextUtils.isEmpty(devId)) {
            L.w("tyble_ConnectManager", "[resetFactory] devId is null");
            if (bleOperateCallback != null) {
                bleOperateCallback.onError("PARAM_ERROR", "PARAM_ERROR");
            }
            return false;
        }
        removeScanTargetDeviceByDevId(devId);
        BleController controller = getControllerByDevId(devId);
        if (controller == null) {
            L.w("tyble_ConnectManager", "resetFactory controller is null,devId = " + devId);
            if (bleOperateCallback != null) {
                bleOperateCallback.onError("PARAM_ERROR", "PARAM_ERROR");
            }
            return false;
        }
        L.i("tyble_ConnectManager", "resetFactory devId = " + devId);
        controller.resetFactory(bleOperateCallback);
        this.controllerMap.remove(controller.getDeviceUuid());
        return true;
    }

    /**
     * Same sequence as resetFactory, issuing an unbind instead of a reset.
     */
    public boolean removeDevice(String devId, IResultCallback bleOperateCallback) {
        if (TextUtils.isEmpty(devId)) {
            L.w("tyble_ConnectManager", "[removeDevice] devId is null");
            if (bleOperateCallback != null) {
                bleOperateCallback.onError("PARAM_ERROR", "PARAM_ERROR");
            }
            return false;
        }
        removeScanTargetDeviceByDevId(devId);
        BleController controller = getControllerByDevId(devId);
        if (controller == null) {
            L.w("tyble_ConnectManager", "removeDevice controller is null,devId = " + devId);
            if (bleOperateCallback != null) {
                bleOperateCallback.onError("PARAM_ERROR", "PARAM_ERROR");
            }
            return false;
        }
        controller.unbindDevice(bleOperateCallback);
        this.controllerMap.remove(controller.getDeviceUuid());
        return true;
    }

    /**
     * Unlike clearTargetList, also resets the scan manager.
     */
    public void clearAllTargets() {
        clearTargetList();
        BleScanManager.getInstance().reset();
    }

    /**
     * Overwrites the cached entry for each known device's uuid with an empty string; ids with no
     * local bean are skipped.
     */
    public void clearDeviceCacheByIds(List<String> devIds) {
        if (devIds == null || devIds.isEmpty()) {
            return;
        }
        for (String devId : devIds) {
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            if (deviceBean != null) {
                DataKV.INSTANCE.saveV(deviceBean.getUuid(), "");
            }
        }
    }

    public void clearDataKV() {
        DataKV.INSTANCE.clear();
    }

    /**
     * Disconnects every controller, then empties the queue, the controller map and all listener
     * collections.
     */
    public void onDestroy() {
        L.i("tyble_ConnectManager", "onDestroy");
        for (BleController controller : this.controllerMap.values()) {
            controller.disconnectDevice();
        }
        clearTargetList();
        this.controllerMap.clear();
        this.configListenerMap.clear();
        this.connectStatusListenerMap.clear();
        this.iotChannelListeners.clear();
        this.toDeviceListeners.clear();
    }

    /**
     * Ids without a controller are skipped, and queued targets are left untouched, unlike in
     * disconnectBuilders.
     */
    public void disconnectDevices(List<String> devIds) {
        for (String devId : devIds) {
            BleController controller = getControllerByDevId(devId);
            if (controller != null) {
                controller.disconnectDevice();
            }
        }
    }

    /**
     * Disconnects each builder's device and also removes its queued target, so scanning does not
     * reconnect it.
     */
    public void disconnectBuilders(List<BleConnectBuilder> builderList) {
        for (BleConnectBuilder builder : builderList) {
            BleController controller = getControllerByDevId(builder.getDevId());
            if (controller != null) {
                L.i("tyble_ConnectManager", "disconnectBleDevice:2");
                controller.disconnectDevice();
            }
            removeScanTargetDeviceByDevId(builder.getDevId());
        }
    }

    /**
     * The argument is matched as a device id. With no controller, the cache is uploaded through a
     * new DeviceCacheUploader; otherwise the controller uploads its own.
     */
    public void uploadDeviceCache(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        BleController controller = getControllerByDevId(uuid);
        if (controller == null) {
            new DeviceCacheUploader().upload(uuid);
        } else {
            controller.uploadCache();
        }
    }

    /**
     * -2 when the device has no controller or is not paired.
     */
    public int getNetStatus(String devId) {
        BleController controller = getControllerByDevId(devId);
        if (controller != null && controller.isPaired()) {
            return controller.getDeviceNetStatus();
        }
        return -2;
    }

    /**
     * Prefers the type of a live BleDeviceController. Otherwise it uses the address info
     * TargetDeviceHelper returns for the uuid, and returns -1 when that info has no address.
     */
    public int getDeviceTypeOf(String uuid) {
        BleController controller = getControllerByUuid(uuid);
        if (controller instanceof BleDeviceController) {
            return controller.getDeviceType();
        }
        TargetDeviceHelper.AddressInfo info = TargetDeviceHelper.getAddressInfo(uuid);
        if (!TextUtils.isEmpty(info.address)) {
            return info.deviceType;
        }
        return -1;
    }

    /**
     * Same fallback order as getDeviceTypeOf, returning null when neither source has an address.
     */
    public String getDeviceMac(String uuid) {
        BleController controller = getControllerByUuid(uuid);
        if (controller instanceof BleDeviceController) {
            return ((BleDeviceController) controller).getAddress();
        }
        TargetDeviceHelper.AddressInfo info = TargetDeviceHelper.getAddressInfo(uuid);
        if (!TextUtils.isEmpty(info.address)) {
            return info.address;
        }
        return null;
    }

    /**
     * 12 when paired, 11 while configuring, and 10 when there is no controller or neither state
     * holds; paired wins if both flags are set.
     */
    public int getDeviceConnectState(String virtualId) {
        BleController controller = getControllerByDevId(virtualId);
        if (controller == null) {
            return 10;
        }
        if (controller.isPaired()) {
            return 12;
        }
        if (controller.isInConfig()) {
            return 11;
        }
        return 10;
    }

    /**
     * Empty ids are ignored, which also keeps null out of ConcurrentHashMap.remove, where it would
     * throw.
     */
    public void removeConnectStatusListener(String devId) {
        if (!TextUtils.isEmpty(devId)) {
            this.connectStatusListenerMap.remove(devId);
        }
    }
}
