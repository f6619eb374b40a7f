package unnamed

/**
 * Log tag of the work constraints tracker.
 */
object ConstraintsTrackerTag {
    /**
     * Built once, the first time ConstraintsTrackerTag is accessed.
     */
    val TAG: String =
        Logger.tagWithPrefix("WorkConstraintsTracker")
}
