package unnamed

/** Usage events of the timer editor: type 1 when an alias is set, 2 when a timer is saved. */
object TimerTracker {
    @JvmStatic
    fun track(data: Any?, type: Int) {
        EventTracker.track(if (type == 1) "timer_alias_edit" else "timer_save")
    }
}
