package unnamed;

/** Posted on the event bus when the home screen's background picture has changed. */
public class BackgroundEvent {
}
