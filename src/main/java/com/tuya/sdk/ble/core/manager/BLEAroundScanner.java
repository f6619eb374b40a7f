/*
 * Keeps a repeating background BLE scan running and reports nearby devices of three device types
 * to one AroundBleCallback. startAroundSearch stores the callback and posts a scan request on the
 * main-thread handler. Each scan runs for thirty seconds; when the scanner reports it stopped or
 * was cancelled, loopSearch posts the same request again after five seconds. Scanning therefore
 * cycles until stopAroundSearch removes the request and any pending posts. Found devices are
 * parsed, filtered by type and limited to one report per device id per second through uuidTimeMap,
 * which each new cycle clears.
 */
package com.tuya.sdk.ble.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.tuya.sdk.blescan.FilterTypeEnum;
import com.tuya.sdk.blescan.LeScanResponse;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.ScanRequest;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.smart.android.ble.api.AroundBleCallback;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;

public final class BLEAroundScanner {
    /**
     * Scan duration in milliseconds passed to the request builder: 30 * 1000 gives 30000.
     */
    private static final int TIME_OUT_SCAN = 30 * 1000;
    private static BLEAroundScanner sBLEScanner;
    private static final String TAG = "tyble_AroundScan";
    /**
     * Static lock held while a found device is parsed, checked against uuidTimeMap and reported,
     * so two callbacks never run that block at the same time.
     */
    private static final Object mLock = new Object();
    private AroundBleCallback aroundBleCallback;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps a device id to the time in milliseconds it was last reported; only the one-second
     * repeat filter reads it.
     */
    private HashMap<String, Long> uuidTimeMap = new HashMap<>();

    public static synchronized BLEAroundScanner getInstance() {
        if (null == sBLEScanner) {
            sBLEScanner = new BLEAroundScanner();
        }
        return sBLEScanner;
    }

    private BLEAroundScanner() {
    }

    //扫描请求
    private ScanRequest request = new ScanRequest.Builder()
            .setType(FilterTypeEnum.ADD)
            .setDuration(TIME_OUT_SCAN)
            .setResponse(new LeScanResponse() {
                @Override
                public void onScanStart() {
                    L.d(TAG, "onScanStart() called");
                }

                @Override
                public void onScanCancel() {
                    L.d(TAG, "onScanCancel() called");
                    // A cancelled scan is retried after five seconds, the same as a finished one.
                    loopSearch(5000);

                }

                @Override
                public void onScanStop() {
                    L.d(TAG, "onScanStop() called");
                    // The thirty-second window has ended, so the next cycle is scheduled five
                    // seconds out.
                    loopSearch(5000);
                }

                @Override
                public void onDeviceFounded(ScanLeBean bean) {
                    synchronized (mLock) {
                        // A null result means the advertisement was not recognised, and the device
                        // is dropped.
                        final BLEScanDevBean curBean = TuyaBeaconParser.parserBLEBean(bean.name, bean.address, bean.rssi, bean.scanRecord, false);
                        if (curBean == null) {
                            return;
                        }
                        if (null != aroundBleCallback && (curBean.deviceType == DeviceType.SAE_TI_DEVICE_TYPE
                                || curBean.deviceType == DeviceType.SAE_DEVICE_TYPE
                                || curBean.deviceType == DeviceType.SOCKET_DEVICE_TYPE)) {

                            Long lastTime = uuidTimeMap.get(curBean.devUuId);
                            if (lastTime != null) {
                                // Example: a device reported at 10000 ms and seen again at 10800
                                // ms gives 800 < 1000, so it is skipped; seen at 11200 ms it is
                                // reported and its time updated.
                                if (System.currentTimeMillis() - lastTime < 1 * 1000L) {
                                    L.d(TAG, "onDeviceFounded: repeat curBean.devUuId: " + curBean.devUuId);
                                    return;
                                }
                            }
                            L.w(TAG, "onDeviceFounded() called with: bean = [" + curBean.devUuId + "" + curBean.rssi + "]");
                            uuidTimeMap.put(curBean.devUuId, System.currentTimeMillis());
                            aroundBleCallback.onResult(curBean.devUuId, curBean.rssi);
                        }
                    }
                }
            }).build();

    private void loopSearch(long delay) {
        // Drops any restart already queued, so only one cycle is pending even when stop and cancel
        // both fire.
        mHandler.removeCallbacksAndMessages(null);
        // Each new cycle starts with an empty repeat filter.
        uuidTimeMap.clear();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TuyaBleScanner.newInstance(TuyaSdk.getApplication()).addScanRequest(request);
            }
        }, delay);
    }

    public void startAroundSearch(AroundBleCallback callback) {
        aroundBleCallback = callback;
        loopSearch(0);
    }

    public AroundBleCallback getAroundBleCallback() {
        return aroundBleCallback;
    }

    public void stopAroundSearch() {
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).removeScanRequest(request);
        mHandler.removeCallbacksAndMessages(null);
    }
}
