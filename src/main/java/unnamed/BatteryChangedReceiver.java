package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tuya.smart.android.base.TuyaSmartSdk;

/**
 * Posts each battery change on the event bus: count is the level in percent, enabled tells that
 * the phone is plugged in.
 */
public class BatteryChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        ListItemState state = new ListItemState();
        state.count = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        state.enabled = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        TuyaSmartSdk.getEventBus().post(state);
    }
}
