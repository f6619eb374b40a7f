package com.tuya.security.vas.setting.emergency.bean

import com.tuya.security.base.adapter.entity.MultiItemEntity
import java.io.Serializable

/**
 * One row of the emergency contact lists: itemType 0 is the header, 1 a contact or a home member.
 * Handed to the add and edit screens as the "emergencyBean" extra.
 */
class EmergencyBean(private val type: Int) : MultiItemEntity, Serializable {
    var id: Int? = null
    var name: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var areaCode: String? = null
    var phone: String? = null
    var email: String? = null
    var order: Int = 0
    var isCurrentUser = false
    var isFamilyMember = false
    var isLimitted = false
    var isAdded = false

    override fun getItemType(): Int = type
}
