package unnamed;

/** Posted when the user confirms the BLE device guide; the home list then connects the device. */
public class BleGuideConfirmEvent {
}
