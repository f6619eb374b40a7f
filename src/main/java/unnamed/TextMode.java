package unnamed;

/** What the centre of a circle progress view shows: a fixed text, the percent, or the value. */
public enum TextMode {
    TEXT, PERCENT, VALUE
}
