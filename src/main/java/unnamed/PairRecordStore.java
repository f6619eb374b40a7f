package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.sdk.TuyaBaseSdk;

/**
 * Keeps which device id a paired BLE address belongs to, in the app's preferences. Saves run on
 * the flow's handler.
 */
public class PairRecordStore {
    public static final String PREFS = "ble_pair_records";
    public final Handler handler;

    public PairRecordStore(Handler handler) {
        this.handler = handler;
    }

    public void save(final String address, final String devId) {
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(devId)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                TuyaBaseSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit().putString(address, devId).apply();
            }
        });
    }
}
