package unnamed;

import com.tuya.smart.android.ble.bean.ThirdDpsUpdate;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reports the data points of a Wiser BLE device's full sync (the updates that carry dp 130) to the
 * BLE SDK one after another: an update is handed on only when the one before it has been answered,
 * so that a device's synced state arrives in the order the device sent it.
 */
public class DpSyncManager {

    private static final DpSyncManager INSTANCE = new DpSyncManager();

    private final Deque<Object[]> pending = new ArrayDeque<>();
    private boolean busy;

    public static DpSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateDps(String devId, ThirdDpsUpdate update, IResultCallback callback) {
        pending.add(new Object[]{devId, update, callback});
        if (!busy) {
            next();
        }
    }

    private synchronized void next() {
        final Object[] item = pending.poll();
        busy = item != null;
        if (item == null) {
            return;
        }
        final IResultCallback callback = (IResultCallback) item[2];
        TuyaHomeSdk.getBleOperator().getTuyaThirdProtocolSupport().updateDps((String) item[0], (ThirdDpsUpdate) item[1],
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                        next();
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        next();
                    }
                });
    }
}
