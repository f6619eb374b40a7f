package unnamed;

/** Event: A notice action was added to the scene being edited. */
public class DeviceRefreshEvent2 {
}
