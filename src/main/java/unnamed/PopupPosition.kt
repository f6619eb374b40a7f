package unnamed

/**
 * Each position carries a distinct numeric code from 1001 to 1004.
 */
enum class PopupPosition(val value: Int) {
    /**
     * Pop-up from top and bottom
     */
    TOP(1001),
    BOTTOM(1002),

    /**
     * pop-up from center
     */
    CENTER(1003),

    /**
     * Pop up from top and bottom at the same time
     */
    TOP_AND_BOTTOM(1004)
}
