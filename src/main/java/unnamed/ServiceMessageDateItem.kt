package unnamed

import com.tuya.security.vas.message.ui.ServiceMessageListItem

/**
 * A [ServiceMessageListItem] holding a date.
 *
 */
data class ServiceMessageDateItem(val date: Long = 0) : ServiceMessageListItem
