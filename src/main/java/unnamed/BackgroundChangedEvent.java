package unnamed;

/** Posted on the event bus after the home background image ("background_uri") changed. */
public class BackgroundChangedEvent {
}
