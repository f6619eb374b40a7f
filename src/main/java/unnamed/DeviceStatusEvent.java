package unnamed;

/** Event: An action of the scene being edited was modified. */
public class DeviceStatusEvent {
}
