package unnamed

/** What happened to the current family (home) as the security hub sees it. */
sealed class FamilyState {
    /** The current home became the one with this id. */
    class Changed(private val homeId: Long) : FamilyState() {
        fun homeId() = homeId
    }
}
