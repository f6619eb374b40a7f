/*
 * Runs a repeating BLE scan through TuyaBleScanner, parses each advertisement with
 * WiserBeaconParser and passes connection status for three beacon types to one AroundBleCallback.
 * A shared instance holds the callback, a pause flag and a per-device time map guarded by lock.
 * setCallback starts the first scan. After each stop or cancel, restartScan posts a new request
 * five seconds later on the main looper unless paused. close drops any pending restart and
 * withdraws the request.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tuya.ble.wiser.AroundBleCallback;
import com.tuya.sdk.blescan.FilterTypeEnum;
import com.tuya.sdk.blescan.LeScanResponse;
import com.tuya.sdk.blescan.ScanLeBean;
import com.tuya.sdk.blescan.ScanRequest;
import com.tuya.sdk.blescan.TuyaBleScanner;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BleScanner {

    public static BleScanner sInstance;
    public static final Object lock = new Object();
    public AroundBleCallback callback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps deviceId to the time its last status was forwarded. It is touched only while holding
     * lock and emptied on every restart, so the first sighting after a restart is forwarded at
     * once.
     */
    public HashMap<String, Long> lastSeenTimes = new HashMap<>();
    public boolean paused = false;
    public ScanRequest scanRequest = new ScanRequest.Builder()
            .setType(FilterTypeEnum.ADD)
            .setDuration(30 * 1000L) // scanning duration : 30s
            .setResponse(new LeScanResponse() {
                @Override
                public void onScanStart() {
                }

                @Override
                public void onDeviceFounded(ScanLeBean scanLeBean) {
                    synchronized (lock) {
                        WiserBeaconBean wiserBeaconBean = WiserBeaconParser.parseBeacon(scanLeBean.name,
                                scanLeBean.address, scanLeBean.rssi, scanLeBean.scanRecord, false);
                        if (null == wiserBeaconBean) {
                            return;
                        }

                        // Beacons are forwarded only when a callback is set and the parsed type is
                        // one of these three; all others are dropped silently.
                        if (null != BleScanner.this.callback
                                && (wiserBeaconBean.type == 10_001 || wiserBeaconBean.type == 10_002 || wiserBeaconBean.type == 10_003)) {
                            Long lastSeenTime = lastSeenTimes.get(wiserBeaconBean.deviceId);
                            // Forwards at most one status per device per second. A device reported
                            // at 10000 ms and seen again at 10600 is skipped; at 11000 it is
                            // forwarded and its time is reset.
                            if (null == lastSeenTime
                                    || System.currentTimeMillis() - lastSeenTime >= 1000) {
                                lastSeenTimes.put(wiserBeaconBean.deviceId, System.currentTimeMillis());
                                BleScanner.this.callback.onConnectStatus(wiserBeaconBean.deviceId, wiserBeaconBean.status);
                            }
                        }
                    }
                }

                @Override
                public void onScanStop() {
                    // Stop and cancel both lead to a restart, so scanning keeps cycling until
                    // paused is set or close removes the pending post.
                    BleScanner.this.restartScan(5000);
                }

                @Override
                public void onScanCancel() {
                    BleScanner.this.restartScan(5000);
                }
            }).build();

    public static synchronized BleScanner getInstance() {
        if (null == sInstance) {
            sInstance = new BleScanner();
        }
        return sInstance;
    }

    public BleScanner() {
    }

    public AroundBleCallback getCallback() {
        return callback;
    }

    /**
     * 重启扫描
     *
     * @param delayTime
     */
    public final void restartScan(long delayTime) {
        // Removes every pending post on this handler, so repeated calls leave only the latest
        // scheduled restart.
        this.mainHandler.removeCallbacksAndMessages(null);
        synchronized (lock) {
            this.lastSeenTimes.clear();
        }
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                // paused is read when the delayed task runs, not when it is posted, so pausing
                // during the delay prevents the scan.
                if (!paused) {
                    TuyaBleScanner.newInstance(TuyaSdk.getApplication()).addScanRequest(scanRequest);
                }
            }
        }, delayTime);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Pausing only blocks future restarts; it does not stop a scan already running.
        if (!paused) {
            this.restartScan(2000);
        }
    }

    public void setCallback(AroundBleCallback callback) {
        this.callback = callback;
        restartScan(0);
    }

    /** Stops the scan: no restart is pending and the running request is withdrawn. */
    public void close() {
        this.mainHandler.removeCallbacksAndMessages(null);
        TuyaBleScanner.newInstance(TuyaSdk.getApplication()).removeScanRequest(scanRequest);
    }
}
