package unnamed;

/** Posted on the SDK event bus when the stored stream cameras change, so the home's device list reloads. */
public class RtspUpdateEvent {
}
