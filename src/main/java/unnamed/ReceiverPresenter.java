package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's broadcasts that a panel listens to, by type ("receiver_battery"), registered on the
 * panel's screen; the battery's last level and charging state; keeping that screen on.
 */
public class ReceiverPresenter {
    public static final String RECEIVER_BATTERY = "receiver_battery";

    public static class BatteryInfo {
        private int level;
        private boolean charging;

        public int getLevel() {
            return level;
        }

        public boolean isCharging() {
            return charging;
        }
    }

    private final Activity activity;
    private final BatteryInfo batteryInfo = new BatteryInfo();
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    public ReceiverPresenter(Activity activity) {
        this.activity = activity;
    }

    /** A type registered twice keeps its one receiver; an unknown type registers nothing. */
    public void registerReceiver(String receiverType) {
        if (!RECEIVER_BATTERY.equals(receiverType) || receivers.containsKey(receiverType)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                readBattery(intent);
            }
        };
        receivers.put(receiverType, receiver);
        // The battery broadcast is sticky: its last value comes back at once.
        readBattery(activity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    private void readBattery(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            batteryInfo.level = level * 100 / scale;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        batteryInfo.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public void unregisterReceiver(String receiverType) {
        BroadcastReceiver receiver = receivers.remove(receiverType);
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public void setScreenAlwaysOn(final boolean alwaysOn) {
        activity.runOnUiThread(() -> {
            if (alwaysOn) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    public void onDestroy() {
        for (String type : new java.util.ArrayList<>(receivers.keySet())) {
            unregisterReceiver(type);
        }
    }
}
