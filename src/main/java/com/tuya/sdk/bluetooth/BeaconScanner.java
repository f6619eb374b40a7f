package com.tuya.sdk.bluetooth;

import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.tuya.sdk.blescan.FilterTypeEnum;
import com.tuya.sdk.blescan.LeScanResponse;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.ScanRequest;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens for the advertisements of beacon devices: while any device is watched, scans run one
 * after another, and each advertisement of a watched device (by its uuid) is reported as that
 * device being around.
 */
public class BeaconScanner {
    public static final long SCAN_DURATION = 30 * 1000L;

    /** Device id by uuid, for the watched devices. */
    private final Map<String, String> watched = new ConcurrentHashMap<>();
    private AdvertisingReceiveListener listener;

    private final ScanRequest scanRequest = new ScanRequest.Builder()
            .setType(FilterTypeEnum.ADD).setDuration(SCAN_DURATION).setTag("BeaconScanner")
            .setResponse(new LeScanResponse() {
                @Override
                public void onScanStart() {
                }

                @Override
                public void onScanStop() {
                    // A scan ends after its duration; the next starts while devices are watched.
                    if (!watched.isEmpty()) {
                        scanner().addScanRequest(scanRequest);
                    }
                }

                @Override
                public void onScanCancel() {
                }

                @Override
                public void onDeviceFounded(ScanLeBean bean) {
                    BLEScanDevBean dev = TuyaBeaconParser.parserBLEBean(bean.name, bean.address, bean.rssi, bean.scanRecord, false);
                    String devId = dev == null ? null : watched.get(dev.devUuId);
                    if (devId != null && listener != null) {
                        listener.onReceivedAdvertise(devId, true);
                    }
                }
            }).build();

    private static TuyaBleScanner scanner() {
        return TuyaBleScanner.newInstance(TuyaBaseSdk.getApplication());
    }

    public void registerAdvertisingReceiveListener(AdvertisingReceiveListener listener) {
        this.listener = listener;
    }

    public void startBeaconScan(List<DeviceBean> devices) {
        for (DeviceBean device : devices) {
            if (device.getUuid() != null) {
                watched.put(device.getUuid(), device.getDevId());
            }
        }
        if (!watched.isEmpty()) {
            scanner().addScanRequest(scanRequest);
        }
    }

    public void stopBeaconScan(List<DeviceBean> devices) {
        for (DeviceBean device : devices) {
            if (device.getUuid() != null) {
                watched.remove(device.getUuid());
            }
        }
        if (watched.isEmpty()) {
            scanner().removeScanRequest(scanRequest);
        }
    }

    public interface AdvertisingReceiveListener {
        void onReceivedDp(String devId, long serverTime, List<BLEDpBean> bleDpBeanList);

        void onReceivedAdvertise(String devId, boolean isOnline);
    }
}
