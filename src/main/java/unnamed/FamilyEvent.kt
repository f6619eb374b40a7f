package unnamed

/** What DeviceFamilyCoordinator relays of the user's homes. */
sealed class FamilyEvent {
    /** The homes changed as a whole (a refresh, or none is left). */
    object Changed : FamilyEvent()

    /** The current home changed: its id, name and whether it is shared. */
    class StateEvent(val id: Long, val text: String, val flag: Boolean) : FamilyEvent()

    /** The current home was removed: its name. */
    class TextEvent(val text: String) : FamilyEvent()

    /** The current home was renamed: its id and new name. */
    class InfoEvent(val id: Long, val text: String) : FamilyEvent()
}
