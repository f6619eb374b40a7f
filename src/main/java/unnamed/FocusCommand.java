package unnamed;

/** A zoom step asked of a camera while the zoom button is held: closer in or further out. */
public enum FocusCommand {
    ENLARGE,
    SHRINK
}
