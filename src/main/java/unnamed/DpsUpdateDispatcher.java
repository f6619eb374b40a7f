package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.ble.bean.ThirdDpsUpdate;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports a socket's schedule data points to the SDK. A schedule table comes from the device in
 * several replies, so the updates of one device that arrive within DELAY_MS are merged into one
 * report (the last value of each data point wins); the callback of the last update gets the result.
 */
public final class DpsUpdateDispatcher {
    public static final long DELAY_MS = 300;
    private static final DpsUpdateDispatcher INSTANCE = new DpsUpdateDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Object>> pending = new HashMap<>();
    private final Map<String, ThirdDpsUpdate> latest = new HashMap<>();
    private final Map<String, IResultCallback> callbacks = new HashMap<>();

    public static DpsUpdateDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void updateDps(final String devId, ThirdDpsUpdate update, IResultCallback callback) {
        Map<String, Object> dps = pending.get(devId);
        if (dps == null) {
            dps = new LinkedHashMap<>();
            pending.put(devId, dps);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flush(devId);
                }
            }, DELAY_MS);
        }
        dps.putAll(update.getDpsMap());
        latest.put(devId, update);
        callbacks.put(devId, callback);
    }

    private void flush(String devId) {
        ThirdDpsUpdate merged;
        IResultCallback callback;
        synchronized (this) {
            ThirdDpsUpdate last = latest.remove(devId);
            merged = new ThirdDpsUpdate(pending.remove(devId), last.online, last.bluetooth, last.cloud, last.time);
            callback = callbacks.remove(devId);
        }
        TuyaHomeSdk.getBleOperator().getTuyaThirdProtocolSupport().updateDps(devId, merged, callback);
    }
}
