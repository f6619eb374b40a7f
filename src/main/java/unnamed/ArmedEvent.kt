package unnamed

import com.tuya.sdk.security.enums.ModeType

/** What the arming panel tells its three mode buttons, through ArmedViewManager's publisher. */
sealed class ArmedEvent {
    /** No mode is known (no security home): no button is in force. */
    class Reset : ArmedEvent()
    class Navigation : ArmedEvent()
    /** A pending change was dropped: the buttons show the mode in force again. */
    class Cancel : ArmedEvent()
    class HideGatewayDesc : ArmedEvent()
    class StayLeaveCount(val stayingNum: Int, val leavingNum: Int) : ArmedEvent()
    /** [mode] is counting down its exit delay: [count] of [totalTime] seconds left. */
    class Arming(val mode: ModeType, val count: Int, val totalTime: Int) : ArmedEvent()
    /** The countdown of [mode] is over: the mode is in force. */
    class Disarming(val mode: ModeType, val count: Int, val totalTime: Int) : ArmedEvent()
}
