/*
 * Data holder wrapping the list of emergency contacts for monitoring.
 */
package com.tuya.security.vas.setting.emergency.bean

import com.tuya.security.vas.setting.emergency.business.bean.EmergencyContactBean

data class MonitorContactListBean(val contacts: ArrayList<EmergencyContactBean>)
