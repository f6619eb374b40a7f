/*
 * Turns BLE advertisements into cached scan results for device pairing. One shared ScanRequest is
 * registered with TuyaBleScanner. Its response callbacks keep the scanning flag current and
 * forward start, stop and cancel to the optional ScanListener, and each found advertisement goes
 * to processScanBean. That method parses the advertisement with TuyaBeaconParser or, failing that,
 * ThirdScanManager, then routes it to handleBindScanDevice or dispatchScanDevice. Both refresh an
 * entry already in DeviceScanCache, or else add a new one to the bind list and report it. Set the
 * listener before starting a scan so that start events reach it.
 */
package com.tuya.sdk.bluetooth;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.tuya.sdk.blescan.FilterTypeEnum;
import com.tuya.sdk.blescan.LeScanResponse;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.ScanRequest;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.TuyaBleUtil;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.List;
import java.util.Objects;

@TargetApi(18)
public final class BLEScannerDevice {
    public final static String SCAN_TAG = "tyble_" + "Connect_Scanner_Device";

    /**
     * Receives scan lifecycle events and found devices; while it is null these events are dropped.
     * startScanWithListener replaces it and clearListener clears it.
     */
    public ScanListener listener;
    public static BLEScannerDevice instance;
    /**
     * Set by the request's start callback and reset by its stop or cancel callback, so it follows
     * what the scanner reports rather than calls to startScan.
     */
    public boolean scanning;

    public static final int SCAN_DURATION = 30 * 1000;

    /**
     * One request object is reused for every scan: startScan changes its duration in place and
     * stopScan removes this same object, so add and remove stay paired. It starts with a 30000 ms
     * duration.
     */
    public final ScanRequest scanRequest = new ScanRequest.Builder()
            .setType(FilterTypeEnum.ADD).setDuration(SCAN_DURATION).setTag("BLEScannerDevice")
            .setResponse(new LeScanResponse() {
                @Override
                public void onScanStart() {
                    scanning = true;
                    if (listener != null) {
                        listener.onScanStart();
                    }
                }

                @Override
                public void onScanStop() {
                    scanning = false;
                    if (listener != null) {
                        listener.onScanStop();
                    }
                }

                @Override
                public void onScanCancel() {
                    scanning = false;
                    if (listener != null) {
                        listener.onScanCancel();
                    }
                }

                @Override
                public void onDeviceFounded(ScanLeBean bean) {
                    processScanBean(bean);
                }
            }).build();

    public void clearListener() {
        listener = null;
    }

    public void stopScan() {
        TuyaBleScanner.newInstance(TuyaBaseSdk.getApplication()).removeScanRequest(scanRequest);
    }

    public boolean isScanning() {
        return scanning;
    }


    /**
     * Removes the shared request from the scanner, the same call that stopScan makes.
     */
    public void removeScanRequest2() {
        TuyaBleScanner.newInstance(TuyaBaseSdk.getApplication()).removeScanRequest(scanRequest);
    }

    @Deprecated
    public void startDefaultScan() {
        startScan(SCAN_DURATION);
    }

    public void startScan(long timeout) {
        new StringBuilder().append("timeout:").append(timeout).append(" start:scan ");
        // The timeout is written into the shared request and stays there until the next startScan
        // call changes it.
        scanRequest.setDuration(timeout);
        TuyaBleScanner.newInstance(TuyaBaseSdk.getApplication())
                .addScanRequest(scanRequest);
    }

    public void startScanWithListener(long timeout, ScanListener listener) {
        // Stored before the scan is added so that the listener is already in place when the start
        // callback fires.
        this.listener = listener;
        startScan(timeout);
    }

    /**
     * Known formats come from TuyaBeaconParser. Only when it returns null is ThirdScanManager tried,
     * and its hits always take the bind path, never the shared one.
     */
    public final void processScanBean(ScanLeBean bean) {
        BLEScanDevBean scanDevice = TuyaBeaconParser.parserBLEBean(bean.name, bean.address, bean.rssi, bean.scanRecord, false);
        // A null result means the known parser did not recognise the advertisement; if
        // ThirdScanManager also returns null, the advertisement is dropped.
        if (scanDevice == null) {
            //第三方
            scanDevice = ThirdScanManager.getInstance().scan(bean.device, bean.name, bean.address, bean.rssi, bean.scanRecord);
            if (scanDevice != null) {
                new StringBuilder().append("third scanDevice Bean bean = [").append(bean).append("]");
                handleBindScanDevice(scanDevice);
            }
            // Returns here whether or not the third-party scan matched, so third-party results
            // never reach the logging or the share check below.
            return;
        }

        L.i(SCAN_TAG, "address = " + bean.address
                + ", isShare = " + scanDevice.isShare + ", isBind = " + scanDevice.isBind
                + ", name = " + bean.name + "，category = " + scanDevice.category
                + ",deviceType = " + scanDevice.deviceType);


        // Non-shared devices take the bind path, where isBind decides whether they are kept;
        // shared devices instead need a match in the user's device list.
        if (!scanDevice.isShare) {
            handleBindScanDevice(scanDevice);
        } else {
            dispatchScanDevice(scanDevice);
        }
    }

