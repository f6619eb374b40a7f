package unnamed;

/** The event of a device's re-link (DeviceRelinkEvent); no code of this app posts it. */
public class PlaceholderEvent {
}
