/*
 * Tracks online status and data points for a set of beacon devices. startScanBeacon adds the
 * devices that have a DeviceBean to beaconDevIds, starts BeaconScanner for them and arms a
 * 60-second check. The scanner's listener ignores unknown ids, caches data points in mDpsCache,
 * and on each advertisement records the time and updates the online status. The periodic check
 * marks a tracked device offline once no advertisement has been seen for over a minute, then
 * reschedules itself. stopScanBeacon removes devices, marks them offline and cancels the check
 * when none remain.
 */
package com.tuya.sdk.bluetooth;

import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.sdk.beacon.business.ModuleBusiness;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Beacon设备管理器
 */
public class BleBeaconManager extends BaseOnlineManager {

    public static final String TAG = "tyble_BleBeaconManager";

    public static final int MSG_CHECK_ONLINE = 33;
    public static final long CHECK_INTERVAL_MS = 60 * 1000L;

    /**
     * Ids currently being watched; only these receive data point and advertisement updates and the
     * timed offline checks.
     */
    public Set<String> beaconDevIds = new CopyOnWriteArraySet<>();

    /**
     * Time of the last advertisement per device, in milliseconds; an id with no entry counts as
     * timed out at the next check.
     */
    public Map<String, Long> lastOnlineTimes = new ConcurrentHashMap<>();

    public final BeaconScanner beaconScanner;

    public BleBeaconManager() {
        beaconScanner = new BeaconScanner();
        beaconScanner.registerAdvertisingReceiveListener(new BeaconScanner.AdvertisingReceiveListener() {
            @Override
            public void onReceivedDp(String devId, long serverTime, List<BLEDpBean> bleDpBeanList) {
                if (!beaconDevIds.contains(devId)) {
                    L.w(TAG, "onReceivedDp don't contain devId = " + devId);
                    return;
                }

                mDpsCache.updateDps(devId, bleDpBeanList, serverTime, true);
                L.i(TAG, "onReceivedDp devId = " + devId);
            }

            @Override
            public void onReceivedAdvertise(String devId, boolean isOnline) {
                if (!beaconDevIds.contains(devId)) {
                    L.w(TAG, "onReceivedAdvertise don't contain devId = " + devId);
                    return;
                }

                L.i(TAG, "onReceivedAdvertise devId = " + devId);
                //重置上次在线时间
                lastOnlineTimes.put(devId, System.currentTimeMillis());
                updateDeviceOnlineStatus(devId, isOnline, true);
            }
        });
    }

    @Override
    public boolean getDefaultOnlineStatus() {
        return false;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == MSG_CHECK_ONLINE) {
            //定时器检查BLE是否在线
            //遍历数据
            for (String id : beaconDevIds) {
                new StringBuilder().append("startScanBeacon WHAT_CHECK_BEACON_ONLINE id = ").append(id);
                Long lastTime = lastOnlineTimes.get(id);
                // A missing time also counts as timed out, so a device that has sent nothing since
                // being added goes offline at the first check. With a 60000 ms interval, a last
                // advertisement 61000 ms ago marks the device offline, while one 59000 ms ago does
                // not.
                if (lastTime == null || System.currentTimeMillis() - lastTime > CHECK_INTERVAL_MS) {
                    new StringBuilder().append("startScanBeacon change id = ").append(id);
                    //超时未收到广播，置为离线
                    updateDeviceOnlineStatus(id, false, true);
                }
            }
            // Re-arms itself on every run, so the check repeats until stopScanBeacon removes the
            // pending message.
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_ONLINE, CHECK_INTERVAL_MS);
        }
        return false;
    }

    public synchronized void startScanBeacon(List<String> devIds) {
        if (devIds == null || devIds.isEmpty()) {
            L.i(TAG, "startScanBeacon devIds is empty");
            return;
        }
        List<DeviceBean> deviceBeans = new ArrayList<>();
        for (String devId : devIds) {
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            // Ids without a DeviceBean are neither tracked nor scanned.
            if (deviceBean != null) {
                beaconDevIds.add(devId);
                deviceBeans.add(deviceBean);
            }
        }

        beaconScanner.startBeaconScan(deviceBeans);

        // Arms the check only if none is pending, so repeated calls do not stack timers.
        if (mHandler.hasMessages(MSG_CHECK_ONLINE)) {
            L.i(TAG, "startScanBeacon hasMessages WHAT_CHECK_BEACON_ONLINE，devId = " + devIds);
        } else {
            L.i(TAG, "startScanBeacon sendEmptyMessageDelayed，devId = " + devIds);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_ONLINE, CHECK_INTERVAL_MS);
        }
    }

    public synchronized void stopScanBeacon(List<String> devIds) {
        if (devIds == null || devIds.isEmpty()) {
            return;
        }

        List<DeviceBean> deviceBeans = new ArrayList<>();
        for (String devId : devIds) {
            if (beaconDevIds.contains(devId)) {
                beaconDevIds.remove(devId);
                //删除上次在线时间
                lastOnlineTimes.remove(devId);
                DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
                if (deviceBean != null) {
                    deviceBeans.add(deviceBean);
                }
            }

            // Runs for every id passed, tracked or not, marking it offline and clearing its local
            // status.
            updateDeviceOnlineStatus(devId, false, true);
            mDeviceLocalOnlineStatus.remove(devId);
        }

        beaconScanner.stopBeaconScan(deviceBeans);
        // The periodic check stops only once no tracked device remains.
        if (beaconDevIds.isEmpty()) {
            mHandler.removeMessages(MSG_CHECK_ONLINE);
        }
    }
}
