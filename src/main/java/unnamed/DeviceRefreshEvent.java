package unnamed;

/**
 * Event bus payload asking the device list to query IHC sub-devices again.
 */
public class DeviceRefreshEvent {
}