    /**
     * 处理解析后的蓝牙数据
     *
     * @param scanDevice 扫描到的蓝牙设备信息
     */
    public final void dispatchScanDevice(BLEScanDevBean scanDevice) {
        DeviceScanCache instance = DeviceScanCache.INSTANCE;
        List<BLEScanDevBean> unbindScanDeviceList = instance.mUnbindDeviceList;
        // A shared device already held in the bind list is only refreshed, not added or reported again.
        if (updateExistingDevice(scanDevice, instance.mBindDeviceList)) {
            return;
        }
        // A device already in the unbind list is refreshed there, which also keeps it from being
        // added to the bind list below.
        if (updateExistingDevice(scanDevice, unbindScanDeviceList)) {
            return;
        }

        // 绑定。
        // 共享设备通过是否在用户已绑定设备列表来判断
        List<DeviceRespBean> deviceRespBeanList = ModuleBusiness.INSTANCE.getDeviceRespBeanList();
        // A shared device that matches no user device by UUID or MAC is neither cached nor
        // reported.
        if (isInDeviceList(scanDevice, deviceRespBeanList)) {
            instance.addNewScanDevBean(scanDevice, instance.mBindDeviceList);
            L.i(SCAN_TAG, "foundDevice to bind list." + scanDevice.toString());
            if (listener != null) {
                listener.onDeviceFound(scanDevice);
            }
        }
    }

    /**
     * 是否在设备列表
     *
     * @param scanDevice         扫描到的蓝牙设备信息
     * @param deviceRespBeanList 配网的设备列表
     */
    public final boolean isInDeviceList(BLEScanDevBean scanDevice, List<DeviceRespBean> deviceRespBeanList) {
        // A null or empty list matches nothing.
        if (deviceRespBeanList == null || deviceRespBeanList.size() == 0) {
            return false;
        }

        for (DeviceRespBean bean : deviceRespBeanList) {
            // Either a UUID match or a MAC match is enough; because isSameMac treats empty MACs as
            // no match, a device without a MAC can still match by UUID.
            if (TextUtils.equals(bean.getUuid(), scanDevice.devUuId) || isSameMac(bean.getMac(), scanDevice.mac)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks the device up only in the list that matches its isBind flag and refreshes it there if
     * present; otherwise only a bound device is added and reported.
     */
    public final void handleBindScanDevice(BLEScanDevBean scanDevice) {
        DeviceScanCache instance = DeviceScanCache.INSTANCE;
        if (scanDevice.isBind && updateExistingDevice(scanDevice, instance.mBindDeviceList)) {
            return;
        }

        if (!scanDevice.isBind && updateExistingDevice(scanDevice, instance.mUnbindDeviceList)) {
            return;
        }

        // A new unbound device is added to neither list and is not reported.
        if (scanDevice.isBind) {
            instance.addNewScanDevBean(scanDevice, instance.mBindDeviceList);
            L.i(SCAN_TAG, "foundDevice to bind list." + scanDevice.toString());
            if (listener != null) {
                listener.onDeviceFound(scanDevice);
            }
        }
    }

    /**
     * Matches entries by device UUID and returns true at the first match. Data is copied only when
     * the address differs: a device seen again at the same address leaves its entry untouched,
     * while one that reappears at a new address has its cached entry overwritten. In both cases
     * the caller stops, so a matched device is not reported again.
     */
    public final boolean updateExistingDevice(BLEScanDevBean scanDevice, List<BLEScanDevBean> scanDeviceList) {
        for (BLEScanDevBean existDevice : scanDeviceList) {
            if (existDevice.isDevUUIDEquals(scanDevice)) {
                if (!existDevice.isAddressEquals(scanDevice)) {
                    existDevice.copyObj(scanDevice);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Both MACs pass through TuyaBleUtil.convertMac before comparison, so strings that convert to
     * the same value count as equal; an empty or null MAC on either side never matches.
     */
    public final boolean isSameMac(String mac1, String mac2) {
        if (TextUtils.isEmpty(mac1) || TextUtils.isEmpty(mac2)) {
            return false;
        }

        return Objects.equals(TuyaBleUtil.convertMac(mac1),
                TuyaBleUtil.convertMac(mac2));
    }

    /**
     * Creates the shared instance on first use; synchronized so that concurrent first calls
     * through this method do not create two.
     */
    public static synchronized BLEScannerDevice getInstance() {
        if (instance == null) {
            instance = new BLEScannerDevice();
        }
        return instance;
    }

    /**
     * onDeviceFound fires only for devices newly added to the bind list, not for refreshed ones.
     */
    public interface ScanListener {
        void onScanStart();

        void onScanStop();

        void onScanCancel();

        void onDeviceFound(BLEScanDevBean devBean);
    }
}
