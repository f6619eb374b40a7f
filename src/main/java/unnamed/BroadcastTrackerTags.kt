package unnamed

object BroadcastTrackerTags {
    @JvmStatic
    fun tag(): String = ReceiverConstraintsTag.TAG
}
