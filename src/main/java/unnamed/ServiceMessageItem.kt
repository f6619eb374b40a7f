package unnamed

import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.security.vas.message.ui.ServiceMessageListItem

/** A [ServiceMessageListItem] holding one message. */
data class ServiceMessageItem(val message: ServiceMessageBean) : ServiceMessageListItem
