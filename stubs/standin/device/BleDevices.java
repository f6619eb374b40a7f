// Stand-in for the BLE devices around the phone: a run or a test lets a device advertise (as the
// vendor BLE SDK reports it, with its kind of advertisement); a scan of the SDK's BLE manager hears
// each device of the asked kinds until it stops or times out. Callbacks run on the main looper.
package standin.device;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.LeScanResponse;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BleDevices implements ITuyaBlePlugin, ITuyaBleManager {
    private static final Map<ScanDeviceBean, ScanType> advertising = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LeScanResponse response;

    public static synchronized void advertise(ScanDeviceBean bean, ScanType type) {
        advertising.put(bean, type);
    }

    public static synchronized void reset() {
        advertising.clear();
    }

    @Override public ITuyaBleManager getTuyaBleManager() { return this; }
    @Override public ITuyaBleOperator getTuyaBleOperator() { return null; }

    @Override
    public void startLeScan(long timeoutMillis, List<ScanType> types, LeScanResponse r) {
        response = r;
        List<ScanDeviceBean> heard = new ArrayList<>();
        synchronized (BleDevices.class) {
            for (Map.Entry<ScanDeviceBean, ScanType> e : advertising.entrySet()) {
                if (types.contains(e.getValue())) {
                    heard.add(e.getKey());
                }
            }
        }
        for (ScanDeviceBean bean : heard) {
            handler.post(() -> {
                if (response != null) {
                    response.onResult(bean);
                }
            });
        }
        handler.postDelayed(this::stopLeScan, timeoutMillis);
    }

    @Override
    public void stopLeScan() {
        response = null;
        handler.removeCallbacksAndMessages(null);
    }
}
