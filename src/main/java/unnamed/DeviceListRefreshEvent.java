package unnamed;

/** Posted when the home's device data changed and the device list must redraw. */
public class DeviceListRefreshEvent {
}
