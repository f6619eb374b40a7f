/*
 * Six scan scene constants; their ordinals follow the declaration order.
 */
package unnamed

enum class ScanScene {
    LIST_DEV,
    LIST_SEARCH,
    AUTO_SCAN,
    BLUE_SCAN,
    FAILURE_FEEDBACK_NEW,
    FAILURE_FEEDBACK_OLD
}
