package unnamed;

/** Where a circle progress view puts its unit label beside the value. */
public enum LabelPosition {
    TOP, BOTTOM, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
