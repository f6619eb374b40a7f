/*
 * Lists the arm modes, with UNDEFINED alongside DISARMED, AWAY and STAY.
 */
package unnamed

enum class ArmMode{
    UNDEFINED,

    DISARMED,

    AWAY,

    STAY,
}
