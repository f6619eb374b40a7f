// Stand-in for the radio: the BLE devices in range, by MAC address. Starts empty.
package standin.ble;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BleRadio {

    private static final Map<String, BleDeviceStandIn> DEVICES = new ConcurrentHashMap<>();

    private BleRadio() {
    }

    public static void add(BleDeviceStandIn device) {
        DEVICES.put(device.getAddress().toUpperCase(), device);
    }

    public static void remove(String address) {
        DEVICES.remove(address.toUpperCase());
    }

    public static BleDeviceStandIn find(String address) {
        return address == null ? null : DEVICES.get(address.toUpperCase());
    }

    public static Collection<BleDeviceStandIn> all() {
        return new ArrayList<>(DEVICES.values());
    }

    public static void clear() {
        DEVICES.clear();
    }
}
