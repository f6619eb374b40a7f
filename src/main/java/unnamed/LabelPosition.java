package unnamed;

/** Where the UI kit's circle progress view puts its label. */
public enum LabelPosition {
    TOP, BOTTOM, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
