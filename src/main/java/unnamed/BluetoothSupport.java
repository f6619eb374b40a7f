package unnamed;

import android.bluetooth.BluetoothAdapter;

import com.tuya.smart.sdk.TuyaSdk;

/** Whether the phone has a Bluetooth radio, and whether it is switched on. */
public final class BluetoothSupport {
    private BluetoothSupport() {
    }

    public static boolean isSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isEnabled() {
        return BluetoothUtil.isBluetoothEnabled(TuyaSdk.getApplication());
    }
}
