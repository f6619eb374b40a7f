package unnamed

/**
 * Prefixed log tag for the broadcast receiver constraint tracker.
 */
object ReceiverConstraintsTag {
    /**
     * Computed once, on first access to the object.
     */
    val TAG: String = Logger5.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
