package unnamed

import com.tuya.security.vas.message.constant.AlarmHandleTypes
import com.tuya.security.vas.message.constant.Industries

/** How the monitoring centre handled an alarm: 1 help dispatched, 2 cancelled as a false alarm. */
const val ALARM_HANDLE_DISPATCHED = 1
const val ALARM_HANDLE_CANCELLED = 2

fun AlarmHandleTypes.Companion.alarmTitle(type: Int): Int = when (type) {
    ALARM_HANDLE_DISPATCHED -> StringResources.hs_alarm_handle_dispatched
    ALARM_HANDLE_CANCELLED -> StringResources.hs_alarm_handle_cancelled
    else -> StringResources.hs_alarm_handle_done
}

fun AlarmHandleTypes.Companion.alarmHeaderIcon(type: Int): Int = when (type) {
    ALARM_HANDLE_DISPATCHED -> R.drawable.vas_ic_message_dispatched
    ALARM_HANDLE_CANCELLED -> R.drawable.vas_ic_message_cancelled
    else -> R.drawable.vas_ic_message_done
}

/** The trade of the protected location: 1 a home, 2 a business; other values are shown as other. */
fun Industries.Companion.industryTitle(industry: Int): Int = when (industry) {
    1 -> StringResources.hs_industry_residential
    2 -> StringResources.hs_industry_commercial
    else -> StringResources.hs_industry_other
}
