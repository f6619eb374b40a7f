package unnamed

/** Whether a device's category code is that of a door lock (plain or with a camera). */
object LockCategoryChecker {
    private val LOCK_CATEGORIES = setOf("ms", "videolock")

    @JvmStatic
    fun isLockCategory(categoryCode: String?): Boolean = categoryCode != null && categoryCode in LOCK_CATEGORIES
}
