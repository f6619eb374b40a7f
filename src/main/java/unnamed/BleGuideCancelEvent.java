package unnamed;

/** Posted when the user cancels the BLE device guide; the device is then not connected. */
public class BleGuideCancelEvent {
}
