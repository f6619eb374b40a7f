package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The pairing pages' shared state of the phone's radios, as DeviceStateMonitor and its receivers
 * post it: Bluetooth, location and Wi-Fi status codes (see DeviceStateMonitor's getters).
 */
public class ActivatorViewModel extends ViewModel {
    private final MutableLiveData<Integer> bluetoothState = new MutableLiveData<>();
    private final MutableLiveData<Integer> locationState = new MutableLiveData<>();
    private final MutableLiveData<Integer> wifiState = new MutableLiveData<>();

    public MutableLiveData<Integer> getBluetoothState() {
        return bluetoothState;
    }

    public MutableLiveData<Integer> getLocationState() {
        return locationState;
    }

    public MutableLiveData<Integer> getWifiState() {
        return wifiState;
    }
}
