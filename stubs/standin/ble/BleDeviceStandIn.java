// Stand-in for a BLE device in radio range: the GATT side of a real device, as seen by the BLE
// library stand-in (com.tuya.sdk.blelib.BleClient). Tests put devices on the air with BleRadio.
package standin.ble;

import com.tuya.sdk.blelib.model.BleGattService;

import java.util.List;
import java.util.UUID;

public interface BleDeviceStandIn {

    String getAddress();

    List<BleGattService> getServices();

    /** Advertised name, signal strength and advertisement (scan record). */
    String getName();

    int getRssi();

    byte[] getScanRecord();

    /** The value of a readable characteristic, or null when it can't be read. */
    byte[] read(UUID service, UUID character);

    /** A write from the phone; answers go out through link.notify. */
    void write(UUID service, UUID character, byte[] value, Link link);

    /** Sends a notification or indication to the phone. */
    interface Link {
        void notify(UUID service, UUID character, byte[] value);
    }
}
