package unnamed;

/** What the UI kit's circle progress view writes in its middle. */
public enum TextMode {
    TEXT, PERCENT, VALUE
}
