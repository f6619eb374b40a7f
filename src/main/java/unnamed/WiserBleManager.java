package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Follows the phone's Bluetooth switch for the Wiser beacon scan: the scan pauses while Bluetooth
 * is off and resumes when it comes back.
 */
public class WiserBleManager {
    public Context context;
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_OFF) {
                BleScanner.getInstance().setPaused(true);
            } else if (state == BluetoothAdapter.STATE_ON) {
                BleScanner.getInstance().setPaused(false);
            }
        }
    };

    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context;
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }
}
