package unnamed;

/** Event bus message: the user's head picture changed. */
public class HeadPicEvent {
}
