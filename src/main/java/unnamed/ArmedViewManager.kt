package unnamed

import android.content.Context
import com.tuya.sdk.security.enums.ModeType
import com.tuya.security.ui.view.armedview.ArmedView

/**
 * Keeps the arming panel's three mode buttons and turns the panel's events into what they show: the
 * mode in force is highlighted, a counting mode shows its seconds, and a mode that arms no device is
 * dimmed.
 */
object ArmedViewManager {
    private val views = LinkedHashMap<ModeType, ArmedView>()
    private var current = ModeType.UNDEFINE

    class EventPublisher {
        fun publish(event: ArmedEvent) {
            when (event) {
                is ArmedEvent.Reset -> show(ModeType.UNDEFINE, null)
                is ArmedEvent.Cancel -> show(current, null)
                is ArmedEvent.Arming -> show(event.mode, "${event.count}s")
                is ArmedEvent.Disarming -> {
                    current = event.mode
                    show(event.mode, null)
                }
                is ArmedEvent.StayLeaveCount -> {
                    // A mode that arms no device is shown dimmed.
                    views[ModeType.MODE_STAY]?.alpha = if (event.stayingNum > 0) 1f else 0.5f
                    views[ModeType.MODE_AWAY]?.alpha = if (event.leavingNum > 0) 1f else 0.5f
                }
                is ArmedEvent.Navigation, is ArmedEvent.HideGatewayDesc -> Unit
            }
        }

        private fun show(mode: ModeType, countdown: String?) {
            for ((m, view) in views) {
                view.setActive(m == mode)
                view.setStatus(if (m == mode && countdown != null) countdown else "")
            }
        }
    }

    private val publisher = EventPublisher()

    fun getEventPublisher() = publisher

    fun initAwayView(context: Context, view: ArmedView) = init(view, ModeType.MODE_AWAY, context.getString(StringIds.home_security_protect_leaving))

    fun initDisarmedView(context: Context, view: ArmedView) = init(view, ModeType.MODE_DISARMED, context.getString(StringIds.home_security_protect_disarmed))

    fun initStayView(context: Context, view: ArmedView) = init(view, ModeType.MODE_STAY, context.getString(StringIds.home_security_protect_staying))

    private fun init(view: ArmedView, mode: ModeType, name: String) {
        view.setMode(mode, name)
        views[mode] = view
    }

    /** Forgets the buttons of a closed panel. */
    fun release() {
        views.clear()
        current = ModeType.UNDEFINE
    }
}
