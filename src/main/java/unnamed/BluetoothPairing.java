package unnamed;

import android.bluetooth.BluetoothDevice;

import com.tuya.sdk.ble.core.sae.PairUtils;

/**
 * The bond calls of the Wiser flows; the work is done by {@link PairUtils}.
 */
public class BluetoothPairing {
    public static boolean createBond(BluetoothDevice device) {
        return PairUtils.pair(device);
    }

    public static boolean removeBond(BluetoothDevice device) {
        return PairUtils.unpair(device);
    }
}
