package unnamed;

/** Posted on the event bus after the user's temperature unit changed. */
public class TempUnitChangedEvent {
}
