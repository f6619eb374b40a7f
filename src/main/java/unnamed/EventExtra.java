package unnamed;

/** Extra data a CloudEvent carries beside its payload. */
public abstract class EventExtra {
}
