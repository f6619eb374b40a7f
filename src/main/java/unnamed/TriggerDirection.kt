/*
 * Lists the two trigger directions, ENTER and LEAVE.
 */
package unnamed

enum class TriggerDirection {
    ENTER,
    LEAVE
}
